/* Stand-in for the MSA OAID SDK (com.bun.miitmdid): its result listener. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
	void OnSupport(boolean supported, IdSupplier supplier);
}
