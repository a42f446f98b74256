package com.hy.gametools.utils;

public interface ResultJsonParse {
	/** 解析返回数据,失败返回null */
	public ResponseResultVO parseJesonByUrl(String jsonStr);
}
