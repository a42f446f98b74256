/*
 * Holds one payment row's icon, name and layout views together with the PaymentAdapter given to
 * its constructor.
 */
package com.norvano.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

	ImageView icon;
	
	TextView name;
	
	LinearLayout layout;
	
	final PaymentAdapter adapter;
	
	ViewHolder(PaymentAdapter paymentAdapter) {
		super();
		adapter = paymentAdapter;
	}
	
}
