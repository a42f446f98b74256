package com.norvano.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvano.config.SdkConfig;

/**
 * 网页支付，关闭时把结果交回支付页
 */
public class MxPywebActivity extends MxBaseActivity implements View.OnClickListener {

	private WebView webView;
	Handler handler = new PywebHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SdkConfig.getResourceId(this, "mxrechargewebview", "layout"));
		webView = (WebView) findViewById(SdkConfig.getResourceId(this, "webview", "id"));
		findViewById(SdkConfig.getResourceId(this, "web_backbtn", "id")).setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setOnTouchListener(new PywebTouchListener(this));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void onClick(View v) {
		finishPay();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finishPay();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishPay() {
		Intent data = new Intent();
		data.putExtra("result", "支付页面已关闭，如已付款请稍后在游戏中查看到账情况");
		setResult(RESULT_OK, data);
		finish();
	}
}
