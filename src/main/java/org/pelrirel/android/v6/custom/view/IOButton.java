/*
 * A Button with only the inflation constructor, which passes context and attributes to Button
 * unchanged.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class IOButton extends Button {

	public IOButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
