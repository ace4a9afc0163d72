/*
 * Turns a failed Volley request into empty message 1 on the feedback screen's handler field, and
 * ignores the VolleyError details.
 */
package com.mobile.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener
	implements Response.ErrorListener {

	final mobile_activity_feedback feedbackActivity;
	
	FeedbackErrorListener(mobile_activity_feedback feedbackactivity) {
		super();
		feedbackActivity = feedbackactivity;
	}

	public void onErrorResponse(VolleyError error) {
		feedbackActivity.handler.sendEmptyMessage(1);
	}
}
