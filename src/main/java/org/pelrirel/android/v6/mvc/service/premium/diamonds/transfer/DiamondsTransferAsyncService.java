/*
 * Asks the inherited request for /premium/diamonds/transfer with no parameters, naming
 * DiamondsTransferEntity as the class the answer is read into.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class DiamondsTransferAsyncService extends AbstractAsyncService {

	public void loadGet() {
		request("/premium/diamonds/transfer", DiamondsTransferEntity.class);
	}
}
