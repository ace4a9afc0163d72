/*
 * Returning true consumes the event, so while touchEnabled is false, touches go on to the view's
 * own handling.
 */
package com.android.motionelf;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch layer takes touches only while touchEnabled is set.
 */
class TouchListener
	implements View.OnTouchListener {

	final FloatingWindow service;

	TouchListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public boolean onTouch(View view, MotionEvent event) {
		return service.touchEnabled;
	}
}
