/*
 * Four premium loaders, each a GET with no parameters whose reply Gson maps to that screen's
 * entity; results go to the callback given to AsyncServiceFactory.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class PremiumAsyncService extends AbstractAsyncService {

	public void loadVacantion() {
		request("/premium/vacantion", VacantionModEntity.class);
	}

	public void loadHoliday() {
		request("/premium/holiday", HolidayProtectionEntity.class);
	}

	public void loadPremium() {
		// Requests /premium/activate and parses into PremiumActivateExtendEntity, whereas
		// loadPremiumHomeView uses PremiumHomeEntity.
		request("/premium/activate", PremiumActivateExtendEntity.class);
	}

	public void loadPremiumHomeView() {
		request("/premium/home", PremiumHomeEntity.class);
	}
}
