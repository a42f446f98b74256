/*
 * Generic callback pair: a typed success result, or a failure description with an optional
 * exception.
 */
package com.mironia.manager;

public interface ZalleRen_CheckAfter<T> {
	/**
	 * 请求成功后相关操作
	 */
	public void afterSuccess(T obj);
	
	
	/**
	 * 请求失败后的相关操作
	 */
	public void afterFailed(String description,Exception e);



}
