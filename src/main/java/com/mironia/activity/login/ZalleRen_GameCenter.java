/*
 * Hosts a portrait WebView payment page and then confirms the order with the server. onCreate
 * copies the pay parameters, the callback and the user from ZalleRen_SDK's static fields and shows
 * a loading dialog. initView then builds the pay URL, loads it and installs the WebView clients.
 * The order id is whatever follows the first '=' in the base pay URL. Every check goes through one
 * shared ZalleRen_GetPayResult: a game-center page load, a resume or a confirmed exit runs either
 * checkResult (two delayed attempts, then a result callback and finish) or checkResultNoBack (one
 * silent attempt).
 */
package com.mironia.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_PayParams;
import com.mironia.manager.ZalleRen_PlayCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_Utils;

public class ZalleRen_GameCenter extends Activity implements View.OnClickListener{
	
	private ZalleRen_PayParams mPayParams;
	private ZalleRen_PlayCallBack mPayCallBack;
	private ZalleRen_User mUser;
	private WebView payWebView;
	private ImageView backBtn;
	/**
	 * Set true by every onResume; a failed checkResultNoBack resets it, so a later game-center
	 * page load picks the silent check unless the activity has resumed again.
	 */
	private boolean isBackCenter = false;
	/**
	 * Single checker shared by all check paths; while its isRunning flag is set, a new startWork
	 * call returns early.
	 */
	private ZalleRen_GetPayResult result;
	private String payUrl,payOrder;
	private Activity mActivity;
	private ProgressBar webview_prb;
	/**
	 * Becomes true once a page whose URL contains HY_Constants.URL_GAMECENTER finishes loading;
	 * from then on onResume runs the two-step check instead of the single one.
	 */
	private boolean isUrlFinish = false;  
	/**
	 * Current progress dialog; checkResult dismisses it before replacing it, and the result paths
	 * dismiss it before finishing.
	 */
	private ProgressDialog  prd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置成竖屏
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_gamecenter_layout"));
		isBackCenter = false;
		isUrlFinish = false;
		// These static SDK fields must be set before this activity starts, since initView reads
		// mPayParams directly; mUser may be null and is handled there.
		mPayParams = ZalleRen_SDK.mPayParams;
		mPayCallBack = ZalleRen_SDK.payCallback;
		mUser = ZalleRen_SDK.mUser;
		result = new ZalleRen_GetPayResult();
		initPayUrl();
		initView();
	}
	
	private void initPayUrl() {
		// Only shows the blocking dialog; its cancel listener does nothing, and onProgressChanged
		// dismisses it once loading reaches 100.
		prd = HY_ProgressUtil.showByString(mActivity, "正在获取支付信息...", new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@SuppressWarnings("deprecation")
	private void initView() {
		backBtn = (ImageView) findViewById(HY_Utils.getId(mActivity, "u9pay_pay_back_btn"));
		payWebView = (WebView) mActivity.findViewById(HY_Utils.getId(mActivity, "u9pay_webview"));
		webview_prb = (ProgressBar) mActivity.findViewById(HY_Utils.getId(mActivity, "u9pay_webview_prb"));
		//拼装支付的URL
		payUrl = mPayParams.getPayUrl();
		// Takes everything after the first '='; for a base URL ending in ?order=ABC123 this yields
		// ABC123, the id later sent to the check-pay endpoint. With no '=', indexOf returns -1, so
		// substring(0) makes the whole URL the order id.
		payOrder = payUrl.substring(payUrl.indexOf("=")+1, payUrl.length());
		HY_ReYunTrack.setPaymentStart(mPayParams,payOrder);
		//设备
		if(!TextUtils.isEmpty(HY_SimResolve.deviceId)) {
			payUrl = payUrl + "&device="+HY_SimResolve.deviceId;
		}
		// A logged-in user supplies guid and token; otherwise the game-supplied u9uid doubles as
		// guid, and with neither no identity parameters are added.
		if(mUser != null) {
			payUrl = payUrl + "&guid="+mUser.getUserId();
			payUrl = payUrl + "&token="+mUser.getToken();
			payUrl = payUrl + "&u9uid="+ mPayParams.getU9Uid();
		}else if(!TextUtils.isEmpty(mPayParams.getU9Uid())) {
			payUrl = payUrl + "&u9uid="+mPayParams.getU9Uid();
			payUrl = payUrl + "&guid="+mPayParams.getU9Uid();
		}
		payUrl = payUrl + "&channel="+HY_Constants.CHANNEL_CODE;
		payUrl = payUrl + "&sub_channel="+HY_Constants.CHANNEL_ID;
		payUrl = payUrl + "&sdk_version="+HY_Constants.HY_SDK_VERSION_CODE;
		payUrl = payUrl + "&aid="+HY_Constants.PLAN_ID;
		HY_Log.d("channel:"+HY_Constants.CHANNEL_CODE);
		HY_Log.d("sub_channel:"+HY_Constants.CHANNEL_ID);
		payUrl = payUrl + "&ry_device_id="+HY_ReYunTrack.getDeviceId();
		// Only subject, body and app_ext are URI-encoded; the other values are appended as they
		// are. Body falls back to the product name when empty.
		payUrl = payUrl +"&app="+HY_Constants.APPID+"&app_order_id="+mPayParams.getGameOrderId()+"&amount="+mPayParams.getAmount()+"&subject="+Uri.encode(mPayParams.getProductName());
		if(!TextUtils.isEmpty(mPayParams.getBody())) {
			payUrl = payUrl + "&body=" +Uri.encode(mPayParams.getBody());
		}else {
			payUrl = payUrl + "&body=" +Uri.encode(mPayParams.getProductName());
		}
		payUrl = payUrl + "&app_ext="+Uri.encode(mPayParams.getAppExtInfo());
		// 只记录基础地址，完整地址含登录token
		HY_Log.i("payUrl:"+mPayParams.getPayUrl());
		HY_Log.i("payOrder:"+payOrder);
		payWebView.loadUrl(payUrl);
		WebSettings settings = payWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true); 
		payWebView.setWebChromeClient(new WebChromeClient()  
		{   
			 @Override  
			 public void onProgressChanged(WebView view, int newProgress) {  
			 //  展示加载进度
				if(newProgress == 100) {
					HY_ProgressUtil.dismiss(prd);
					webview_prb.setVisibility(View.GONE);
				}else {
					webview_prb.setVisibility(View.VISIBLE);
					webview_prb.setProgress(newProgress);
				}
			   super.onProgressChanged(view, newProgress);  
			 }  
		 });
			
		payWebView.setDownloadListener(new DownloadListener() {  
			    @Override  
			    public void onDownloadStart(String url, String userAgent,  
			            String contentDisposition, String mimetype,  
			            long contentLength) {  
			        // Downloads are not handled inside the WebView; the URL goes to whatever
			        // browsable activity accepts it, and a missing handler is only logged.
			        Uri uri = Uri.parse(url);  
			        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			        intent.addCategory(Intent.CATEGORY_BROWSABLE);
			        try {
			            startActivity(intent);
			        } catch (Exception e) {
			            HY_Log.e("error:"+e.toString());
			        }
			    }  
		});  
		payWebView.setWebViewClient(new WebViewClient() {
			@Override
	        public boolean shouldOverrideUrlLoading(WebView webView, String url) {//做接入渠道时，遇到链接需要跳转其他应用(微信、支付宝等)，重写此方法，用来处理拦截到的url,webview识别不了的url是不加载的。
				// Any scheme other than http or https is sent out as an ACTION_VIEW intent. If no
				// activity takes it, returning false lets the WebView try to load it itself.
				if((url.startsWith("http:")) || (url.startsWith("https:"))){ //url 若是网站地址
					return false; //进行正常的网页加载
				}else {//若是其他应用的链接
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));   //打开其他应用界面
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(intent);
					} catch (Exception e){
						e.printStackTrace();
						HY_Log.e("error:"+e.toString());
						return false;
					}
	                
					HY_Log.i("url:"+url);
					return true; //true结束拦截的这个url
				}
	        }
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				HY_Log.i("realUrl:"+url);
				// Reaching the game-center URL means the pay flow has returned; isBackCenter
				// selects the retrying check after a resume, otherwise the single silent one.
				if(url.indexOf(HY_Constants.URL_GAMECENTER) != -1) {
					isUrlFinish = true;
					if(isBackCenter) {
						checkResult();
					}else {
						checkResultNoBack();
					}
				}
			}
			
		});
		HY_Log.d("url:"+payWebView.getUrl());
		backBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Ignores taps that come too soon after the previous one, as judged by
		// HY_Utils.isFastDoubleClick.
		if(HY_Utils.isFastDoubleClick())
			return;
		
		if(v == backBtn) {
			back();
			return;
		}
		
	}

	
	//重写回退键	
	@Override
	public void onBackPressed() {
		back();
		return;
	}
	
	/**
	 * 第一次校验
	 */
	private void checkResult() {
		// 校验
		HY_Log.d("第一次校验");
		// Swaps the loading dialog for a checking one and queries after 1000 ms; success reports
		// onPaySuccess and finishes, while failure falls through to checkResultAgain.
		HY_ProgressUtil.dismiss(prd);
		prd = HY_ProgressUtil.showByString(mActivity, "正在检查支付结果", new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		// 1秒后校验，不阻塞主线程
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// If a query is already running, startWork returns but keeps this callback, so the
				// running query's result arrives here.
				result.startWork(mActivity, payOrder, new ZalleRen_HttpCallback() {
					
					@Override
					public void onSuccess(ZalleRen_User mUser, String msg) {
						HY_ProgressUtil.dismiss(prd);
						mPayCallBack.onPaySuccess();
						HY_Log.d("第一次校验成功");
						finish();
					}
					
					@Override
					public void onFailed(String errorcode, String msg) {
						HY_Log.d("第一次校验失败");
						checkResultAgain();
					}
				});
			}
		}, 1000);
	}
	/**
	 * 第二次检验
	 */
	private void checkResultAgain() {
		// Last attempt, run 2000 ms after the first one failed, so at least 3 seconds after
		// checkResult began; failure now ends the payment with code 1 and closes the activity.
		HY_Log.d("第二次校验");
		// 2秒后校验，不阻塞主线程
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				result.startWork(mActivity, payOrder, new ZalleRen_HttpCallback() {
					
					@Override
					public void onSuccess(ZalleRen_User mUser, String msg) {
						HY_Log.d("第二次校验成功");
						HY_ProgressUtil.dismiss(prd);
						mPayCallBack.onPaySuccess();
						finish();
					}
					
					@Override
					public void onFailed(String errorcode, String msg) {
						HY_Log.d("第二次校验失败");
						HY_ProgressUtil.dismiss(prd);
						mPayCallBack.onPayFaile(1,"支付失败或取消");
						finish();
					}
				});
			}
		}, 2000);
	}
	
	/**
	 * 普通检验
	 */
	private void checkResultNoBack() {
		if (result.isRunning) {// 已有校验在进行，不接管它的结果
			return;
		}
		// Runs without a dialog; success completes the payment, while failure only clears
		// isBackCenter and leaves the page open so the user can keep paying.
		result.startWork(mActivity, payOrder, new ZalleRen_HttpCallback() {
			
			@Override
			public void onSuccess(ZalleRen_User mUser, String msg) {
				HY_Log.d("普通校验成功");
				mPayCallBack.onPaySuccess();
				finish();
			}
			
			@Override
			public void onFailed(String errorcode, String msg) {
				isBackCenter = false;
				HY_Log.d("普通校验失败");
			}
		});
	}

	/**
	 * Asks before leaving. The negative button, labelled confirm, runs checkResult, so the
	 * activity closes only after the server reports success or the second attempt fails. The
	 * positive button, labelled cancel, just dismisses the dialog.
	 */
	private void back() {
		// 退出支付界面
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("是否退出支付"); // 设置对话框标题
			
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 退出前校验支付结果
					checkResult();
				}
			});
			
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					HY_Log.d("继续支付");
				}
			});

			builder.show();
			return;
	}
		
	@Override
	public void onStop() {
		super.onStop();
		HY_Log.d("onStop");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		HY_Log.d("onDestroy");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		HY_Log.d("onResume");
		// Every resume, including the first one right after onCreate, starts a check: the retrying
		// one once the game-center page has loaded, otherwise the single silent one.
		isBackCenter = true;
		if(isUrlFinish) {
			checkResult();
		}else {
			checkResultNoBack();
		}	
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		HY_Log.d("onPause");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		HY_Log.d("onRestart");
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HY_Log.d("onActivityResult");
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HY_Log.d("onConfigurationChanged");
	}

}
