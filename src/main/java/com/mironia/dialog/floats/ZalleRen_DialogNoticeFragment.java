package com.mironia.dialog.floats;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

/**
 * 登录公告: 网址时显示网页，否则显示文字
 */
public class ZalleRen_DialogNoticeFragment extends DialogFragment {

    public ZalleRen_DialogNoticeFragment() {
    }

    public ZalleRen_DialogNoticeFragment(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root_view = inflater.inflate(HY_Utils.getLayoutId(getActivity(), "zalleren_qq_vip_web"), container, false);
        ((TextView) root_view.findViewById(HY_Utils.getId(getActivity(), "zalleren_title_text"))).setText("公告");
        root_view.findViewById(HY_Utils.getId(getActivity(), "u9pay_qq_vip_quite")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = (WebView) root_view.findViewById(HY_Utils.getId(getActivity(), "u9pay_qq_vip_webview"));
        TextView text = (TextView) root_view.findViewById(HY_Utils.getId(getActivity(), "zalleren_notice_text"));
        String url = getArguments() == null ? null : getArguments().getString("url");
        HY_Log.d("公告:" + url);
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(url);
        }
        return root_view;
    }
}
