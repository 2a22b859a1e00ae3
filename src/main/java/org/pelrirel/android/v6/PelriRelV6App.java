/*
 * Keeps the running Application in a static field for code that has no Context, starts the Adjust
 * SDK with the token and environment from ReleaseConfigurations, and checks whether the Play
 * billing service can be bound.
 */
package org.pelrirel.android.v6;

import android.app.Application;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public class PelriRelV6App extends Application {

	/**
	 * Set in onCreate, so getInstance and isGoogleBillingAvailable need onCreate to have run
	 * first.
	 */
	private static PelriRelV6App instance;

	/** For the static helpers that get no Context. */
	public static PelriRelV6App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AdjustConfig config = new AdjustConfig(this, ReleaseConfigurations.ADJUST_APP_TOKEN,
				ReleaseConfigurations.ADJUST_ENVIRONMENT);
		config.setLogLevel(LogLevel.VERBOSE);
		Adjust.onCreate(config);
	}

	/**
	 * Whether the Play Store's billing service answers on this device.
	 */
	public static boolean isGoogleBillingAvailable() {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// True when at least one installed service answers the billing bind intent, which is
		// limited to the Play Store package.
		return !instance.getPackageManager().queryIntentServices(intent, 0).isEmpty();
	}
}
