/*
 * Draws a horizontal line in the colour from R.color.StrikeColorRed across the vertical middle of
 * a TextView, on top of its text. Every constructor runs init to build that paint, and
 * setStrokeWidth later changes its thickness.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class StrikeThroughRedTextView extends TextView {
	private Paint paint;
	private int dividerColor;

	public StrikeThroughRedTextView(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public StrikeThroughRedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StrikeThroughRedTextView(Context context) {
		super(context);
		init(context);
	}

	@SuppressWarnings("SuspiciousNameCombination")
    private void init(Context context) {
		dividerColor = context.getResources().getColor(R.color.StrikeColorRed);
		paint = new Paint();
		paint.setColor(dividerColor);
		// At construction the view has not been laid out, so getWidth() is 0 here and the paint
		// starts as a hairline until setStrokeWidth is called.
		paint.setStrokeWidth(getWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line is drawn after super.onDraw, so it lies over the text; integer division puts it
		// at y 20 for a height of 41.
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
	}

	public void setStrokeWidth(float size){
		paint.setStrokeWidth(size);
	}


}
