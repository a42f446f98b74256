package com.mironia.activity.login;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.mironia.utils.HY_ToastUtils;

/**
 * 输入长度限制，超出时截断并提示
 */
public class MaxTextLengthFilter implements InputFilter {
	private Activity mActivity;
	private int mMaxLength;
	private String mToast;

	public MaxTextLengthFilter(Activity activity, int maxLength, String toast) {
		mActivity = activity;
		mMaxLength = maxLength;
		mToast = toast;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int keep = mMaxLength - (dest.length() - (dend - dstart));
		if (keep >= end - start) {
			return null;
		}
		if (!TextUtils.isEmpty(mToast)) {
			HY_ToastUtils.show(mActivity, mToast);
		}
		return keep <= 0 ? "" : source.subSequence(start, start + keep);
	}
}
