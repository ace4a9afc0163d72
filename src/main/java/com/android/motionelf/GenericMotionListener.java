/*
 * Declines every generic motion event by returning false, so the event goes on to the view's own
 * handling.
 */
package com.android.motionelf;

import android.view.MotionEvent;
import android.view.View;

class GenericMotionListener
	implements View.OnGenericMotionListener {

	final FloatingWindow service;

	GenericMotionListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public boolean onGenericMotion(View view, MotionEvent event) {
		return false;
	}
}
