/*
 * Shows the account page of the float dialog. onCreateView binds the clickable rows, hides the
 * real-name row and makes the back key dismiss the whole dialog. Each onResume runs getUserInfo,
 * which fetches the user through ZalleRen_GetUserInfo. On success it fills in the user name and
 * phone-binding state, and shows the real-name row when that check applies; on failure it closes
 * the dialog. onClick opens ZalleRen_Login_Activity with a ZalleRen_Login_Type in the "type"
 * extra, and isBindPhone, set by the last successful fetch, chooses between the phone and
 * non-phone flows.
 */
package com.mironia.dialog.floats;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mironia.activity.floats.ZalleRen_GetUserInfo;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.activity.login.ZalleRen_Login_Type;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

public class ZalleRen_DialogUserFragment extends Fragment implements View.OnClickListener {
    private Activity mActivity;
    private Button logout;
    private View revise_psd;
    private View bind_phone;
    /**
     * Null until the first successful fetch; isBindPhone becomes true only in that same callback,
     * so the PASSWORD_PHONE branch of onClick always has a user to read the mobile from.
     */
    private ZalleRen_User mUser;
    private TextView user_name;
    private TextView is_bind_phone;
    /**
     * Never reset to false, so once a fetched user has a mobile number, the rows treat the account
     * as bound for the life of the fragment.
     */
    private boolean isBindPhone = false;
    private ZalleRen_GetUserInfo userInfo;
    private ZalleRen_FloatDialogFragment dialogFragment;
    private View real_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before initView, which needs it for every resource-id lookup.
        mActivity = getActivity();
        View root_view = inflater.inflate(HY_Utils.getLayoutId(getActivity(), "zalleren_float_dialog_user_fragment"), null);
        initView(root_view);
        userInfo = new ZalleRen_GetUserInfo();
        dialogFragment = (ZalleRen_FloatDialogFragment) getParentFragment();
        if (dialogFragment.getDialog() != null) {
            // Replaces any key listener set earlier, so on this tab back closes the dialog instead
            // of navigating.
            dialogFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent en) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && en.getAction() == KeyEvent.ACTION_DOWN) {
                        // 点击返回键关闭对话框
                        dialogFragment.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        return root_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View root_view) {
        user_name = (TextView) root_view.findViewById(HY_Utils.getId(mActivity, "hy_center_user_name"));
        is_bind_phone = (TextView) root_view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_isbindphone"));
        revise_psd = root_view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_password_layout"));
        bind_phone = root_view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_bindphone_layout"));
        real_name = root_view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_product_realName_layout"));
        logout = (Button) root_view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_logout"));
        revise_psd.setOnClickListener(this);
        bind_phone.setOnClickListener(this);
        real_name.setOnClickListener(this);
        logout.setOnClickListener(this);
        // Starts hidden; only the success callback of getUserInfo can show it.
        real_name.setVisibility(View.GONE);
    }

    private void getUserInfo() {
        userInfo.startWork(mActivity, HY_Constants.URL_GETSERVER, new ZalleRen_HttpCallback() {

            @Override
            public void onSuccess(ZalleRen_User user, String content) {
                HY_Log.d("><><><><><><");
                HY_Log.d("HY_Constants.OPEN_REAL_NAME_AUTH:" + HY_Constants.OPEN_REAL_NAME_AUTH);
                mUser = user;
                user_name.setText("用户名:  " + user.getUserName());
                if (!TextUtils.isEmpty(user.getMobile())) {
                    isBindPhone = true;
                    is_bind_phone.setText("已绑定");
                    // The color is found by resource name "hy_login_btn_green" of type "color" and
                    // then resolved through the activity's resources.
                    is_bind_phone.setTextColor(mActivity.getResources().getColor(HY_Utils.getId(mActivity, "hy_login_btn_green", "color")));
                }
                String real_name_data = HY_Utils.getData(mActivity, "RealName_Data", "");
                // When the flag is anything other than "1", the row is left as it was, which is
                // hidden after initView.
                if ("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
                    if (!HY_Utils.realNameType(mActivity,
                            real_name_data, mUser.getUserName())) {
                        HY_Log.d("显示");
                        real_name.setVisibility(View.VISIBLE);
                    } else {
                        HY_Log.d("隐藏");
                        real_name.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(String code, String content) {
                // A failed fetch closes the whole float dialog, then shows the server's message.
                dialogFragment.dismiss();
                HY_ToastUtils.show(mActivity, content);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only logout also dismisses the dialog; the other rows start the login activity and leave
        // the dialog open underneath.
        if (v == logout) {
            Intent logout_intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
            logout_intent.putExtra("type", ZalleRen_Login_Type.LOGOUT);//跳到登录页面
            mActivity.startActivity(logout_intent);
            dialogFragment.dismiss();
        }

        // These are separate ifs, but a click comes from one view, so at most one branch runs.
        if (v == revise_psd) {
            if (!isBindPhone) {
                Intent revise_intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                revise_intent.putExtra("type", ZalleRen_Login_Type.PASSWORD);//修改密码
                mActivity.startActivity(revise_intent);
            } else {
                Intent revise_intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                revise_intent.putExtra("type", ZalleRen_Login_Type.PASSWORD_PHONE);//跳到修改密码，收取验证码页面
                revise_intent.putExtra("mobile", mUser.getMobile());//手机号码
                mActivity.startActivity(revise_intent);
            }
        }

        if (v == bind_phone) {
            if (!isBindPhone) {
                Intent revise_intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                revise_intent.putExtra("type", ZalleRen_Login_Type.BIND_PHONE);//绑定手机验证码页面
                mActivity.startActivity(revise_intent);
            } else {
                HY_ToastUtils.show(mActivity, "该账号已绑定手机号");
            }

        }
        if (v == real_name) {//进入实名认证页面
            Intent revise_intent = new Intent();
            revise_intent.setClass(mActivity, ZalleRen_Login_Activity.class);
            revise_intent.putExtra("type", ZalleRen_Login_Type.AUTHENTICATION_FLOAT);//实名认证
            mActivity.startActivity(revise_intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HY_Log.d("GameCenter--->onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HY_Log.d("GameCenter--->onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the binding and real-name state after the user
        // returns from the login activity.
        getUserInfo();
        HY_Log.d("GameCenter--->onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        HY_Log.d("GameCenter--->onPause");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HY_Log.d("GameCenter--->onActivityResult");
    }
}
