/*
 * Creates, updates and dismisses ProgressDialog instances for loading and payment-result screens.
 * The show methods display a dialog, swap its content for a layout that HY_Utils looks up by name,
 * and fill that layout's views. Any exception makes them return null, which setText and dismiss
 * accept as a no-op.
 */
package com.mironia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HY_ProgressUtil {
	public static ProgressDialog showByString(Context mActivity, String message, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog pd = null;

		try {
			pd = new ProgressDialog(mActivity, HY_Utils.getId(mActivity, "ZalleRen_Login_Dialog", "style"));
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			

			// show() runs first because ProgressDialog builds its default content on creation,
			// which would otherwise replace the custom layout set below.
			pd.show();
			pd.setMessage("测试测试");

			pd.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_progress_dialog"));

			TextView text = (TextView) pd.findViewById(
					HY_Utils.getId(mActivity, "hy_login_progress_text"));

			// If the layout lacks this id, findViewById returns null, setText throws, and the
			// method returns null.
			text.setText(message);
		} catch (Exception ex) {
			HY_Log.d("进度条异常");
			ex.printStackTrace();
			return null;
		}

		return pd;

	}
	
	public static ProgressDialog showPay(Activity mActivity,String titleStr, String message,final Drawable leftDrawable, DialogInterface.OnCancelListener cancelListener) {
        // Final so the button's click listener can dismiss this same dialog.
        final ProgressDialog pd ;

		try {
			pd = new ProgressDialog(mActivity);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			

			pd.show();

			pd.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_pay_result_show"));
			// setCompoundDrawables draws only within bounds set beforehand; a null drawable throws
			// here.
			leftDrawable.setBounds( 0 , 0 , leftDrawable.getMinimumWidth() , leftDrawable.getMinimumHeight());
			TextView content = (TextView) pd.findViewById(
					HY_Utils.getId(mActivity, "hy_login_progress_text"));
			TextView title = (TextView) pd.findViewById(
					HY_Utils.getId(mActivity, "hy_login_toast_title"));
			Button btn = (Button) pd.findViewById(
					HY_Utils.getId(mActivity, "hy_login_toast_back_btn"));
			title.setText(titleStr);
			content.setText(message);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pd.dismiss();
					
				}
			});
			content.setCompoundDrawables(leftDrawable, null,null,null);
		} catch (Exception ex) {
			 
			ex.printStackTrace();
			return null;
		}

		return pd;

	}

	/**
	 * Each non-null argument overwrites the listener, title or message; null leaves it unchanged.
	 */
	public static void setText(ProgressDialog pd, String title, String message, DialogInterface.OnCancelListener cancelListener) {
		if (pd == null)
			return;

		if (cancelListener != null) {
			pd.setOnCancelListener(cancelListener);
		}

		if (title != null) {
			pd.setTitle(title);
		}

		if (message != null) {
			pd.setMessage(message);
		}
	}

	public static void dismiss(ProgressDialog pd) {
		if (pd == null)
			return;

		// Dismisses only a showing dialog that has a window, and logs any exception instead of
		// rethrowing it.
		if (pd.isShowing() && pd.getWindow() != null) {
			try {
				pd.dismiss();
			} catch (Exception ex) {
				HY_Log.e("进度条取消异常");
				ex.printStackTrace();
			}
		}
	}
	
}
