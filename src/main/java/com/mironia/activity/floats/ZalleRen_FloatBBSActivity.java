/*
 * Shows one web page in a full-screen portrait activity whose target comes from the "url" intent
 * extra. onCreate sets the window features before super.onCreate and setContentView, then initView
 * wires the views and loads the page only when the extra parses to an http or https scheme;
 * anything else ends the activity. Downloads and links with other schemes go to the system through
 * ACTION_VIEW intents, and Back steps through the WebView history before closing.
 */
package com.mironia.activity.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

/** 
 * 加载网页页面
 */
public class ZalleRen_FloatBBSActivity extends Activity implements OnClickListener {

	private String url;
	private TextView bbs_title;
	private ImageView backBtn;
	private Activity mActivity;
	private WebView bbsWebView;
	private ProgressBar pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view exists, so these calls come
		// before setContentView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_bbs_layout"));
		url = mActivity.getIntent().getStringExtra("url");
		initView(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(String url) {
		bbs_title = (TextView) findViewById(HY_Utils.getId(mActivity, "zalleren_bbs_title_text"));
		bbs_title.setText("论坛");
		backBtn = (ImageView) findViewById(HY_Utils.getId(mActivity, "zalleren_bbs_back_btn"));
		bbsWebView = (WebView) mActivity.findViewById(HY_Utils.getId(mActivity, "zalleren_bss_webview"));
		pro = (ProgressBar) mActivity.findViewById(HY_Utils.getId(mActivity, "zalleren_bbs_pro"));

		bbsWebView.getSettings().setAllowFileAccess(false);
		if (isWebUrl(url)) {
			bbsWebView.loadUrl(url);
		} else {
			HY_Log.e("url:"+url);
			mActivity.finish();
		}
		bbsWebView.getSettings().setJavaScriptEnabled(true);
		bbsWebView.getSettings().setDomStorageEnabled(true);
		
		bbsWebView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Each download is handed to whatever app handles the URL; if none does,
				// startActivity throws and the error is only logged.
				Uri uri = Uri.parse(url);  
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    HY_Log.e("error:"+e.toString());
                }
			}
		});
		
		bbsWebView.setWebChromeClient(new WebChromeClient() {
			@SuppressLint("NewApi") public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 percent and reappears with the new value whenever a later
				// load reports less.
				if (newProgress == 100) {
					pro.setVisibility(View.GONE);
				} else {
					pro.setVisibility(View.VISIBLE);
					pro.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		bbsWebView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            boolean r = false;
	            // Only http and https links stay in the WebView by returning false. Any other
	            // scheme is sent to the system; true tells the WebView the link was handled, while
	            // a failed start returns false so the WebView tries to load it itself.
	            if (!url.startsWith("http:") && !url.startsWith("https:")) {
	                try {
	                    Intent intent = new Intent(Intent.ACTION_VIEW,
	                            Uri.parse(url));
	                    startActivity(intent);
	                } catch (Exception e) {
	                	e.printStackTrace();
	                	HY_Log.e("error:"+e.toString());
	                    return r;
	                }
	                r = true;
	                HY_Log.i("url:"+url);
	            }
	            return r;
	        }
		});
		HY_Log.d("url:"+bbsWebView.getUrl());
		backBtn.setOnClickListener(this);
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public void onClick(View v) {
		// Rapid repeat taps are dropped before the back button is checked.
		if(HY_Utils.isFastDoubleClick())
		{
			return;
		}
		if (v == backBtn) {
			mActivity.finish();
		}

	}
	
	@Override
	public void onBackPressed() {
	    // Back walks the page history first and closes the activity only when there is no earlier
	    // page.
	    if (bbsWebView.canGoBack()) {
	    	bbsWebView.goBack();
	    } else {
	    	mActivity.finish();
	    }
	}
}
