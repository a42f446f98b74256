/*
 * Base for SDK UI pieces: the constructor builds a full-size root view through createRootView,
 * then calls initView, so subclasses override those hooks and afterwards use findView and
 * inflateLayout. It also offers a 400 ms fast-click check and sorts server JSON replies by their
 * state field into a ResultCallback.
 */
package com.pelmevan.sdk.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmevan.sdk.core.YXSDKListener;
import com.pelmevan.sdk.utils.ViewController;

import org.json.JSONObject;

/**
 * 一个界面的元素，持有自己的根 View。
 */
public abstract class BaseWidget {

	/**
	 * Built when the class first loads, so that thread must have a Looper.
	 */
	protected static final Handler uiHandler = new Handler();

	protected Activity activity;
	protected View rootView;// 当前UI元素的主View——rootView

	protected long lastClickTime = 0;
	protected YXSDKListener listener;

	private LayoutInflater layoutInflater;

	/**
	 * Leaves activity, rootView and the inflater unset, so findView and inflateLayout need the
	 * other constructor.
	 */
	public BaseWidget() {
	}

	public BaseWidget(Activity a) {
		this.activity = a;
		layoutInflater = LayoutInflater.from(a);

		// Runs during construction, before subclass fields are initialised, so overrides must not
		// rely on them.
		View pv = createRootView();
		if (pv == null) {
			throw new NullPointerException(
					"getParent() must return a non-null View.");
		}
		pv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.rootView = pv;
		// Called after rootView is set, so overrides may call findView.
		initView();
	}

	/**
	 * 创建当前UI元素的主View，即rootView
	 */
	protected View createRootView() {
		return new RelativeLayout(getActivity());
	}

	/**
	 * 获得 UI 元素的根 View。
	 * 
	 * @return 对应的 rootView
	 */
	public final View getRootView() {
		return rootView;
	}

	protected void initView() {
	}

	/**
	 * 获取ID对应的view
	 * 
	 * @param id
	 *            ID
	 */
	public View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * 加载布局
	 * 
	 * @param id
	 *            布局ID
	 */
	public View inflateLayout(int id) {
		return layoutInflater.inflate(id, null);
	}

	public void onShow() {
	}

	public void onHide() {
	}

	protected void onDestroy() {
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * 判断点击事件是否是双击事件
	 * 
	 * @return true为快速点击
	 */
	protected synchronized boolean isDoubleClick() {
		long curTime = System.currentTimeMillis();
		// Clicks at 1000 and 1300 ms give 300 < 400, so true; the time is stored either way, so
		// each click is measured from the previous one.
		if ((curTime - lastClickTime) < 400) {
			lastClickTime = curTime;
			return true;
		}
		lastClickTime = curTime;
		return false;
	}
	
	/**
	 * 解析服务端返回的JSON，按state分发给回调
	 */
	protected void handleResponse(String response, String errorMsg,
			ResultCallback callback) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int state = jsonObject.getInt("state");
			if (state == 1) {
				callback.onSuccess(response);
			} else {
				String msg = jsonObject.getString("msg");
				if(state == 0){
					JSONObject jobj = jsonObject.optJSONObject("data");
					// Only state 0 with data.code 1 becomes error 408, carrying info and burl; all
					// other failures pass state, msg and errorMsg.
					int code = jobj != null ? jobj.optInt("code") : 0;
					if(code == 1){
						String burl = jobj.getString("burl");
						callback.onError(408, jobj.optString("info"), burl);
						return;
					}
				}
				
				callback.onError(state, msg, errorMsg);
			}
		} catch (Exception e) {
			// Invalid JSON, a missing state or msg, or a throwing callback land here; listener
			// must be set.
			e.printStackTrace();
			ViewController.showToast(getActivity(), errorMsg);
			listener.onFailture(407, errorMsg + "0xe");
		}
	}

	public interface ResultCallback {
		void onError(int mxcode, String msg, String defaultMsg);

		void onSuccess(String response);
	}
}
