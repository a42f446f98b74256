package com.mironia.activity.floats;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

/**
 * 服务条款页面
 */
public class ZalleRen_ServiceTermActivity extends Activity implements OnClickListener {

	private ImageView backBtn;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(HY_Utils.getLayoutId(this, "zalleren_qq_vip_web"));
		TextView title = (TextView) findViewById(HY_Utils.getId(this, "zalleren_title_text"));
		title.setText("服务条款");
		backBtn = (ImageView) findViewById(HY_Utils.getId(this, "u9pay_qq_vip_quite"));
		backBtn.setOnClickListener(this);
		webView = (WebView) findViewById(HY_Utils.getId(this, "u9pay_qq_vip_webview"));
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		HY_Log.d("服务条款:" + url);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
