package com.pelmevan.sdk.core;

import android.os.Bundle;

public interface YXSDKListener {

	public void onSuccess(Bundle bundle);

	public void onFailture(int code, String msg);
}
