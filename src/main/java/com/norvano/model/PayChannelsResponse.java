package com.norvano.model;

import java.util.List;

public class PayChannelsResponse {

	private List channels;
	private String platformBalance;

	public PayChannelsResponse(List channels, String platformBalance) {
		this.channels = channels;
		this.platformBalance = platformBalance;
	}

	public List getChannels() {
		return channels;
	}

	public String getPlatformBalance() {
		return platformBalance;
	}
}
