/*
 * A TextView subclass with only the two-argument constructor that layout inflation uses, so it can
 * be named in XML and acts as a plain TextView.
 */
package com.flydigi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TVTextView extends TextView {

	public TVTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
