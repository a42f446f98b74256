/*
 * Shows a real-name verification screen inside the host activity, checks the entered ID card
 * number, and stores it locally under the current SDK user. init must run first: it inflates the
 * layout, binds the buttons to this listener and records the type. Submitting a valid number,
 * closing or skipping all finish the activity, and when type is 1 each then reports
 * ZalleRen_SDK.mUser as logged in through the callback.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class ZalleRen_Login_Authentication implements View.OnClickListener {
    private EditText name;
    private EditText number;
    private Button refer;
    private ImageView quite;
    private Button skip;
    private Activity mActivity;
    private String user_name, user_number;

    private ZalleRen_AuthenticationHttp mHttp;
    private String real_name_data = "";
    private int type = 1;   //为1时关闭界面后回调登录成功
    private ZalleRen_LoginCallBack mLoginCallback;

    public ZalleRen_Login_Authentication(Activity mActivity, ZalleRen_LoginCallBack mLoginCallback) {
        this.mActivity = mActivity;
        this.mLoginCallback = mLoginCallback;

    }

    /**
     * Replaces the activity's content view, so any earlier layout is gone; call it before any
     * click can arrive, since onClick uses the views and mHttp it sets.
     */
    public void init(int type) {
        mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_authentication"));
        name = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_authentication_name"));
        number = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_authentication_number"));
        refer = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_authentication_refer"));
        quite = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_authentication_quite"));
        skip = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_authentication_skip"));

        refer.setOnClickListener(this);
        quite.setOnClickListener(this);
        skip.setOnClickListener(this);

        mHttp = new ZalleRen_AuthenticationHttp();

        this.type = type;
    }

    /**
     * Only the number is saved; the name is checked for emptiness but never stored.
     */
    private void upDate(String user_name, String user_number) {

        // RealName_Data holds one JSON object shared by all users, so it is read and merged rather
        // than overwritten.
        real_name_data = HY_Utils.getData(mActivity, "RealName_Data", "");
        JSONObject jsonObject = null;
        if (TextUtils.isEmpty(real_name_data)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(real_name_data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // Keyed by the current user name, so submitting again for that user replaces the old
            // number while other users' entries stay.
            jsonObject.put(ZalleRen_SDK.mUser.getUserName(), user_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HY_Log.i("real_name_data:" + real_name_data);
        HY_Log.i("RealName_Data:" + jsonObject.toString());
        HY_Utils.storageData(mActivity, "RealName_Data", jsonObject.toString());

        // The activity closes before the callback, so the login result arrives after the screen is
        // gone.
        mActivity.finish();
        if (type == 1) {
            mLoginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
        }
    }


    @Override
    public void onClick(View v) {
        // A fast repeat click is dropped for all three buttons, which keeps the login callback
        // from firing twice.
        if (!HY_Utils.isFastDoubleClick()) {
            if (v == refer) {
                user_name = name.getText().toString();
                user_number = number.getText().toString();
                // reg accepts 18 characters: six digits not starting with 0, a year beginning 18,
                // 19 or 20 to 39, two more year digits, month 01-12, a day pattern, three digits
                // and a final digit or X; reg2 is the 15-character form with a two-digit year and
                // two digits before the last character.
                String reg = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)";
                String reg2 = "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";
                // The number is checked for emptiness before the name, so with both empty only the
                // number toast shows.
                if (TextUtils.isEmpty(user_number)) {
                    HY_ToastUtils.show(mActivity, "请填写身份证号码");
                } else if (TextUtils.isEmpty(user_name)) {
                    HY_ToastUtils.show(mActivity, "请填写真实姓名");
                } else if (!user_number.matches(reg) && !user_number.matches(reg2)) {
                    HY_ToastUtils.show(mActivity, "请填正确身份证号码");
                } else {
                    upDate(user_name, user_number);
                }
            }
            // Closing and skipping behave the same: nothing is stored, yet type 1 still reports
            // login success.
            if (v == quite) {
                mActivity.finish();
                if (type == 1) {
                    mLoginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
                }
            }
            if (v == skip) {
                mActivity.finish();
                if (type == 1) {
                    mLoginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
                }
            }

        }

    }

}
