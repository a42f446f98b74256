package com.pelmevan.msdk.api;

import android.os.Bundle;

public interface YXMResultListener {

    public void onSuccess(Bundle bundle);

    public void onFailture(int errorCode, String error_msg);
}
