package com.norvano.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserinfoWebViewClient extends WebViewClient {

	final MxUserinfoActivity activity;

	UserinfoWebViewClient(MxUserinfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (view.canGoBack()) {
			activity.mClose.setVisibility(View.VISIBLE);
		}
	}
}
