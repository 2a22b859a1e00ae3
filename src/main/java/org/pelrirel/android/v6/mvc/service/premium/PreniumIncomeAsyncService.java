/*
 * Two income loaders, each a GET with no parameters, for the ten-hour and forty-eight-hour
 * entities; results reach the callback set by AsyncServiceFactory.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class PreniumIncomeAsyncService extends AbstractAsyncService {

	public void loadTenHoursIncome() {
		request("/premium/income/tenHours", TenHoursIncomeEntity.class);
	}

	public void loadForthyEightHoursIncome() {
		request("/premium/income/fortyEightHours", FortyEightHoursIncomeEntity.class);
	}
}
