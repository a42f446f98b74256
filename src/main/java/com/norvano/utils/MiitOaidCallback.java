/*
 * Receives the identifiers that MdidSdkHelper.InitSdk produces for initOaid: it reads the OAID,
 * VAID and AAID, shuts the supplier down, passes only the OAID to the wrapped MiitInitListener,
 * and logs all three under "kk".
 */
package com.norvano.utils;

import android.support.annotation.Keep;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.norvano.common.MiitInitListener;

class MiitOaidCallback implements IIdentifierListener {
	private final MiitInitListener listener;

	MiitOaidCallback(MiitInitListener listener) {
		this.listener = listener;
	}

	@Override
	@Keep
	public void OnSupport(boolean supported, IdSupplier supplier) {
		String OAID = supplier.getOAID();
		String VAID = supplier.getVAID();
		String AAID = supplier.getAAID();
		supplier.shutDown();
		listener.Success(OAID);

		Log.i("kk", "oaid" + OAID + "vaid" + VAID + "aaid" + AAID);
	}
}
