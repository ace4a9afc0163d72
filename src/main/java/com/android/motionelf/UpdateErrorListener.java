/*
 * Handles a failed date request by putting the service's updateStep back to 0; the error itself is
 * not read.
 */
package com.android.motionelf;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The date is asked for again at the next round.
 */
class UpdateErrorListener
	implements Response.ErrorListener {

	final FloatingWindow service;

	UpdateErrorListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onErrorResponse(VolleyError error) {
		service.updateStep = 0;
	}
}
