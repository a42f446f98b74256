/* Stand-in for the MSA OAID SDK (com.bun.miitmdid), which can't be had here: answers at once with a fixed OAID. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

	public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
		listener.OnSupport(true, new IdSupplier() {
			public String getOAID() {
				return "00000000-oaid-standin";
			}

			public String getVAID() {
				return "";
			}

			public String getAAID() {
				return "";
			}

			public void shutDown() {
			}
		});
		return 0;
	}
}
