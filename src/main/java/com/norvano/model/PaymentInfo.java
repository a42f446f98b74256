package com.norvano.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvano.config.SdkConfig;
import com.norvano.utils.DeviceInfoUtils;

/**
 * 支付信息：appid、appKey、uid 取自 SdkConfig（MxApi.init、登录后），agent 取自渠道号，其余由游戏传入：
 * new PaymentInfo(context, serverId, billno(订单号), amount(金额,元), extrainfo, subject(商品名), roleName, roleLevel, roleId)
 */
public class PaymentInfo implements Parcelable {

	private int appid;
	private String appKey, agent = "", serverid, billno, amount, extrainfo, subject, uid, istest, rolename,
			rolelevel, roleid;

	public PaymentInfo(Context context, String serverid, String billno, String amount, String extrainfo,
			String subject, String rolename, String rolelevel, String roleid) {
		this.appid = SdkConfig.appId;
		this.appKey = SdkConfig.appKey;
		this.uid = SdkConfig.uid;
		try {
			this.agent = DeviceInfoUtils.getAgentChannel(context);
		} catch (Exception e) {
		}
		this.serverid = serverid;
		this.billno = billno;
		this.amount = amount;
		this.extrainfo = extrainfo;
		this.subject = subject;
		this.istest = "0";
		this.rolename = rolename;
		this.rolelevel = rolelevel;
		this.roleid = roleid;
	}

	private PaymentInfo(Parcel in) {
		appid = in.readInt();
		String[] s = in.createStringArray();
		appKey = s[0];
		agent = s[1];
		serverid = s[2];
		billno = s[3];
		amount = s[4];
		extrainfo = s[5];
		subject = s[6];
		uid = s[7];
		istest = s[8];
		rolename = s[9];
		rolelevel = s[10];
		roleid = s[11];
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appid);
		dest.writeStringArray(new String[] { appKey, agent, serverid, billno, amount, extrainfo, subject, uid,
				istest, rolename, rolelevel, roleid });
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
		public PaymentInfo createFromParcel(Parcel in) {
			return new PaymentInfo(in);
		}

		public PaymentInfo[] newArray(int size) {
			return new PaymentInfo[size];
		}
	};

	public int getAppid() {
		return appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAgent() {
		return agent;
	}

	public String getServerid() {
		return serverid;
	}

	public String getBillno() {
		return billno;
	}

	public String getAmount() {
		return amount;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public String getSubject() {
		return subject;
	}

	public String getUid() {
		return uid;
	}

	public String getIstest() {
		return istest;
	}

	public String getRolename() {
		return rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}
}
