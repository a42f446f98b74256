package com.pelmevan.msdk.api;

public interface MRequestCallBack {

    public void onRequestSuccess(String result);

    public void onRequestError(String description);
}
