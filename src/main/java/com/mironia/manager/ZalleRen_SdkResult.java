/*
 * Integer result codes: 0 success, 1 failure, 2 cancel, 3 still processing.
 */
package com.mironia.manager;

/**
 * 返回结果
 */
public class ZalleRen_SdkResult {
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int CANCEL = 2;
	public static final int ISDEALING = 3;// 正在处理中
}
