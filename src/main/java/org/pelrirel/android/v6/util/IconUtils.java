package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.R;

public final class IconUtils {
	public static final int RESOURCE_WOOD = 1;
	public static final int RESOURCE_IRON = 2;
	public static final int RESOURCE_STONE = 3;

	/** The big icon of a resource type; gold for any other type. */
	public static int getResourceIconBig(int resourceType) {
		switch (resourceType) {
			case RESOURCE_WOOD:
				return R.drawable.ic_resource_wood_big;
			case RESOURCE_IRON:
				return R.drawable.ic_resource_iron_big;
			case RESOURCE_STONE:
				return R.drawable.ic_resource_stone_big;
			default:
				return R.drawable.ic_resource_gold_big;
		}
	}
}
