/*
 * Makes a view take input focus; touch-mode focusability is set first because requestFocus fails
 * in touch mode on a view that lacks it.
 */
package com.app.util;

import android.view.View;

public class FocusUtils {

	/**
	 * Gives the view the focus, also in touch mode, so gamepad keys reach the screen rather than
	 * a button.
	 */
	public static void initFocus(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}
}
