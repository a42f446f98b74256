package com.norvano.callback;

public abstract class ResultCallback {

    public abstract void onResponse(Object response);

    public abstract void onFailure(int code, String msg);
}
