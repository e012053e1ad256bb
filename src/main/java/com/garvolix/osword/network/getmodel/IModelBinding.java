/*
 * Wraps a request outcome as data for the UI through getDisplayData.
 */
package com.garvolix.osword.network.getmodel;

/**
 * 请求返回内容业务封装回调接口
 * 
 */
public interface IModelBinding<ResultType, SrcType> {
	public ResultType getDisplayData();
}
