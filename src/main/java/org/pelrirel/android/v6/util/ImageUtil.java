package org.pelrirel.android.v6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

/**
 * Unit and development images. Every unit and every development shows the same placeholder.
 */
public final class ImageUtil {

	public static Bitmap getUnitImg(Context context, int unitCode, boolean small) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.img_unit);
	}

	public static Bitmap getDevelopmentImg(int developmentId, boolean big) {
		return BitmapFactory.decodeResource(PelriRelV6App.getInstance().getResources(), R.drawable.img_development);
	}
}
