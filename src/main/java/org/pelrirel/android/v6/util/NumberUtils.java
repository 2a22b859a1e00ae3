package org.pelrirel.android.v6.util;

public final class NumberUtils {

	/** The amount with thousands separators, e.g. 12,500. */
	public static String formatResource(long amount) {
		return String.format("%,d", amount);
	}
}
