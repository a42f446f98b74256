package com.hy.gametools.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

	public static ProgressDialog showByString(Context context, String title, String msg,
			DialogInterface.OnCancelListener cancelListener) {
		return ProgressDialog.show(context, title, msg, true, true, cancelListener);
	}

	public static void dismiss(ProgressDialog pd) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}
}
