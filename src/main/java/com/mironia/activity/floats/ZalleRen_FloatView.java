/*
 * A draggable floating icon that lives in its own window above the app. While a finger drags it,
 * the window follows the finger. On release, the icon slides horizontally to the nearer screen
 * edge through a chain of MOVE_SLOWLY messages on a main-thread handler, and its resting X, Y and
 * side are saved to preferences. Two chained java.util.Timer tasks drive the idle states: 3 s
 * after construction or a drag the dim image is shown, and 600 ms later the left- or right-edge
 * image, and a touch down cancels both. Every image choice uses the red variant when the current
 * user's mobile is empty.
 */
package com.mironia.activity.floats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class ZalleRen_FloatView extends ImageView {

	/**
	 * Handler message codes: KEEP_TO_SIDE dims the icon, HIDE swaps in the edge image, and
	 * MOVE_SLOWLY advances one frame of the edge slide. FREQUENCY is the frame delay in
	 * milliseconds, about 62 frames per second.
	 */
	private static final int KEEP_TO_SIDE=0;
	private static final int HIDE =1 ;//缩进两边
	private static final int MOVE_SLOWLY = 2;
	private static final int FREQUENCY = 16;
	/**
	 * Subtracting these view-local offsets from the raw screen point gives the window's top-left,
	 * so the icon keeps the same grip under the finger.
	 */
	private float mTouchX; // 按下时触点在浮标内的X坐标
	private float mTouchY; // 按下时触点在浮标内的Y坐标
	/**
	 * On a drag release, x is overwritten with the snap target and then saved as the stored X.
	 */
	private float x; // 当前屏幕的X坐标 / 作为动画自变量
	private float y; // 当前屏幕的Y坐标
	
	

	private WindowManager.LayoutParams windowManagerParams; // WindowManager参数
	private WindowManager windowManager; // 传入进来的WindowManager  容器

	/**
	 * isMove turns a release into a drag instead of a click. isTouch blocks the 3 s dim while a
	 * finger is down. isCancel and isSecondCancel stop a timer task that is already running from
	 * posting after its cancel. canClick is false from a drag release until the slide ends. isUp
	 * tells updateViewPosition to animate.
	 */
	private boolean isMove = false;
	private boolean isRight = false ;
	private boolean isHide;
	private boolean isTouch = false;
	private boolean isCancel;
	private boolean isSecondCancel;
	private boolean canClick = true;
	private boolean isUp;
	/**
	 * count is the number of frames in the current slide and animationStep is the frame being
	 * drawn.
	 */
	private int count,animationStep;
	private int screenWidth;
	/**
	 * xStart is the window X where the slide begins, and distance is xStart minus the target.
	 */
	private float distance,xStart;
	/**
	 * The number of frames per half screen width, because count = step * 2 * |distance| /
	 * screenWidth.
	 */
	private int step;
	private int defaultResource,darkResource,redDefaultResource,redDarkResource;
	private int rightResource,leftResource,redRightResource,redLeftResource;

	public ZalleRen_FloatView(Context context, LayoutParams windowManagerParams,
                            WindowManager windowManager) {
		super(context);
		this.windowManager = windowManager;
		
		//浮标
		defaultResource = HY_Utils.getDrawableId(context, "u9pay_float_light");
		//浮标 红点
		redDefaultResource = HY_Utils.getDrawableId(context, "u9pay_float_light_red");
		//浮标透明
		darkResource = HY_Utils.getDrawableId(context, "u9pay_float_dark");
		//浮标透明 红点
		redDarkResource = HY_Utils.getDrawableId(context, "u9pay_float_dark_red");
		//左侧
		leftResource = HY_Utils.getDrawableId(context, "u9pay_float_dark_left");
		//左侧 小红点
		redLeftResource = HY_Utils.getDrawableId(context, "u9pay_float_dark_left_red");
		//右侧
		rightResource = HY_Utils.getDrawableId(context, "u9pay_float_dark_right");
		//右侧 小红点
		redRightResource = HY_Utils.getDrawableId(context, "u9pay_float_dark_right_red");
		mobile = ZalleRen_SDK.mUser.getMobile();
		HY_Log.d("isFloat===="+mobile);
		this.windowManagerParams = windowManagerParams;
		isMove = false;
		// Landscape uses 20 frames and portrait 12. Any other orientation value leaves step at 0,
		// so count is 0.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			step = 20;
		}else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			step = 12;
		}
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			mPreferenceManager  = new ZalleRen_PreferebceManager(context);
			// FLAG_NOT_TOUCH_MODAL passes touches outside the icon to the windows behind it, and
			// NOT_FOCUSABLE leaves key input with the app. LEFT|TOP gravity makes x and y plain
			// offsets from the top-left, which the drag math depends on.
			windowManagerParams.type = LayoutParams.LAST_APPLICATION_WINDOW;
			windowManagerParams.format = PixelFormat.RGBA_8888;
			windowManagerParams.flags =  windowManagerParams.flags
					| LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL;

			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowManagerParams.x = (int) mPreferenceManager.getFloatX();
			windowManagerParams.y = (int) mPreferenceManager.getFloatY();
			windowManagerParams.width = LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = LayoutParams.WRAP_CONTENT;
		// Restoring the side lets the HIDE image face the correct edge before any drag happens.
		isRight = mPreferenceManager.isDisplayRight();
		if(!TextUtils.isEmpty(mobile)){
			setImageResource(defaultResource);
		}else {
			setImageResource(redDefaultResource);
		}
		// Started at once, so an untouched icon dims after 3 s.
		startTimerCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// isTouch is set for every event and is cleared only in the ACTION_UP branch.
		isTouch = true;
		isUp = false;
		xStart = 0;
		x = event.getRawX();
		y = event.getRawY();
		Log.i("tag", "currX" + x + "====currY" + y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 捕获手指触摸按下动作
			isMove = false;
			mTouchX = event.getX();
			mTouchY = event.getY();
			Log.i("tag", "startX" + mTouchX + "====startY" + mTouchY);
			//如果浮标隐藏，点击浮标 浮标停止隐藏
			cancelTimerCount();
			cancelSecondTimerCount();
			break;
		case MotionEvent.ACTION_MOVE: // 捕获手指触摸移动动作
		    int moveX = Math.abs((int)(event.getX() - mTouchX));
		    int moveY = Math.abs((int)(event.getY() - mTouchY));
		    // The finger position is measured relative to the view, which follows the finger.
		    // Jitter of 5 px or less on both axes therefore still counts as a tap.
		    if(moveX > 5 || moveY > 5){
			isMove = true;
			if(!TextUtils.isEmpty(mobile)){
				setImageResource(defaultResource);
			}else {
				setImageResource(redDefaultResource);
			}
			updateViewPosition();
		    }
			break;
		case MotionEvent.ACTION_UP: // 捕获手指触摸离开动作
			isTouch = false;
			// For example, with screenWidth 1080 the halfway point is 540, and a release exactly
			// at raw x 540 snaps left.
			float halfScreen = screenWidth / 2;
			if(isMove){
				isUp = true;
				isMove = false;
				if (x <= halfScreen) {
					// Example: raw x 300 with mTouchX 40 starts the slide at window X 260 and ends
					// it at 0.
					xStart = x - mTouchX;
					x=0;
					isRight = false;
				}else {
					xStart = x;
					// Example: screenWidth 1080, mTouchX 40 and a width of 100 give a target of
					// 1220. A release at 800 then gives a distance of -420.
					x= screenWidth + mTouchX + image.getWidth();
					isRight = true;
				}
				updateViewPosition();
				// The stored X is the snap target, not the X shown before the slide. Y is the
				// window's top edge.
				mPreferenceManager.setFloatX(x);
				mPreferenceManager.setFloatY(y-mTouchY);
				mPreferenceManager.setDisplayRight(isRight);
				startTimerCount();
			}else {
				if(!TextUtils.isEmpty(mobile)){
					setImageResource(defaultResource);
				}else {
					setImageResource(redDefaultResource);
				}
				// Clicks are ignored while a slide is still running.
				if(mClickListener != null && canClick){
					mClickListener.onClick(this);
				}
			}
			isHide = false;
			mTouchY = mTouchX = 0;
			break;
		}
		return true;
	}
	/**
	 * Timer tasks run on Timer threads, so they post here, and every image and layout change
	 * happens on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE:
				cancelSecondTimerCount();
				// isHide stays true until the next ACTION_UP.
				isHide = true;
				if(isRight){
				    if(!TextUtils.isEmpty(mobile)){
					setImageResource(rightResource);
				   }else {
					setImageResource(redRightResource);
				   }
				}else {
			    	if(!TextUtils.isEmpty(mobile)){
			    		setImageResource(leftResource);
					}else {
						setImageResource(redLeftResource);
					}
				}
				
				break;
			case KEEP_TO_SIDE:
				if(!TextUtils.isEmpty(mobile)){
					setImageResource(darkResource);
				}else {
					setImageResource(redDarkResource);
				}
			    cancelTimerCount();
				// Chains the 600 ms timer that leads to HIDE.
				startSecondTimerCount();
				break;
			case MOVE_SLOWLY:
				// canClick returns on the message after the last frame, when animationStep equals
				// count+1. That message then fails the frame test below and ends the chain.
				if(animationStep == count+1){
					canClick = true;
				}
				// Example: step 12, screenWidth 1080 and distance -420 give (int)(24*420/1080) =
				// 9. The window X then moves 800, 846, … 1220 over frames 0 to 9.
				count = (int) (step * 2 * Math.abs(distance) / screenWidth);
				if(animationStep  <= count ){
					windowManagerParams.x = (int) (xStart - (animationStep)*(distance) / (count));
					windowManager.updateViewLayout(image, windowManagerParams);
					animationStep ++;
					// Each frame posts the next one after FREQUENCY ms.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(MOVE_SLOWLY);
						}
					}, FREQUENCY);
				}
				
				break;
			}	
		}		
	};
	private ZalleRen_NoDuplicateClickListener mClickListener;
	private View image = this;
	private ZalleRen_PreferebceManager mPreferenceManager = null;
	private String mobile;
	public boolean isHide(){
		return this.isHide;
	}
	public void setNoDuplicateClickListener(ZalleRen_NoDuplicateClickListener l){
		this.mClickListener = l;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dropping pending frames and queued messages keeps the handler from updating the layout
		// of a view that has left its window.
		super.onDetachedFromWindow();
		//移除后停止贴边动画
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * On a release, this sets the distance, resets the frame counter, fixes the final Y and starts
	 * the slide one frame later. While dragging, it moves the window straight to the finger.
	 */
	private void updateViewPosition() {
		if(isUp){
			canClick = false;
			distance = xStart -x;
			animationStep = 0;
			windowManagerParams.y = (int) (y - mTouchY);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(MOVE_SLOWLY);
				}
			}, FREQUENCY);
		}else {
			windowManagerParams.x = (int) (x - mTouchX);
			windowManagerParams.y = (int) (y - mTouchY);
			windowManager.updateViewLayout(ZalleRen_FloatView.this,
					windowManagerParams);
		}
		
	}
	private Timer timer;
	private TimerTask timerTask;
	private Timer secondTimer;
	private TimerTask secondTask;
	/**
	 * Each call creates a new Timer. The task posts only if no finger is down and no cancel
	 * happened since.
	 */
	public void startTimerCount(){
		isCancel = false;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if(!isTouch && !isCancel){
				    handler.sendEmptyMessage(KEEP_TO_SIDE);
				}
			}
		};
		timer.schedule(timerTask,3000);
	}
	
	public void cancelTimerCount(){
		// The flag is set before cancelling, so a task already running skips its post.
		isCancel = true;
		 if (timer != null) {   
		            timer.cancel();   
		            timer = null;   
		        }   
		        if (timerTask != null) {  
		            timerTask.cancel();   
		            timerTask = null;   
		        }  
	}
	public void startSecondTimerCount(){
		isSecondCancel = false;
		secondTimer = new Timer();
		secondTask = new TimerTask() {
			@Override
			public void run() {
				if(!isSecondCancel){
					handler.sendEmptyMessage(HIDE);
				}
			}
		};
		secondTimer.schedule(secondTask,600);
	}
	
	public void cancelSecondTimerCount(){
		isSecondCancel = true;
		 if (secondTimer != null) {   
			 secondTimer.cancel();   
			 secondTimer = null;   
	        }   
		 if (secondTask != null) {  
			 secondTask.cancel();   
			 secondTask = null;   
	        }  
	}
	
	/**
	 * Reads the status bar height through reflection on the internal dimension class. It returns
	 * -1 if any step throws.
	 */
	public static int getStatusHeight(Context context){
        int statusHeight = -1;
        try 
        {
               Class<?> clazz = Class.forName("com.android.internal.R$dimen");
               Object object = clazz.newInstance();
               int height = Integer.parseInt(clazz.getField("status_bar_height")
                             .get(object).toString());
               statusHeight = context.getResources().getDimensionPixelSize(height);
               
        } 
        catch (Exception e) 
        {
               e.printStackTrace();
        }
        return statusHeight;
 }

}
