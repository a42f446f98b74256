/*
 * Drives the payment screen. onCreate picks a portrait or landscape layout, initData reads the
 * order from the "pay_info" intent extra, bindViews wires the views, and startQuickPayment asks
 * PaySdkManager to load the channels, passing this activity's handler. PaymentHandler then routes
 * results into showPaymentInfo, openWebPage, showResult and the close paths. The close paths in
 * the handler, the listeners and the back key call sendResult, which clears SdkConfig.isPaying and
 * posts message 2 to MxApi.handler. The same order fields are passed into every setPayParams call.
 */
package com.norvano.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvano.adapter.PaymentAdapter;
import com.norvano.config.SdkConfig;
import com.norvano.common.MxApi;
import com.norvano.model.PayChannelsResponse;
import com.norvano.model.PayOrder;
import com.norvano.model.PaymentInfo;
import com.norvano.sdk.PaySdkManager;
import com.norvano.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

public class MxPymentActivity extends MxBaseActivity {

  private ImageView backButton;
  private TextView userNameView;
  private TextView amountView;
  private TextView qqView;
  private TextView phoneView;
  private PaymentAdapter adapter;
  private GridView cardGrid;
  public PaymentInfo paymentInfo;
  public String appKey = "";
  public String agent = "";
  public String serverId = "";
  public String billNo = "";

  public String amount = "";
  public String extraInfo = "";
  public String subject = "";
  public String uid = "";
  public String isTest = "";
  private String roleName;
  private String roleLevel;
  private String roleId;
  public String extraData = "";
  public String channel = "";
  public String extraFlag = "";

  private String extraRoleInfo;
  /**
   * Stops the web payment page from being launched twice. openWebPage clears it, and it is set
   * again only when onActivityResult gets request code 10 with non-null data.
   */
  private boolean canOpenWeb = true;
  /**
   * Set in onCreate from the current orientation. showPaymentInfo uses it to choose the spacing of
   * the QQ label.
   */
  private boolean portrait = true;
  ResultDialog resultDialog;
  private TextView flatMoneyView;
  private Button ptbButton;

  /**
   * Raw list of channels. initData starts it empty so the adapter built in bindViews has a list to
   * show; showPaymentInfo later replaces it with the channels from the server response.
   */
  List payItems;
  /**
   * Passed to PaySdkManager in every setPayParams call, so payment results come back as messages
   * handled by PaymentHandler.
   */
  private Handler handler = new PaymentHandler(this);

  /**
   * Copies each order field from the parcelable. appId is inherited from the base activity, not
   * declared here. The uid falls back to SdkConfig.uid when the order's uid is null or empty.
   */
  public  void initData() {
    if (this.getIntent() != null) {
      this.paymentInfo = ((PaymentInfo)this.getIntent().getParcelableExtra("pay_info"));
      this.appId = this.paymentInfo.getAppid();
      this.appKey = this.paymentInfo.getAppKey();
      this.agent = this.paymentInfo.getAgent();
      this.serverId = this.paymentInfo.getServerid();
      this.billNo = this.paymentInfo.getBillno();
      this.amount = this.paymentInfo.getAmount();
      this.extraInfo = this.paymentInfo.getExtrainfo();
      this.subject = this.paymentInfo.getSubject();
      this.uid = this.paymentInfo.getUid();
      this.extraData = "0";
      if ((this.uid == null) || (this.uid.equals(""))) {
        this.uid = SdkConfig.uid;
      }
      this.isTest = this.paymentInfo.getIstest();
      this.roleName = this.paymentInfo.getRolename();
      this.roleLevel = this.paymentInfo.getRolelevel();
      this.roleId = this.paymentInfo.getRoleid();
      this.payItems = new ArrayList();
    }
  }

  /**
   * The flag is both an intent extra and the request code. PaymentHandler passes 10, which is the
   * only code onActivityResult handles. While canOpenWeb is false, further calls do nothing.
   */
  public void openWebPage(int flag, String url) {
    if (this.canOpenWeb) {
      Intent intent = new Intent();
      intent.putExtra("url", url);
      intent.putExtra("type", flag);
      intent.setClass(this, MxPywebActivity.class);
      startActivityForResult(intent, flag);
      this.canOpenWeb = false;
    }
  }

  public void handlePayInfo(PayOrder order) {
    String mz = order.getMz();
    String oid = order.getOrderId();
    String spid = order.getSpId();
    String md5 = order.getMd5();
    String content = order.getBaseUrl() + "?mz=" + mz + "&md5=" + md5 + "&uid=" + this.uid + "&oid=" + oid + "&spid=" + spid;
    order.getData();
  }

  /**
   * Looks up views by resource name through SdkConfig. It must run after setContentView and after
   * initData, because the adapter wraps the payItems list created there.
   */
  private void bindViews() {
    this.backButton = ((ImageView)findViewById(SdkConfig.getResourceId(this, "mx_backiv", "id")));

    this.userNameView = ((TextView)findViewById(SdkConfig.getResourceId(this, "usernametv", "id")));
    this.amountView = ((TextView)findViewById(SdkConfig.getResourceId(this, "tvamount", "id")));
    this.qqView = ((TextView)findViewById(SdkConfig.getResourceId(this, "tvqq", "id")));
    this.phoneView = ((TextView)findViewById(SdkConfig.getResourceId(this, "tviphone", "id")));
    this.cardGrid = ((GridView)findViewById(SdkConfig.getResourceId(this, "cardgrid", "id")));
    this.adapter = new PaymentAdapter(this, this.payItems);
    this.cardGrid.setAdapter(this.adapter);
    this.cardGrid.setOnItemClickListener(new PaymentItemClickListener(this));

    this.backButton.setOnClickListener(new PaymentBackClickListener(this));
    this.ptbButton = ((Button)findViewById(SdkConfig.getResourceId(this, "btptb", "id")));
    this.ptbButton.setOnClickListener(new PlatformPayClickListener(this));
    this.flatMoneyView = ((TextView)findViewById(SdkConfig.getResourceId(this, "mxflatpaymoney", "id")));
  }

