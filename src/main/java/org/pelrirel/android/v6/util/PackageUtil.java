/*
 * Tells whether a Viber app is installed by looking up its package; NameNotFoundException means it
 * is not, giving false.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtil {

	public static boolean isViberInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.viber.voip", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
