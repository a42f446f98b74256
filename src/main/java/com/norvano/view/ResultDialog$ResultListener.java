package com.norvano.view;

public interface ResultDialog$ResultListener {

	void onClick(String result);
}
