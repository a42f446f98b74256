package com.norvano.model;

public class GameConfig {

	private String userUrl, orderUrl, libaoUrl, serviceUrl, tuijianUrl, gameUrl;

	public GameConfig(String userUrl, String orderUrl, String libaoUrl, String serviceUrl, String tuijianUrl,
			String gameUrl) {
		this.userUrl = userUrl;
		this.orderUrl = orderUrl;
		this.libaoUrl = libaoUrl;
		this.serviceUrl = serviceUrl;
		this.tuijianUrl = tuijianUrl;
		this.gameUrl = gameUrl;
	}

	public String getUserUrl() {
		return userUrl;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public String getLibaoUrl() {
		return libaoUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public String getTuijianUrl() {
		return tuijianUrl;
	}

	public String getGameUrl() {
		return gameUrl;
	}
}
