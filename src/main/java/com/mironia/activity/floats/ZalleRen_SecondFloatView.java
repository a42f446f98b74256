/*
 * A fixed, non-draggable float icon. It shows the opaque image, or the red variant when the user's
 * mobile is empty, at the position read from the float preferences. It fills the caller's window
 * parameters the same way as ZalleRen_FloatView plus FLAG_FULLSCREEN, and it has no touch handling
 * or timers.
 */
package com.mironia.activity.floats;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Utils;

public class ZalleRen_SecondFloatView extends ImageView {
	private int defaultResource,redDefaultResource;
	private ZalleRen_PreferebceManager mPreferenceManager = null;
	private String mobile;

	public ZalleRen_SecondFloatView(Context context, LayoutParams windowManagerParams, WindowManager windowManager) {
		super(context);
		defaultResource = HY_Utils.getDrawableId(context,
				"u9pay_float_no_transparent");
		redDefaultResource = HY_Utils.getDrawableId(context,
				"u9pay_float_no_transparent_red");
		mobile = ZalleRen_SDK.mUser.getMobile();
		mPreferenceManager  = new ZalleRen_PreferebceManager(context);
		// Only the caller's params object is filled in, and the view is not added to the
		// WindowManager here. The caller must pass these params when adding the view.
		windowManagerParams.type = LayoutParams.LAST_APPLICATION_WINDOW;
        windowManagerParams.format = PixelFormat.RGBA_8888;
        windowManagerParams.flags =  windowManagerParams.flags
                | LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL|LayoutParams.FLAG_FULLSCREEN;

        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The draggable float stores its snap target here, so for the right edge this X lies past
        // the screen width.
        windowManagerParams.x = (int) mPreferenceManager.getFloatX();
        windowManagerParams.y = (int) mPreferenceManager.getFloatY();
        windowManagerParams.width = LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = LayoutParams.WRAP_CONTENT;
        if(!TextUtils.isEmpty(mobile)){
			setImageResource(defaultResource);
		}else {
			setImageResource(redDefaultResource);
		}
	}
	
	
}
