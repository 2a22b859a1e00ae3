/*
 * Each public method opens one premium screen. Most of them create an async service through
 * AsyncServiceFactory and pass it an anonymous callback. When the result arrives, that callback
 * casts it to the entity the called load method returns and wraps it in a ViewAndModel with a view
 * class and the caller's Bundle. It then hands this to the callback field inherited from
 * AbstractController. The load call comes last, after the callback has been attached.
 * openBuyDiamondsForFriend makes no request and answers at once.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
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

/**
 * Applied to the whole class because several handlers below declare ViewAndModel without a type
 * argument.
 */
@SuppressWarnings("rawtypes")
public class PremiumHomeController extends AbstractController {
	/**
	 * Calls DiamondsDonationAsyncService.load() and shows the result in
	 * DiamondsDonationWordCupView with the same bundle. If the service delivers anything other
	 * than a DiamondsDonateEntity, the cast throws ClassCastException.
	 */
	public void loadDiamondsDonate(final Bundle bundle) {
		DiamondsDonationAsyncService service = AsyncServiceFactory
				.createAsyncService(DiamondsDonationAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The field is read when the result arrives, not when the request
								// starts. If the controller's callback was cleared while the
								// request ran, the result is dropped without a view being opened.
								if (callback != null) {
									DiamondsDonateEntity diamondsDonateEntity = (DiamondsDonateEntity) result;
									ViewAndModel diamondsDonationView = new ViewAndModel<DiamondsDonateEntity>(
											DiamondsDonationWordCupView.class,
											diamondsDonateEntity, bundle);
									callback.onResult(diamondsDonationView);
								}
							}
						});
		// The request starts only here, so the callback built above is already in place for any
		// result.
		service.load();
	}

	/**
	 * Unlike the other loaders, the result is not cast. Whatever Serializable loadGet() returns
	 * goes unchanged to DiamondsTransferTabHostView.
	 */
	public void loadDiamondsTransfer(final Bundle bundle) {
		DiamondsTransferAsyncService service = AsyncServiceFactory
				.createAsyncService(DiamondsTransferAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> diamondsTransferView = new ViewAndModel<Serializable>(
											DiamondsTransferTabHostView.class,
											result, bundle);
									callback.onResult(diamondsTransferView);
								}
							}
						});
		service.loadGet();
	}

	/**
	 * loadVacantionMod, loadHolidayProtection, loadPremium and reloadPremium all use
	 * PremiumAsyncService. Each cast is correct only for the load method its own method calls, so
	 * changing the call without the cast breaks at result time.
	 */
	public void loadVacantionMod(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									VacantionModEntity vacantionModEntity = (VacantionModEntity) result;
									ViewAndModel vacantionModView = new ViewAndModel<VacantionModEntity>(
											VacantionModView.class,
											vacantionModEntity, bundle);
									callback.onResult(vacantionModView);
								}
							}
						});
		// loadVacantion() must deliver a VacantionModEntity for the cast in the handler to
		// succeed.
		service.loadVacantion();
	}

	/**
	 * Same flow as loadVacantionMod, but it calls loadHoliday() and expects a
	 * HolidayProtectionEntity for HolidayProtectionView.
	 */
	public void loadHolidayProtection(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									HolidayProtectionEntity holidayProtectionEntity = (HolidayProtectionEntity) result;
									ViewAndModel holidayProtectionView = new ViewAndModel<HolidayProtectionEntity>(
											HolidayProtectionView.class,
											holidayProtectionEntity, bundle);
									callback.onResult(holidayProtectionView);
								}
							}
						});
		service.loadHoliday();
	}

	/**
	 * Opens PremiumActivateExtendView with the PremiumActivateExtendEntity returned by
	 * loadPremium().
	 */
	public void loadPremium(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									PremiumActivateExtendEntity premiumActivateExtendEntity = (PremiumActivateExtendEntity) result;
									ViewAndModel premiumActivateExtendView = new ViewAndModel<PremiumActivateExtendEntity>(
											PremiumActivateExtendView.class,
											premiumActivateExtendEntity, bundle);
									callback.onResult(premiumActivateExtendView);
								}
							}
						});
		service.loadPremium();
	}

	/**
	 * This handler has no null guard, so the inherited callback must still be set when the result
	 * arrives or a NullPointerException follows. The result is shown in the compact buy-diamonds
	 * view.
	 */
	public void openBuyDiamonds(final Bundle bundle) {
		PremiumBuyDiamondsAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumBuyDiamondsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								PremiumBuyDiamondsEntity premiumBuyDiamondsEntity = (PremiumBuyDiamondsEntity) result;
								ViewAndModel<PremiumBuyDiamondsEntity> premiumBuyDiamondsView = new ViewAndModel<PremiumBuyDiamondsEntity>(
										PremiumBuyDiamondsCompactView.class,
										premiumBuyDiamondsEntity, bundle);
								callback.onResult(premiumBuyDiamondsView);
							}
						});
		// The request carries two values read at call time: whether Google billing is available in
		// this app, and the payment provider id of the store set in ReleaseConfigurations for this
		// release.
		service.load(PelriRelV6App.isGoogleBillingAvailable(),
				ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	/**
	 * loadTenHoursIncome and loadForthyEightHoursIncome share PreniumIncomeAsyncService. Only the
	 * load method, entity cast and view class differ.
	 */
	public void loadTenHoursIncome(final Bundle bundle) {
		PreniumIncomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PreniumIncomeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									TenHoursIncomeEntity tenHoursIncomeEntity = (TenHoursIncomeEntity) result;
									ViewAndModel tenHoursIncomeView = new ViewAndModel<TenHoursIncomeEntity>(
											TenHoursIncomeView.class,
											tenHoursIncomeEntity, bundle);
									callback.onResult(tenHoursIncomeView);
								}
							}
						});
		service.loadTenHoursIncome();
	}

	/**
	 * Expects a FortyEightHoursIncomeEntity from loadForthyEightHoursIncome() and opens
	 * FourtyEightHoursIncomeView with it.
	 */
	public void loadForthyEightHoursIncome(final Bundle bundle) {
		PreniumIncomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PreniumIncomeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									FortyEightHoursIncomeEntity fortyEightHoursIncomeEntity = (FortyEightHoursIncomeEntity) result;
									ViewAndModel fortyEightHoursIncomeView = new ViewAndModel<FortyEightHoursIncomeEntity>(
											FourtyEightHoursIncomeView.class,
											fortyEightHoursIncomeEntity, bundle);
									callback.onResult(fortyEightHoursIncomeView);
								}
							}
						});
		service.loadForthyEightHoursIncome();
	}

	/**
	 * Loads caskets through ResourceCasketsAsyncService and opens ResourceCasketsView with the
	 * ResourceCasketsEntity it returns.
	 */
	public void loadResourceCaskets(final Bundle bundle) {
		ResourceCasketsAsyncService service = AsyncServiceFactory
				.createAsyncService(ResourceCasketsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ResourceCasketsEntity resourceCasketsEntity = (ResourceCasketsEntity) result;
									ViewAndModel resourceCasketsView = new ViewAndModel<ResourceCasketsEntity>(
											ResourceCasketsView.class,
											resourceCasketsEntity, bundle);
									callback.onResult(resourceCasketsView);
								}
							}
						});
		service.loadCaskets();
	}

	/**
	 * Changes the caller's Bundle in place, so the caller sees the added key afterwards. A null
	 * args fails here with NullPointerException.
	 */
	public void openBuyDiamondsForFriend(final Bundle args) {
		args.putInt("arg_from", 2);

		// No request is made: the search view opens with a null model and the caller's args,
		// which now tell it that it was opened from here.
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> playersSearchView = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, null, args);

		// The result is delivered synchronously inside this call, before the method returns.
		// callback must be non-null at that moment, since it is not checked.
		callback.onResult(playersSearchView);

	}

	/**
	 * Fetches the premium home data again through loadPremiumHomeView() and opens PremiumHomeView
	 * with the given args. The unchecked suppression sits on the method here, so it covers the raw
	 * ViewAndModel inside the anonymous handler.
	 */
	@SuppressWarnings("unchecked")
	public void reloadPremium(final Bundle args) {
		PremiumAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									PremiumHomeEntity homeEntity = (PremiumHomeEntity) result;
									ViewAndModel homeView = new ViewAndModel<PremiumHomeEntity>(
											PremiumHomeView.class, homeEntity,
											args);
									callback.onResult(homeView);
								}
							}
						});
		service.loadPremiumHomeView();
	}
}
