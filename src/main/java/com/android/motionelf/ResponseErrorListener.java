/*
 * Handles a failed all-games request by putting the service's updateState back to 0; the error
 * itself is not read.
 */
package com.android.motionelf;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The games are asked for again at the next round.
 */
class ResponseErrorListener
	implements Response.ErrorListener {

	final FloatingWindow service;

	ResponseErrorListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onErrorResponse(VolleyError error) {
		service.updateState = 0;
	}
}
