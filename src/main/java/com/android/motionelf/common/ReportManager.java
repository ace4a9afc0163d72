/*
 * A single lazily created instance serves every caller, and init does nothing, so report needs
 * only the RequestQueue it is given.
 */
package com.android.motionelf.common;

import android.content.Context;

import com.android.motionelf.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the service's status reports to the game server.
 */
public class ReportManager implements Response.Listener<JSONObject> {

	private static ReportManager instance = null;

	/**
	 * synchronized keeps two threads from both creating an instance on first use.
	 */
	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	public void init(Context context) {
	}

	/**
	 * A GET of the report address with the four values as URL-encoded JSON.
	 */
	public void report(RequestQueue queue, int deviceId, String deviceName, String identity, String status) {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceId", deviceId);
			json.put("deviceName", deviceName);
			json.put("identity", identity);
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into +; with deviceId 5, the data value starts %7B%22deviceId%22%3A5.
		String url = UrlBuilder.getReportUrl() + URLEncoder.encode(json.toString());
		// With no error listener, a failed report is dropped without a callback; a success goes to
		// this object's onResponse.
		queue.add(new JsonObjectRequest(Request.Method.GET, url, null, this, null));
	}

	/**
	 * The server's answer carries nothing that the app uses.
	 */
	public void onResponse(JSONObject response) {
	}
}
