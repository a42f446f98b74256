package com.pelmevan.msdk.a;

import android.content.Context;
import android.widget.Toast;

public class b {

    public static void a(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
