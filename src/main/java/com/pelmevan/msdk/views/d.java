package com.pelmevan.msdk.views;

import android.app.Dialog;
import android.content.Context;

public class d extends Dialog {

    public d(Context context) {
        super(context);
    }
}
