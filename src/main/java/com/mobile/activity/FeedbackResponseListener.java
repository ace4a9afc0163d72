/*
 * Passes the string body of a successful Volley response to the feedback screen's handleResponse,
 * which holds the handling logic.
 */
package com.mobile.activity;

import com.android.volley.Response;

class FeedbackResponseListener
	implements Response.Listener<String> {

	final mobile_activity_feedback feedbackActivity;
	
	FeedbackResponseListener(mobile_activity_feedback feedbackactivity) {
		super();
		feedbackActivity = feedbackactivity;
	}

	public void onResponse(String response) {
		feedbackActivity.handleResponse(response);
	}
	
}
