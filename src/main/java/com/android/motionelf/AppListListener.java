/*
 * Handles a successful multiple-config answer by copying two numeric flags into the static
 * ConfigState fields.
 */
package com.android.motionelf;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The multiple config: whether rotation is enabled and whether the MCU is fixed.
 */
class AppListListener
	implements Response.Listener<JSONObject> {

	final FloatingWindow service;

	AppListListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onResponse(JSONObject json) {
		// An answer that fails checkAction leaves both flags as they were.
		if (service.checkAction(json, "get_multiple_config")) {
			try {
				JSONObject result = json.getJSONObject("result");
				// Only the value 1 turns a flag on, and any other number turns it off; a missing
				// rotate key throws before mcuFixed is touched, so mcuFixed keeps its old value.
				ConfigState.rotateEnabled = result.getInt("rotate") == 1;
				ConfigState.mcuFixed = result.getInt("mcu") == 1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
