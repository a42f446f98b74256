/*
 * Shows a web page for one menu entry inside the parent ZalleRen_FloatDialogFragment. onCreateView
 * inflates the layout and sends the parent's back icon and the dialog's back key to the WebView's
 * history. onActivityCreated picks a MenuInfo from the parent's list and passes its redirect URL
 * to loadWebViewData. loadWebViewData appends account, role and timestamp query parameters, then
 * initView configures the WebView, attaches its clients and loads the page. The remaining
 * lifecycle callbacks forward pause and resume to the WebView and destroy it at the end.
 */
package com.mironia.dialog.floats;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hy.gametools.utils.HY_ToastUtils;
import com.mironia.manager.ZalleRen_RoleInfo;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ZalleRen_DialogCommonFragment extends Fragment {
    /**
     * Set to null in onDestroy, so every later use checks it first.
     */
    public WebView mWebView;
    private ProgressBar mProgressBar;
    private ArrayList<MenuInfo> mList;
    private ZalleRen_FloatDialogFragment dialogFragment;
    /**
     * Raised before each load and consumed by the first doUpdateVisitedHistory after it, so the
     * back key cannot return to pages shown before that load.
     */
    private boolean needClearHistory;
    private String copyText;
    private WebSettings webSettings;
    private String pass_word;
    /**
     * Bundle key read in onActivityCreated; the value "box" selects the gift-pack entry.
     */
    private String CUN_HAO_XIANG = "cunhaoxiang";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(HY_Utils.getLayoutId(getActivity(), "zalleren_float_dialog_fragment"), null);
        mWebView = (WebView) root_view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_web"));
        mProgressBar = (ProgressBar) root_view.findViewById(HY_Utils.getId(getActivity(), "hy_dialog_loading"));
        // The cast requires the parent to be a ZalleRen_FloatDialogFragment: any other parent
        // throws ClassCastException, and a missing parent fails on the next line.
        dialogFragment = (ZalleRen_FloatDialogFragment) getParentFragment();
        if (dialogFragment.mCallBackIv != null) {
            dialogFragment.mCallBackIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            });
        }

        if (dialogFragment.getDialog() != null) {
            // setOnKeyListener replaces whatever listener the dialog had, and
            // ZalleRen_DialogUserFragment installs its own, so the fragment whose view was created
            // last decides what the back key does.
            dialogFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent en) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && en.getAction() == KeyEvent.ACTION_DOWN) {
                        // 当前页面有上一页，点击返回键，使得WebView返回上一页面
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            dialogFragment.dismiss();
                        }
                        // Consuming the down event stops the dialog's default cancel from running;
                        // key-up and other keys return false and fall through.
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
        Bundle bundle = getArguments();
        // getInt returns 0 when "id" is absent, which selects the first menu entry.
        int id = bundle.getInt("id");
        String item_name = bundle.getString(CUN_HAO_XIANG);
        mList = dialogFragment.getList();
        if ("box".equals(item_name)) {//打开礼包
            // Every entry whose title equals "礼包" starts a load, so with several matches the last
            // call wins; with none, the WebView stays empty.
            for (int i = 0; i < mList.size(); i++) {
                if ("礼包".equals(mList.get(i).getTitle())) {
                    loadWebViewData(mList.get(i).getRedirect_url(), true);
                }
            }
        } else {
            // id must be a valid index into the parent's list, or get throws
            // IndexOutOfBoundsException.
            loadWebViewData(mList.get(id).getRedirect_url(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Nulling the field after destroy makes the lifecycle checks and both back listeners
            // skip the WebView.
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 加载数据
     *
     * @param urlString
     * @param isBox     是否打开礼包
     */
    public void loadWebViewData(String urlString, Boolean isBox) {
        // If the WebView is already gone, the flag stays unchanged, and the failure in initView is
        // caught by its own try block.
        if (mWebView != null) {
            needClearHistory = true;
        }
        // The "AccountInfo" entry is a JSON object keyed by user name; a missing key throws inside
        // the try, so pass_word keeps whatever value it held before.
        String password_json = HY_Utils.getData(getActivity(), "AccountInfo", "");
        if (!TextUtils.isEmpty(password_json)) {
            try {
                JSONObject password_object = new JSONObject(password_json);
                pass_word = password_object.getString(ZalleRen_SDK.mUser.getUserName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // urlString is expected to carry no query of its own, because "?app_id=" is appended
        // directly; each value is passed through Uri.encode.
        StringBuffer url = new StringBuffer();
        url.append(urlString).append("?app_id=").append(Uri.encode(HY_Constants.APPID)).append("&channel_id=").append(Uri.encode(HY_Constants.CHANNEL_CODE))
                .append("&user_name=").append(Uri.encode(ZalleRen_SDK.mUser.getUserName())).append("&pass_word=").append(Uri.encode(pass_word))
                .append("&guid=").append(Uri.encode(ZalleRen_SDK.mUser.getUserId())).append("&zone_id=").append(Uri.encode(ZalleRen_RoleInfo.zoneId))
                .append("&zone_name=").append(Uri.encode(ZalleRen_RoleInfo.zoneName)).append("&role_id=").append(Uri.encode(ZalleRen_RoleInfo.roleId))
                .append("&role_name=").append(Uri.encode(ZalleRen_RoleInfo.roleName)).append("&token=").append(Uri.encode(ZalleRen_SDK.mUser.getToken()));
        // The 17-digit stamp runs down to milliseconds, so, for example, a load at 14:05:09.007
        // ends v with 140509007, and each load gets a distinct URL.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = formatter.format(new Date());
        url.append("&v=").append(time);
        if (!TextUtils.isEmpty(ZalleRen_SDK.mUser.getBBSReferer())) {
            url.append("&bbs_refere=").append(Uri.encode(ZalleRen_SDK.mUser.getBBSReferer()));
        }
        // Gift-pack loads add type=box after all the other parameters.
        if (isBox) {
            initView(url.toString() + "&type=box");
        } else {
            initView(url.toString());
        }
    }

    private void initView(String url) {
        try {
            // 参数里有密码和token，只记录地址部分
            HY_Log.d("url:" + url.split("\\?")[0]);
            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            mWebView.requestFocusFromTouch();
            mWebView.loadUrl(url);
            webSettings = mWebView.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            //设置优先级
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Downloads go to whatever activity handles ACTION_VIEW for that URL; if none can
            // start, the exception is logged and the download is dropped.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        HY_Log.e("error:" + e.toString());
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar hides; any lower value shows it with that progress, so a new
                    // navigation brings it back.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void doUpdateVisitedHistory(WebView view, String url,
                                                   boolean isReload) {
                    super.doUpdateVisitedHistory(view, url, isReload);
                    // Clearing only once, right after the first page of a new load enters history,
                    // makes canGoBack false there, so back dismisses the dialog instead of
                    // returning to the previous menu page.
                    if (needClearHistory) {
                        needClearHistory = false;
                        view.clearHistory();
                    }
                }

                /*
                 * WebView拦截Url
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    boolean result;
                    Uri uri = Uri.parse(url);
                    // "api:" links are handled in place and never loaded: the "copy" authority
                    // puts the text parameter on the clipboard, and "toast" shows it. Every other
                    // scheme goes to the default handling.
                    if (uri.getScheme().equals("api")) {
                        if (uri.getAuthority().equals("copy")) {
                            // Kept in a field; getQueryParameter returns null when the link has no
                            // text parameter.
                            copyText = uri.getQueryParameter("text");
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            cm.setText(copyText);
                            HY_ToastUtils.show(getActivity(), "已复制到剪切板");
                        }
                        if (uri.getAuthority().equals("toast")) {
                            String text = uri.getQueryParameter("text");
                            if (!TextUtils.isEmpty(text)) {
                                HY_ToastUtils.show(getActivity(), text);
                            }
                        }
                        HY_Log.i("url:" + url);
                        result = true;
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                    return result;
                }

                /**
                 * 加载错误的时候
                 */
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    HY_Log.d("onReceivedError");
                    // Only a toast is shown; the WebView keeps whatever error content it has.
                    HY_ToastUtils.show(getActivity(), "网络异常，请检查网络");
                }
            });
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception e) {
            HY_Log.d("页面展示异常");
            e.printStackTrace();
        }
    }

}
