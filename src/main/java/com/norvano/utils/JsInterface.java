package com.norvano.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 网页通过 AndroidWebView 调用
 */
public class JsInterface {

	private Activity activity;

	public JsInterface(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void closeWindow() {
		activity.finish();
	}
}
