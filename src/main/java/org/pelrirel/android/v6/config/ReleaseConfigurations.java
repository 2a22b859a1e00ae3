package org.pelrirel.android.v6.config;

import com.adjust.sdk.AdjustConfig;

/**
 * What differs from one release build to another.
 */
public class ReleaseConfigurations {

	public enum Store {
		GOOGLE_PLAY(1), CAFE_BAZAAR(2), VIBER(3);

		private final int paymentProviderId;

		Store(int paymentProviderId) {
			this.paymentProviderId = paymentProviderId;
		}

		public int getPaymentProviderId() {
			return paymentProviderId;
		}
	}

	/** A Viber or Cafe Bazaar build sets its own store here. */
	public static Store CURRENT_STORE = Store.GOOGLE_PLAY;

	/** The game server; this machine unless a build or a run points it elsewhere. */
	public static String SERVER_URL = "http://localhost:8080";

	public static final String ADJUST_APP_TOKEN = "pelrirelv6an";
	public static final String ADJUST_ENVIRONMENT = AdjustConfig.ENVIRONMENT_SANDBOX;
}
