/*
 * ViewPager whose swiping can be switched off through setPagingEnabled. When disabled, both touch
 * handlers return false, so no page drag starts and the events stay with the children or go back
 * up to the parents.
 */
package org.pelrirel.android.v6.custom.view.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IOViewPager extends ViewPager {

	private boolean enabled = true;

	public IOViewPager(Context context) {
		super(context);
	}

	public IOViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enabled) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (enabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
