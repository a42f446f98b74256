/*
 * Keeps one shared MxFloatView in static state; initFloatView must run before show or hide do
 * anything, and destroyFloatView clears it so the next init builds a new view.
 */
package com.norvano.utils;

import android.content.Context;

import com.norvano.view.MxFloatView;

/**
 * 浮动框管理
 *
 */
public class FloatViewManager {

    private static MxFloatView floatView; // 浮动框
    private static Context context;
    public static void showFloatView() {
        if (floatView != null)
            floatView.show();
    }


    public static void initFloatView(Context childContext) {
        try {
            context=childContext;
            if(floatView==null) {
                floatView = new MxFloatView(context);
            }
            // A new or reused view always starts hidden.
            floatView.hide();

        } catch (Exception e) {
        }
    }

    public static void hideFloatView() {
        if (floatView != null)
            floatView.hide();
    }

    public static void destroyFloatView() {
        if (floatView != null)
            floatView.destroy();
        floatView=null;
    }
}
