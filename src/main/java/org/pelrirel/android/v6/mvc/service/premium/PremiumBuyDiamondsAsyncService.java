/*
 * Loads the diamond shop and tells the server whether Play billing is available and which payment
 * provider id applies, for example googleBillingAvailable=true&paymentProviderId=1.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class PremiumBuyDiamondsAsyncService extends AbstractAsyncService {

	public void load(boolean googleBillingAvailable, int paymentProviderId) {
		request("/premium/buyDiamonds", PremiumBuyDiamondsEntity.class,
				"googleBillingAvailable", googleBillingAvailable, "paymentProviderId", paymentProviderId);
	}
}
