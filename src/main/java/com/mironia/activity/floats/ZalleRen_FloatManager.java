/*
 * Owns the floating ball overlay for a host activity: createView adds a ZalleRen_FloatView to the
 * window manager, and removeView takes it back out along with any second view and its popup, with
 * isDisplay making repeat calls do nothing. A tap on the ball, filtered through
 * ZalleRen_NoDuplicateClickListener, opens ZalleRen_FloatGameCenter after a short delay on the
 * main thread. getMenuData posts a menu request and, on status 0, shows the parsed entries in a
 * ZalleRen_FloatDialogFragment; any other status, a parse error or a request exception opens the
 * game center instead.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mironia.dialog.floats.ZalleRen_FloatDialogFragment;
import com.mironia.dialog.floats.MenuInfo;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 浮动窗口的逻辑管理
 */
public class ZalleRen_FloatManager 
{
	private PopupWindow popupWindow;
	private MenuInfo mMenuInfo;

	private ArrayList<MenuInfo> mList;
	
	private ZalleRen_SecondFloatView secondFloatView;
	private Activity context;
	private WindowManager windowManager;
	/**
	 * This one params object goes to the float view's constructor together with the window manager
	 * and is also used to add the view.
	 */
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	private ZalleRen_FloatView floatView = null;
	private boolean isDisplay = false;
	private ZalleRen_PreferebceManager mPreferenceManager;
	
	private boolean isHide = false;
	//是否显示在右边
	private boolean isRight ;
	
	/**
	 * Set true when a menu request starts and false when it ends or throws; it is a public field.
	 */
	public boolean isRunning = false;
	/**
	 * Delay in milliseconds before the game center opens: 20 normally, 100 when the ball reported
	 * itself hidden at tap time.
	 */
	private int postDelayedTime = 20;
	
	/**
	 * Bound to the main looper, so the delayed start of the game center runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x0101:
				
				break;
			case 0x0102:
			
			default:
				break;
			}
		};
	};
	
	public ZalleRen_FloatManager(Activity context){
		this.context = context;
		this.mPreferenceManager = new ZalleRen_PreferebceManager(context);
		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	} 
	
	public void createView()
	{
		HY_Log.i("创建悬浮小球");
		// A second call while the ball is displayed returns early, so one manager never adds two
		// balls.
		if(isDisplay)
		{
			return ;
		}
		floatView = new ZalleRen_FloatView(context,windowParams,windowManager);
		floatView.setNoDuplicateClickListener(floatViewClick);
		windowManager.addView(floatView, windowParams);
		isDisplay = true;
	}
	public void removeView()
	{
		HY_Log.e("移除悬浮小球");
		if(isDisplay)
		{
			// The ball's timer is cancelled, and any second view and popup are removed before the
			// ball itself.
			floatView.cancelTimerCount();
			if( null != secondFloatView)
			{
				dismissPopupWindow();
				windowManager.removeView(secondFloatView);
				secondFloatView= null;
			}
			windowManager.removeView(floatView);
			isDisplay = false;
		}
	}
	private ZalleRen_NoDuplicateClickListener floatViewClick = new ZalleRen_NoDuplicateClickListener() {
		
		@Override
		public void onNoDulicateClick(View v) {
			// Example: a ball that reports hidden gives a 100 ms wait before the game center
			// starts, a visible one 20 ms; the flag is then reset to false.
			isHide = floatView.isHide();
			isRight = mPreferenceManager.isDisplayRight();
			HY_Log.i("小球是否在右边:"+isRight);
			if(isHide){
				postDelayedTime = 100;
			}else{
				postDelayedTime = 20;
			}
			
			isHide = false;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent=new Intent();
					intent.setClass(context, ZalleRen_FloatGameCenter.class);
					context.startActivity(intent);
				}
			}, postDelayedTime);
			
		}
	}; 
	
	private void getMenuData(){
		ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();
		ResultJsonParse channel_parser = new HY_UserInfoParser();
		Map<String, String> map = new HashMap<String, String>();
		UrlRequestCallBack callback = new UrlRequestCallBack() {
			
			@Override
			public void urlRequestStart(CallBackResult result) {
				isRunning = true;
				// The list is replaced at request start, so each response builds a fresh menu.
				mList = new ArrayList<MenuInfo>();
			}
			
			@Override
			public void urlRequestEnd(CallBackResult result) {
				HY_Log.d("result:"+result.backString.toString());
				isRunning = false;
				try {
					if(result!=null)
					{
						if(result.obj!=null)
						{
							ResponseResultVO resultVO = (ResponseResultVO) result.obj;
							switch (resultVO.status) {
							case 0:
								// On status 0 the data string must be a JSON array of objects that
								// each hold every key read below; a missing key or a wrong type
								// throws, and the catch opens the game center instead of the
								// dialog.
								JSONArray menus = new JSONArray(resultVO.data);
								for (int i = 0; i < menus.length(); i++) {
									mMenuInfo = new MenuInfo();
									JSONObject jsonObject = (JSONObject) menus.get(i);
									mMenuInfo.setId(jsonObject.getInt("id")); 
									mMenuInfo.setCreate_time(jsonObject.getInt("create_time"));
									mMenuInfo.setTitle(jsonObject.getString("title"));
									mMenuInfo.setName(jsonObject.getString("name"));
									mMenuInfo.setIcon_url(jsonObject.getString("icon_url"));
									mMenuInfo.setIcon_url_2(jsonObject.getString("icon_url_2"));
									mMenuInfo.setRedirect_url(jsonObject.getString("redirect_url"));
									mMenuInfo.setSort(jsonObject.getInt("sort"));
									mMenuInfo.setStatus(jsonObject.getInt("status"));
									mList.add(mMenuInfo);
								}
								ZalleRen_FloatDialogFragment floatDialog = new ZalleRen_FloatDialogFragment(context,mList);
								floatDialog.show(context.getFragmentManager(), "floatDialog");
								break;
								
							default:
								Intent intent=new Intent();
								intent.setClass(context, ZalleRen_FloatGameCenter.class);
								context.startActivity(intent);
							
								break;
							}
							
							HY_Log.d("result:"+result.obj.toString());
							
						}
					}
					
				} catch (Exception e) {
					Intent intent=new Intent();
					intent.setClass(context, ZalleRen_FloatGameCenter.class);
					context.startActivity(intent);
					HY_Log.e("网络异常，请稍后再试"+e.toString());
				} 
			}
			
			@Override
			public void urlRequestException(CallBackResult result) {
				isRunning = false;
				Intent intent=new Intent();
				intent.setClass(context, ZalleRen_FloatGameCenter.class);
				context.startActivity(intent);
				HY_Log.e("urlRequestException:"+result.url+","+result.param+","+result.backString);
			}
		
		};
		
		mHttpUtils.doPost(context, "http://api.gamesdk.example/sdk/menu?app_id=YOUR_APP_ID", map, callback, channel_parser);
	}
	
	private void dismissPopupWindow(){
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/**
	 * Cancels both of the ball's timers without removing it, and does nothing before createView
	 * has run.
	 */
	public void cancelTimerCount(){
		if(floatView != null)
		{
			floatView.cancelTimerCount();
			floatView.cancelSecondTimerCount();
		}
	}
	
}
