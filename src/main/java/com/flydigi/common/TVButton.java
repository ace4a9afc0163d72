/*
 * A Button subclass with only the two-argument constructor that layout inflation uses, so it can
 * be named in XML and acts as a plain Button.
 */
package com.flydigi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TVButton extends Button {

	public TVButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
