/*
 * Handles a failed multiple-config request by putting the shared service's configState back to 0.
 */
package com.android.motionelf;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The multiple config is asked for again at the next round.
 */
class AppListErrorListener
	implements Response.ErrorListener {

	final FloatingWindow service;

	AppListErrorListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onErrorResponse(VolleyError error) {
		service.configState = 0;
	}
}
