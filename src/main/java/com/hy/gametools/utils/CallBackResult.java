package com.hy.gametools.utils;

/**
 * 请求结果,同 com.mironia.net.CallBackResult
 */
public class CallBackResult extends com.mironia.net.CallBackResult {
}
