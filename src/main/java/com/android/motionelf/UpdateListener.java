/*
 * The service's parseUpdateResponse judges the answer, and its boolean result alone picks the
 * step: true gives 2 and false gives 0.
 */
package com.android.motionelf;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The server date answer: step 2 lets pollTick ask for the games, step 0 asks for the date again.
 */
class UpdateListener
	implements Response.Listener<JSONObject> {

	final FloatingWindow service;

	UpdateListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onResponse(JSONObject json) {
		service.updateStep = service.parseUpdateResponse(json) ? 2 : 0;
	}
}
