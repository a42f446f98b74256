/*
 * Shows the page from the "url" intent extra in an embedded WebView, with back and close buttons.
 * intView turns on JavaScript and DOM storage, exposes a JsInterface bridge to pages as
 * "AndroidWebView", attaches touch and client handlers, then loads the url. Both the back button
 * and the hardware back key step back through WebView history before leaving.
 */
package com.norvano.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norvano.config.SdkConfig;
import com.norvano.utils.JsInterface;

public class MxUserinfoActivity extends MxBaseActivity implements
		View.OnClickListener {
	private WebView mWebview;
	private ImageView mBack;
	ImageView mClose;
	private String murl;

	/**
	 * Must run after setContentView and after murl is read, because it loads murl as its last
	 * step.
	 */
	private void intView() {
		mWebview = (WebView) findViewById(SdkConfig.getResourceId(this, "webview", "id"));
		mBack = (ImageView) findViewById(SdkConfig.getResourceId(this, "iphoneback", "id"));
		mBack.setOnClickListener(this);
		mClose = (ImageView) findViewById(SdkConfig.getResourceId(this, "ivclose", "id"));
		mClose.setOnClickListener(this);
		mWebview.setVerticalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setSaveFormData(false);
		mWebview.getSettings().setSavePassword(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setSupportZoom(false);
		// 开启应用程序缓存
		mWebview.getSettings().setAppCacheEnabled(true);
		// 开启DOM storage API 功能
		mWebview.getSettings().setDomStorageEnabled(true);
		// 允许访问文件
		mWebview.getSettings().setAllowFileAccess(true);
		// 注册JS接口
		mWebview.addJavascriptInterface(new JsInterface(this),
				"AndroidWebView");
		//设置可以打开新窗口
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.requestFocus(View.FOCUS_DOWN);
		mWebview.setOnTouchListener(new UserinfoTouchListener(this));
		mWebview.setWebViewClient(new UserinfoWebViewClient(this));
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl(murl);
	}

	/**
	 * Resource IDs are resolved by name on each click and compared with the clicked view. Going
	 * back in history also hides the close button; with no history left, the activity finishes.
	 */
	public void onClick(View v) {
		if (v.getId() == SdkConfig.getResourceId(this, "iphoneback", "id")) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();// 返回上一页面
				mClose.setVisibility(View.GONE);
			} else {
				finish();
			}
		} else if (v.getId() == SdkConfig.getResourceId(this, "ivclose", "id")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SdkConfig.getResourceId(this, "mxuserinfo", "layout"));
		// Read before intView, which loads it; a missing extra leaves murl null.
		murl = getIntent().getStringExtra("url");
		intView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Consumes the back key only when there is history to go back to. Otherwise, including back on
	 * the first page, default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean re = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
			mWebview.goBack();// 返回上一页面
			re = true;
		} else {
			re = super.onKeyDown(keyCode, event);
		}
		return re;
	}
}
