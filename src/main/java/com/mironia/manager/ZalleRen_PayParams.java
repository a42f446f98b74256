package com.mironia.manager;

/**
 * 支付参数
 */
public class ZalleRen_PayParams {
	private String gameOrderId;
	private String u9Uid;
	private String productName;
	private String payUrl;
	private int amount;
	private String body = "";
	private String appExtInfo = "";

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getU9Uid() {
		return u9Uid;
	}

	public void setU9Uid(String u9Uid) {
		this.u9Uid = u9Uid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body == null ? "" : body;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}

	public void setAppExtInfo(String appExtInfo) {
		this.appExtInfo = appExtInfo == null ? "" : appExtInfo;
	}
}
