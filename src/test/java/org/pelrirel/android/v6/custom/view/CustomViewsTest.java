/*
 * Robolectric tests for custom views: StrikeThroughRedTextView's red line and stroke width,
 * IORelativeLayout's touch interception and its size and keyboard reports, and IOViewPager's
 * paging switch. Each test drives a view directly by laying it out, measuring it or feeding it
 * MotionEvents built by touch, then checks pixels, return values or recorded callbacks.
 */
package org.pelrirel.android.v6.custom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.LauncherActivity;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
	private final Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();

	/** Whether the view draws a pixel of StrikeColorRed there. */
	private boolean isRedAt(View view, int x, int y) {
		int red = activity.getColor(R.color.StrikeColorRed);
		// Draws the view into an off-screen bitmap of its own size, so the view must be laid out
		// first.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int pixel = bitmap.getPixel(x, y);
		// A pixel counts as red if not fully transparent and its red and green are within 2 of
		// StrikeColorRed; blue is not compared.
		return Color.alpha(pixel) > 0 && Math.abs(Color.red(pixel) - Color.red(red)) < 3
				&& Math.abs(Color.green(pixel) - Color.green(red)) < 3;
	}

	private static MotionEvent touch(int action, float x, float y, int pointers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer i sits i pixels to the right, so two pointers at x 10 land at 10 and 11 on
			// the same row.
			coords[i].x = x + i;
			coords[i].y = y;
		}
		return MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void strikeThroughDrawsARedLineAcrossTheMiddle() {
		StrikeThroughRedTextView view = new StrikeThroughRedTextView(activity);
		view.layout(0, 0, 100, 41);
		// A 41-pixel-high view has its middle at row 20; with the default stroke row 16 is
		// expected clear, but a stroke of 10 reaches it.
		assertTrue(isRedAt(view, 50, 20));
		assertFalse(isRedAt(view, 50, 16));
		view.setStrokeWidth(10);
		assertTrue(isRedAt(view, 50, 16));
	}

	@Test
	public void layoutInterceptsWhenDisabledOrForMultiTouchOutsideItsPoints() {
		IORelativeLayout layout = new IORelativeLayout(activity);
		layout.setTopPoint(100);
		layout.setBottomPoint(500);
		// A single finger at 50 is let through; two fingers are let through at 300, inside 100 to
		// 500, but intercepted at 50 and 600.
		assertFalse(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 50, 1)));
		assertFalse(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 300, 2)));
		assertTrue(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 50, 2)));
		assertTrue(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 600, 2)));
		layout.setLayoutEnabled(false);
		// Disabled, the layout takes even a single touch inside the band, in both intercept and
		// onTouchEvent.
		assertTrue(layout.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300, 1)));
		assertTrue(layout.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300, 1)));
	}

	@Test
	public void layoutReportsSizeAndKeyboardChangesOncePerChange() {
		IORelativeLayout layout = new IORelativeLayout(activity);
		List<String> reports = new ArrayList<>();
		layout.setOnLayoutSizeChangedListener((w, h, oldW, oldH) -> reports.add("size " + w + "x" + h));
		layout.setOnKeyboardChanged(new IORelativeLayout.IKeyboardChanged() {
			@Override
			public void onKeyboardShown() {
				reports.add("shown");
			}

			@Override
			public void onKeyboardHidden() {
				reports.add("hidden");
			}
		});
		// Layout fixes the size at 100x1200, the one size report; measure changes no size.
		layout.layout(0, 0, 100, 1200);
		int width = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
		// Per the expected list, heights 700 and 600, below 1200, give one shown; 1300 and 1400,
		// above it, give one hidden.
		layout.measure(width, View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		layout.measure(width, View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		layout.measure(width, View.MeasureSpec.makeMeasureSpec(1300, View.MeasureSpec.EXACTLY));
		layout.measure(width, View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
		assertEquals(List.of("size 100x1200", "shown", "hidden"), reports);
	}

	@Test
	public void pagerSwipesOnlyWhilePagingIsEnabled() {
		IOViewPager pager = new IOViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(activity);
				container.addView(page);
				return page;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		activity.setContentView(pager);
		pager.layout(0, 0, 400, 400);
		pager.setPagingEnabled(false);
		assertFalse(swipeLeft(pager));
		assertEquals(0, pager.getCurrentItem());
		pager.setPagingEnabled(true);
		// Paging on, the same swipe moves from page 0 to page 1.
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
	}

	private static boolean swipeLeft(IOViewPager pager) {
		boolean intercepted = pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 390, 200, 1));
		// Moves from 390 to 30 in steps of 40: ten MOVE events over 360 pixels, each offered to
		// interception and to onTouchEvent.
		for (int x = 390; x >= 30; x -= 40) {
			intercepted |= pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 200, 1));
			pager.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 200, 1));
		}
		pager.onTouchEvent(touch(MotionEvent.ACTION_UP, 30, 200, 1));
		return intercepted;
	}
}
