package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvano.config.SdkConfig;

/**
 * 支付结果
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

	public interface ResultListener {

		void onClick(String result);
	}

	private String result;
	private ResultListener listener;

	public ResultDialog(Context context, int theme, String result, ResultListener listener) {
		super(context, theme);
		this.result = result;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SdkConfig.getResourceId(getContext(), "mxrecharge_result", "layout"));
		((TextView) findViewById(SdkConfig.getResourceId(getContext(), "result", "id"))).setText(result);
		findViewById(SdkConfig.getResourceId(getContext(), "resultbutton", "id")).setOnClickListener(this);
	}

	public void onClick(View v) {
		listener.onClick("close");
	}
}
