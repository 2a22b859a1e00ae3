package org.pelrirel.android.v6.util;

public final class AnimationsUtil {
	/** Milliseconds of a short fade. */
	public static final long DURATION_SHORT = 300;
}
