/*
 * Reads this app's versionCode from its own package info, giving 0 if the package manager cannot
 * find it.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ReleaseUtil {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
