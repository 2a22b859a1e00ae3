/*
 * Asks the inherited request for /premium/diamonds/donate with no parameters, naming
 * DiamondsDonateEntity as the class of the answer.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.donate;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class DiamondsDonationAsyncService extends AbstractAsyncService {

	public void load() {
		request("/premium/diamonds/donate", DiamondsDonateEntity.class);
	}
}
