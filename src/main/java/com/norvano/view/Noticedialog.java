package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付前的公告，确定后继续
 */
public class Noticedialog extends Dialog {

	public Noticedialog(Context context, int theme, String note, View.OnClickListener listener) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		TextView text = new TextView(context);
		text.setText(note);
		layout.addView(text);
		Button button = new Button(context);
		button.setText("确定");
		button.setOnClickListener(listener);
		layout.addView(button);
		setContentView(layout);
		setCancelable(false);
	}
}
