/*
 * Adds only its own word, colour and bottom-right gravity to ConfigController's behaviour.
 */
package com.android.motionelf;

import android.view.Gravity;

/**
 * The touch (mg) mode window.
 */
public class TouchController extends ConfigController {

	public TouchController(FloatingWindow floatingwindow) {
		super(floatingwindow, "触屏", 0x806A1B9A, Gravity.BOTTOM | Gravity.RIGHT);
	}
}
