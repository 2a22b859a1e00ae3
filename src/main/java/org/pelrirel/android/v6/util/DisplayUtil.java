/*
 * Classifies the screen: a tablet has a smallest width of at least 600 dp, and getDimentions sorts
 * density into classes 1 to 3.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtil {

	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/**
	 * The screen's density class: 1 for mdpi and lower, 2 for hdpi, 3 above.
	 */
	public static int getDimentions() {
		// System metrics need no Context; 320 dpi exceeds 240 and gives 3.
		int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
		if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return 1;
		} else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			return 2;
		}
		return 3;
	}
}
