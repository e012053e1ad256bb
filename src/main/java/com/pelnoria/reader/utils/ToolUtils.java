package com.pelnoria.reader.utils;

import java.text.DecimalFormat;

/**
 * Turns a byte count into text with one unit, dividing by 1024 per step and keeping up to two
 * decimals.
 */
public class ToolUtils {

	/**
	 * 文件大小，如 "1.5KB"
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// 1536 bytes gives 1.5, so "1.5KB"; 1000 bytes stays "1000B".
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}
}
