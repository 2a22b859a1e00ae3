/*
 * Typed access to the private preferences file pelrirel_v6, reached through the app instance on
 * each call: plain string and boolean getters and setters, plus named ones for the Google account,
 * the Viber token and two Viber auto sign-in flags. Saves use apply, so the value is readable at
 * once while the disk write happens later.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * The app's one preferences file.
 */
public final class SharedPreferencesUtil {
	private static final String GOOGLE_ACCOUNT = "google_account";
	private static final String VIBER_TOKEN = "viber_token";
	private static final String VIBER_AUTO_SIGN_IN = "viber_auto_sign_in";
	private static final String FORCE_VIBER_AUTO_SIGN_IN = "force_viber_auto_sign_in";

	/**
	 * Android caches preferences by file name, so repeated calls reach one shared object.
	 */
	private static SharedPreferences preferences() {
		return PelriRelV6App.getInstance().getSharedPreferences("pelrirel_v6", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public static void saveString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	private static void saveBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public static String getGoogleAccount() {
		return getString(GOOGLE_ACCOUNT, null);
	}

	public static boolean hasGoogleSignIn() {
		String account = getGoogleAccount();
		// Both null (never saved) and an empty string count as no sign-in.
		return account != null && !account.equals("");
	}

	public static void saveGoogleAccount(String account) {
		saveString(GOOGLE_ACCOUNT, account);
	}

	public static String getViberToken() {
		return getString(VIBER_TOKEN, null);
	}

	public static void saveViberToken(String token) {
		saveString(VIBER_TOKEN, token);
	}

	public static boolean hasViberAutoSignIn() {
		// False until saveViberAutoSignIn has stored a value.
		return getBoolean(VIBER_AUTO_SIGN_IN, false);
	}

	public static void saveViberAutoSignIn(boolean autoSignIn) {
		saveBoolean(VIBER_AUTO_SIGN_IN, autoSignIn);
	}

	public static boolean hasForceViberAutoSignIn() {
		return getBoolean(FORCE_VIBER_AUTO_SIGN_IN, false);
	}

	public static void saveForceViberAutoSignIn(boolean force) {
		saveBoolean(FORCE_VIBER_AUTO_SIGN_IN, force);
	}
}
