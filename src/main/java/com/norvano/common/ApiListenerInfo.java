package com.norvano.common;

public interface ApiListenerInfo {

	void onSuccess(Object obj);

	void onFailed(int code, String msg);
}
