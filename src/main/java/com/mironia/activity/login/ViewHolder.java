/*
 * Groups a TextView and a Button as package-private fields for one holder.
 */
package com.mironia.activity.login;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder {
    TextView text;
    Button delect;
}
