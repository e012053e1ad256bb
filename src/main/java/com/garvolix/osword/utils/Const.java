/*
 * Shared constant: a link prefix whose articleId query value callers append.
 */
package com.garvolix.osword.utils;

public interface Const {

	/** 外部打开应用 地址 */
	public String APP_DOWNLOAD = "http://www.reader.example:8088/reader/app/openwith/?articleId=";
	
}
