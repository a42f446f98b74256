package com.norvano.activity;

import android.view.MotionEvent;
import android.view.View;

class UserinfoTouchListener implements View.OnTouchListener {

	final MxUserinfoActivity activity;

	UserinfoTouchListener(MxUserinfoActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}

}
