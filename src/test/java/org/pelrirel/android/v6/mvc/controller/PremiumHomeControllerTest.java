/*
 * Tests that PremiumHomeController's load and open methods request their path from the test server
 * and pass the callback a ViewAndModel with the expected view class, an entity of the expected
 * type and the very Bundle given to the call. The recorder is installed as callback before each
 * test. assertOpens drives one call, waits for exactly one recorded result and removes it, so
 * several calls in one test each wait for their own result.
 */
package org.pelrirel.android.v6.mvc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.ServerTest;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumHomeController;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.view.premium.FourtyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateExtendView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsCompactView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.VacantionModView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

public class PremiumHomeControllerTest extends ServerTest {
	private final Recorder recorder = new Recorder();
	private final PremiumHomeController controller = new PremiumHomeController();

	@Before
	public void listen() {
		controller.setCallback(recorder);
	}

	/**
	 * load receives the fresh Bundle, so a controller method reference fits as a Consumer<Bundle>.
	 */
	private void assertOpens(Consumer<Bundle> load, String request, Class<?> view, Class<?> entity) throws Exception {
		Bundle bundle = new Bundle();
		load.accept(bundle);
		// Waits until the recorder has counted one callback; the earlier result was removed, so
		// the count starts again from zero.
		await(() -> recorder.count() == 1);
		ViewAndModel<?> result = recorder.results.remove(0);
		assertEquals(request, lastRequest());
		assertSame(view, result.getViewClass());
		assertSame(entity, result.getModel().getClass());
		// assertSame checks that the controller passes the same Bundle object through, not an
		// equal copy.
		assertSame(bundle, result.getArgs());
	}

	@Test
	public void eachLoadRequestsItsPathAndOpensItsView() throws Exception {
		assertOpens(controller::loadDiamondsDonate, "/premium/diamonds/donate", DiamondsDonationWordCupView.class, DiamondsDonateEntity.class);
		assertOpens(controller::loadDiamondsTransfer, "/premium/diamonds/transfer", DiamondsTransferTabHostView.class, DiamondsTransferEntity.class);
		assertOpens(controller::loadVacantionMod, "/premium/vacantion", VacantionModView.class, VacantionModEntity.class);
		assertOpens(controller::loadHolidayProtection, "/premium/holiday", HolidayProtectionView.class, HolidayProtectionEntity.class);
		assertOpens(controller::loadPremium, "/premium/activate", PremiumActivateExtendView.class, PremiumActivateExtendEntity.class);
		// Without a resolvable billing service and under the default store the request carries
		// false and provider 1.
		assertOpens(controller::openBuyDiamonds, "/premium/buyDiamonds?googleBillingAvailable=false&paymentProviderId=1",
				PremiumBuyDiamondsCompactView.class, PremiumBuyDiamondsEntity.class);
		assertOpens(controller::loadTenHoursIncome, "/premium/income/tenHours", TenHoursIncomeView.class, TenHoursIncomeEntity.class);
		assertOpens(controller::loadForthyEightHoursIncome, "/premium/income/fortyEightHours", FourtyEightHoursIncomeView.class, FortyEightHoursIncomeEntity.class);
		assertOpens(controller::loadResourceCaskets, "/premium/caskets", ResourceCasketsView.class, ResourceCasketsEntity.class);
		assertOpens(controller::reloadPremium, "/premium/home", PremiumHomeView.class, PremiumHomeEntity.class);
	}

	@Test
	public void buyDiamondsCarriesGoogleBillingAndTheCurrentStoresProvider() throws Exception {
		// Registering a service for the billing bind intent makes the package manager resolve it,
		// which turns the query flag to true.
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo service = new ResolveInfo();
		service.serviceInfo = new ServiceInfo();
		service.serviceInfo.packageName = "com.android.vending";
		service.serviceInfo.name = "BillingService";
		shadowOf(PelriRelV6App.getInstance().getPackageManager()).addResolveInfoForIntent(billing, service);
		// The Viber store changes the provider id in the request to 3.
		ReleaseConfigurations.CURRENT_STORE = ReleaseConfigurations.Store.VIBER;
		assertOpens(controller::openBuyDiamonds, "/premium/buyDiamonds?googleBillingAvailable=true&paymentProviderId=3",
				PremiumBuyDiamondsCompactView.class, PremiumBuyDiamondsEntity.class);
	}

	@Test
	public void buyDiamondsForFriendOpensThePlayersSearchAtOnce() {
		Bundle args = new Bundle();
		// Nothing is fetched here: the result is already recorded when the call returns, so no
		// await is needed.
		controller.openBuyDiamondsForFriend(args);
		ViewAndModel<?> result = recorder.results.get(0);
		assertSame(PlayersSearchView.class, result.getViewClass());
		assertNull(result.getModel());
		assertSame(args, result.getArgs());
		// The controller writes arg_from into the caller's Bundle before handing it on.
		assertEquals(2, args.getInt("arg_from"));
		// No request reached the test server.
		assertTrue(server.getRequests().isEmpty());
	}
}
