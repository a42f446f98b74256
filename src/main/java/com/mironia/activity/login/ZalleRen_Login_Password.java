/*
 * A password-change screen that runs inside a caller's Activity. init() inflates the layout, wires
 * the views and registers this object as the click listener, so it must run before any click. A
 * click on the revise button validates the three fields, hashes them with getMD5Hex and posts them
 * with the signed-in user's guid and token. On success it writes the hashed new password into the
 * locally stored AccountInfo JSON under the user name, then closes the Activity.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalleRen_Login_Password implements View.OnClickListener {

    /**
     * Host Activity, which owns the layout; the views below are looked up in it and stay null
     * until init() runs.
     */
    private Activity mActivity;
    private ImageView quite;
    private Button goRevise;
    private EditText mOldPasswordEdit;
    private EditText mPasswordEdit;
    private EditText mNewPasswordEdit;

    public ZalleRen_Login_Password(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_revise_psd"));
        mOldPasswordEdit = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_old_password"));
        mPasswordEdit = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_password"));
        mNewPasswordEdit = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_new_password"));
        quite = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_quite_btn"));
        goRevise = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_password_revise_btn"));
        // Only the new and confirmation fields get the length filter; the old-password field is
        // left unfiltered.
        mPasswordEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, 32, "密码不能超过32位")});
        mNewPasswordEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, 32, "密码不能超过32位")});
        quite.setOnClickListener(this);
        goRevise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view is matched by identity against the views stored in init(), so the two checks
        // cannot both pass for one click.
        if (v == quite) {
            mActivity.finish();
        }
        if (v == goRevise) {
            // Checks run in order and stop at the first failure; an empty confirmation with a
            // non-empty new password, say "abc" and "", reaches the mismatch toast.
            if (TextUtils.isEmpty(mOldPasswordEdit.getText().toString())) {
                HY_ToastUtils.show(mActivity, "请输入原密码");
            } else if (TextUtils.isEmpty(mPasswordEdit.getText().toString())) {
                HY_ToastUtils.show(mActivity, "请输入新密码");
            } else if (!mNewPasswordEdit.getText().toString().equals(mPasswordEdit.getText().toString())) {
                HY_ToastUtils.show(mActivity, "密码不一致");
            } else {
                // Only hex digests leave this method; the plain text is never sent.
                reviseHttp(HY_Utils.getMD5Hex(mOldPasswordEdit.getText().toString()), HY_Utils.getMD5Hex(mPasswordEdit.getText().toString()), HY_Utils.getMD5Hex(mNewPasswordEdit.getText().toString()));
            }
        }
    }

    /**
     * ZalleRen_SDK.mUser must already be set, since its guid, token and user name are read here
     * and in the success callback.
     */
    private void reviseHttp(final String old_psd, final String psd, String new_psd) {
        ZalleRen_LoginHttp http = new ZalleRen_LoginHttp();
        Map<String, String> map = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
        map.put("old_password", old_psd);
        map.put("guid", ZalleRen_SDK.mUser.getUserId());
        map.put("token", ZalleRen_SDK.mUser.getToken());
        map.put("password", psd);
        // The confirmation value is sent as well, so the server gets both copies of the new
        // password.
        map.put("re_password", new_psd);
        http.startWork(mActivity, HY_Constants.URL_REVISE_PSD, null, map, new ZalleRen_HttpCallback() {

            @Override
            public void onSuccess(ZalleRen_User user, String ext) {
                JSONObject accountInfo = null;
                try {
                    // 修改完密码后保存到本地
                    String accountStr = HY_Utils.getData(mActivity, "AccountInfo", "");
                    // With no saved accounts the stored value is empty, so a new object is started
                    // instead of being parsed.
                    if (!TextUtils.isEmpty(accountStr)) {
                        accountInfo = new JSONObject(accountStr);
                    } else {
                        accountInfo = new JSONObject();
                    }
                    // Keyed by user name, so a saved entry for the same account is replaced by the
                    // new hash.
                    accountInfo.put(ZalleRen_SDK.mUser.getUserName(), psd);
                    HY_Utils.storageData(mActivity, "AccountInfo", accountInfo);
                } catch (JSONException e) {
                    HY_Log.e("用户密码信息存储异常");
                    e.printStackTrace();
                }
                mActivity.finish();
                HY_ToastUtils.show(mActivity, "密码修改成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can retry.
                HY_ToastUtils.show(mActivity, msg);
            }

        });

    }

}
