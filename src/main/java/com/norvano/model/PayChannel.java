package com.norvano.model;

public class PayChannel {

	private String type, name;

	public PayChannel(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
