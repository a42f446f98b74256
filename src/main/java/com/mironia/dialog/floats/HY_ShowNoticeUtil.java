/*
 * Shows a login notice by putting the given text into a Bundle and showing a
 * ZalleRen_DialogNoticeFragment through the activity's fragment manager.
 */
package com.mironia.dialog.floats;

import android.app.Activity;
import android.os.Bundle;

/**
 * 显示悬浮对话框的对外工具类
 */
public class HY_ShowNoticeUtil {
    /**
     * 显示登录页面公告
     * 
     * @param mContext
     * @param loginNoticeText
     */
    public static void showLoginNotice(Activity mContext, String loginNoticeText) {
        // 创建悬浮对话框
        ZalleRen_DialogNoticeFragment mFloatDialog = new ZalleRen_DialogNoticeFragment(mContext);
        Bundle bundle = new Bundle();
        // The notice text is stored under the argument key url, whatever it contains.
        bundle.putString("url", loginNoticeText);
        mFloatDialog.setArguments(bundle);
        mFloatDialog.show(mContext.getFragmentManager(), "floatDialog");
    }
}
