/*
 * Handler that keeps its MxPywebActivity; handleMessage switches on msg.what but acts on no value.
 */
package com.norvano.activity;

import android.os.Handler;
import android.os.Message;

class PywebHandler extends Handler {
	
	final MxPywebActivity activity;

	PywebHandler(MxPywebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
