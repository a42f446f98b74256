/*
 * Turns the given activity into an exit screen. init inflates the layout, registers this object as
 * click listener on four views, reads the exit image URL and forum URL from the SDK user, and
 * loads the image. onClick then exits through the SDK callback, opens the forum activity, or just
 * closes the screen.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_BitmapUtils;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

public class ZalleRen_Quite_Game implements View.OnClickListener {
    private Activity mActivity;
    private Button quite;
    private Button bbs;
    private ImageView logo;
    private String pictrue_url;
    private String bbs_url;
    private ImageView close;
    private View lines;


    /**
     * Only stores the activity; init must run before any view exists or any click can be handled.
     */
    public ZalleRen_Quite_Game(Activity aty) {
        mActivity = aty;
    }

    public void init() {
        mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_quite_game_layout"));
        quite = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_quite_btn"));
        bbs = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_go_bbs_btn"));
        logo = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_quite_game_imgview"));
        close = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_quite_game_close"));
        lines = mActivity.findViewById(HY_Utils.getId(mActivity, "hy_quite_lines"));
        quite.setOnClickListener(this);
        bbs.setOnClickListener(this);
        close.setOnClickListener(this);
        logo.setOnClickListener(this);
        // Both URLs are read once here, and bbs_url stays the cached copy that onClick checks.
        pictrue_url = ZalleRen_SDK.mUser.getQuiteImgUrl();
        bbs_url = ZalleRen_SDK.mUser.getBBSUrl();
        HY_Log.d("pictrue_url:" + pictrue_url);
        HY_Log.d("bbs_url:" + bbs_url);
        //如果没有取到BBSurl就不显示"进入论坛"按钮
        if (TextUtils.isEmpty(bbs_url)) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides both the divider and
            // the forum button.
            lines.setVisibility(View.GONE);
            bbs.setVisibility(View.GONE);
        }
        // A failing image load is logged and swallowed, so the screen still shows without the
        // picture.
        try {
            HY_BitmapUtils bitmap = new HY_BitmapUtils();
            bitmap.display(logo, pictrue_url, 0);
        } catch (Exception e) {
            e.printStackTrace();
            HY_Log.e("退出背景图片设置异常:" + e.toString());
        }

    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by reference against the fields set in init.
        if (v == quite) {
            mActivity.finish();
            // The SDK's exit callback runs after finish is requested, because finish does not
            // destroy the activity at once.
            ZalleRen_SDK.exitCallback.onExit();
        }

        if (v == bbs) {
            // The guard checks the cached bbs_url, while the extra re-reads getBBSUrl from mUser.
            if (!TextUtils.isEmpty(bbs_url)) {
                mActivity.finish();
                Intent go_bbs_intent = new Intent(mActivity, ZalleRen_FloatBBSActivity.class);
                go_bbs_intent.putExtra("url", ZalleRen_SDK.mUser.getBBSUrl());
                mActivity.startActivity(go_bbs_intent);
            }
        }
        // Tapping the image does the same as the forum button.
        if (v == logo) {
            if (!TextUtils.isEmpty(bbs_url)) {
                mActivity.finish();
                Intent go_bbs_intent = new Intent(mActivity, ZalleRen_FloatBBSActivity.class);
                go_bbs_intent.putExtra("url", ZalleRen_SDK.mUser.getBBSUrl());
                mActivity.startActivity(go_bbs_intent);
            }
        }

        if (v == close) {
            // Close only dismisses this screen, and no exit callback fires.
            mActivity.finish();
            HY_Log.d("继续游戏");
        }
    }


}