  /**
   * Swaps in the response's channels by building a new adapter. Fills in the amount and the
   * service contacts, and shows the user name, falling back to the uid when no name is set. Shows
   * the platform balance, and hides the platform-pay button when no platform URL is configured.
   */
  public void showPaymentInfo(final PayChannelsResponse resp) {
    try {
      this.payItems = resp.getChannels();
      this.adapter = new PaymentAdapter(this, this.payItems);
      this.adapter.notifyDataSetChanged();

      this.cardGrid.setAdapter(this.adapter);
      this.amountView.setText(this.amount);
      if (this.portrait)
        this.qqView.setText("客服QQ：" + SdkConfig.serviceInfo.get("qq"));
      else {
        this.qqView.setText("客服   QQ：" + SdkConfig.serviceInfo.get("qq"));
      }
      this.phoneView.setText("客服电话：" + SdkConfig.serviceInfo.get("phone"));
      String userName = SdkConfig.userName;
      if ((userName == null) || (userName.equals(""))) {
        userName = SdkConfig.uid;
      }

      this.userNameView.setText(userName + "");
      this.flatMoneyView.setText(resp.getPlatformBalance() + "");

      if (TextUtils.isEmpty(SdkConfig.platformUrl))
        this.ptbButton.setVisibility(View.GONE);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Only the first call creates and shows the dialog; later calls do nothing while resultDialog is
   * set. The dialog is made non-cancelable before it is shown.
   */
  public void showResult(String result) {
    if (this.resultDialog == null) {
      this.resultDialog = new ResultDialog(this, getResources().getIdentifier("mx_MyDialog", "style", getPackageName()), result, new PaymentResultListener(this));

      if (this.resultDialog != null) {
        this.resultDialog.setCancelable(false);
        this.resultDialog.show();
      }
    }
  }

  /**
   * Posts a message with what = 2 and obj = billno, either a bill number or "close", to
   * MxApi.handler after clearing SdkConfig.isPaying.
   */
  public void sendResult(String billno) {
    Intent intent = new Intent();
    intent.putExtra("billno", billno);
    Message msg = new Message();
    msg.obj = billno;
    msg.what = 2;
    SdkConfig.isPaying = false;
    MxApi.handler.sendMessage(msg);
  }

  /**
   * Does nothing for a null or empty url. Otherwise it opens the url through an external VIEW
   * intent.
   */
  public void openUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      startActivity(intent);
    }
  }

  /**
   * Handles only request code 10, and only when data came back. It re-enables openWebPage and
   * shows the "result" extra through showResult.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null)
      switch (requestCode) {
      case 10:
        this.canOpenWeb = true;
        String result = data.getStringExtra("result");
        showResult(result);
        break;
      default:
        break;
    }
  }

  /**
   * The order matters here: the layout must be set before bindViews finds the views, and initData
   * must fill the order fields before startQuickPayment sends them.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    int orient = getResources().getConfiguration().orientation;
    if (orient == Configuration.ORIENTATION_PORTRAIT) {
      setContentView(SdkConfig.getResourceId(this, "mxpay_portrait", "layout"));
      this.portrait = true;
    } else {
      setContentView(SdkConfig.getResourceId(this, "mxpay", "layout"));

      this.portrait = false;
    }
    initData();
    bindViews();

    startQuickPayment();
  }

  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Back reports "close" to MxApi before the default key handling runs.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      sendResult("close");
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Uses the same parameters as startPayment, but starts the SMS flow instead of startPay.
   */
  final void startPaymentAlt(String channelCode, String name)
  {
    PaySdkManager.getInstance().setPayParams(this, this.appId, this.appKey, this.agent, this.billNo, this.uid, this.amount, channelCode, name, this.serverId, this.extraInfo, this.subject, this.isTest, this.roleName, this.roleLevel, this.extraRoleInfo, this.roleId, "", this.handler);

    PaySdkManager.getInstance().startSmsPay();
  }

  void startPayment(String channelCode, String name) {
    PaySdkManager.getInstance().setPayParams(this, this.appId, this.appKey, this.agent, this.billNo, this.uid, this.amount, channelCode, name, this.serverId, this.extraInfo, this.subject, this.isTest, this.roleName, this.roleLevel, this.extraRoleInfo, this.roleId, "", this.handler);

    PaySdkManager.getInstance().startPay();
  }

  /**
   * Uses channel code "5" with an empty name and only loads channels. PaymentHandler's message 6
   * is the one that carries a PayChannelsResponse into showPaymentInfo.
   */
  private void startQuickPayment() {
    PaySdkManager.getInstance().setPayParams(this, this.appId, this.appKey, this.agent, this.billNo, this.uid, this.amount, "5", "", this.serverId, this.extraInfo, this.subject, this.isTest, this.roleName, this.roleLevel, this.extraRoleInfo, this.roleId, "", this.handler);

    PaySdkManager.getInstance().loadPayChannels();
  }
}
