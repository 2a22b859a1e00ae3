/*
 * Relative layout that takes multi-touch gestures away from its children when they start outside a
 * vertical band, blocks child touches entirely when disabled, and reports size changes and
 * keyboard show/hide guesses to listeners. Intercepted events land in onTouchEvent, which consumes
 * them. Keyboard state is inferred in onMeasure by comparing the proposed height with the current
 * one.
 */
package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class IORelativeLayout extends RelativeLayout {

	private boolean enabled = true;
	/**
	 * With these defaults no y lies inside the band (topPoint above every y, bottomPoint below),
	 * so every multi-pointer event counts as outside it.
	 */
	private int topPoint = Integer.MAX_VALUE;
	private int bottomPoint = -1;
	private OnLayoutSizeChangedListener onLayoutSizeChangedListener;
	private IKeyboardChanged onKeyboardChanged;
	private boolean isKeyboardShown;

	public IORelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IORelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IORelativeLayout(Context context) {
		super(context);
	}

	public void setTopPoint(int topPoint) {
		this.topPoint = topPoint;
	}

	public void setBottomPoint(int bottomPoint) {
		this.bottomPoint = bottomPoint;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && binds tighter than ||, so this is: disabled, or two or more pointers with y outside
		// [topPoint, bottomPoint]; e.g. band 100–500, two fingers at y 50 are intercepted, at y
		// 300 they reach the children.
		return (ev.getPointerCount() > 1) && (topPoint > ev.getY() || bottomPoint < ev.getY()) || !enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes everything that reaches this view, including intercepted events, so they do not
		// bubble up to parents.
		return true;
	}

	public void setLayoutEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		if (onLayoutSizeChangedListener != null) {
			onLayoutSizeChangedListener.onLayoutSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A proposed height smaller than the current one is read as the keyboard opening, e.g.
		// 1200 to 700; a larger one as it closing.
		int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
		int actualHeight = getHeight();
		if (actualHeight > proposedheight) {
			// isKeyboardShown only flips while a listener is set, so each callback fires once per
			// transition rather than on every measure pass.
			if (!isKeyboardShown && onKeyboardChanged != null){
				isKeyboardShown = true;
				onKeyboardChanged.onKeyboardShown();
			}
		} else if (actualHeight < proposedheight) {
			if (isKeyboardShown && onKeyboardChanged != null){
				isKeyboardShown = false;
				onKeyboardChanged.onKeyboardHidden();
			}
		}
		// The parent measure runs last so getHeight() above still holds the previous height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnLayoutSizeChangedListener(OnLayoutSizeChangedListener onLayoutSizeChangedListener) {
		this.onLayoutSizeChangedListener = onLayoutSizeChangedListener;
	}

	public void setOnKeyboardChanged(IKeyboardChanged onKeyboardChanged) {
		this.onKeyboardChanged = onKeyboardChanged;
	}

	public interface OnLayoutSizeChangedListener {
		void onLayoutSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight);
	}
	public interface IKeyboardChanged{
		void onKeyboardShown();
		void onKeyboardHidden();
	}
}
