package com.norvano.model;

public class PayOrder {

	private String payUrl, message, mz, orderId, spId, md5, baseUrl, data;

	public PayOrder(String payUrl, String message, String mz, String orderId, String spId, String md5,
			String baseUrl, String data) {
		this.payUrl = payUrl;
		this.message = message;
		this.mz = mz;
		this.orderId = orderId;
		this.spId = spId;
		this.md5 = md5;
		this.baseUrl = baseUrl;
		this.data = data;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getMz() {
		return mz;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSpId() {
		return spId;
	}

	public String getMd5() {
		return md5;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getData() {
		return data;
	}
}
