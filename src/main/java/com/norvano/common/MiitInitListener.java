package com.norvano.common;

public interface MiitInitListener {

	void Success(String oaid);

	void fail(String msg);
}
