package com.pelmevan.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 闪屏：显示指定秒数后关闭并回调
 */
public class SplashDialog extends Dialog {

    public interface OnFinishListener {
        void onFinish();
    }

    private final int seconds;
    private OnFinishListener listener;

    public SplashDialog(Context context, int seconds) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.seconds = seconds;
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("游戏加载中…");
        setContentView(view);
        setCancelable(false);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, seconds * 1000L);
    }
}
