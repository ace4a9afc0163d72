/*
 * A Volley string request whose form parameters are the feedback screen's requestParams map. That
 * map is read each time Volley asks for the body, not when the request is constructed.
 */
package com.mobile.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class FeedbackRequest
	extends StringRequest {

	final mobile_activity_feedback feedbackActivity;

	FeedbackRequest(mobile_activity_feedback feedbackactivity, int method, String url, 
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		feedbackActivity = feedbackactivity;
	}

	protected Map getParams() {
		return feedbackActivity.requestParams;
	}

}
