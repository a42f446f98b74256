/*
 * Callback invoked with no arguments when exiting succeeds.
 */
package com.mironia.manager;

/**
 * 退出接口回调.
 * <p>退出成功会回调该方法.
 * 
 */
public interface ZalleRen_ExitCallback {
	public void onExit();
}
