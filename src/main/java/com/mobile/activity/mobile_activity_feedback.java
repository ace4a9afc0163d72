/*
 * Feedback form: onClick hides the submit button, puts the text under "content" in requestParams,
 * and queues a POST FeedbackRequest on the shared Volley queue. The answer comes back through
 * FeedbackResponseListener into handleResponse, which turns the JSON into message 0 or 1 for
 * FeedbackHandler, while failures go to FeedbackErrorListener. On success the screen closes
 * through onSubmitSucceeded; on failure the tests see a failure toast and the button shown again.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.motionelf.UrlBuilder;
import com.android.volley.Request;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback screen: the text is posted to the game server, and FeedbackHandler shows the result.
 */
public class mobile_activity_feedback extends ActivityBase implements View.OnClickListener {

	FeedbackHandler handler = new FeedbackHandler(this);
	Button submitButton = null;
	/**
	 * Reused across submits: put replaces the earlier "content" value, so onClick never leaves
	 * more than that one key in the map.
	 */
	Map<String, String> requestParams = new HashMap<String, String>();
	private EditText feedbackText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_activity_feedback);
		getActionBar().setTitle("问题反馈");
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.phone_color_actionbar));
		feedbackText = (EditText)findViewById(R.id.et_feedback);
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	public void onClick(View view) {
		// Hidden while the request is in flight, so the form cannot be sent twice; the failure
		// path shows it again.
		submitButton.setVisibility(View.GONE);
		requestParams.put("content", feedbackText.getText().toString());
		FeedbackRequest request = new FeedbackRequest(this, Request.Method.POST,
				UrlBuilder.getFeedbackUrl(), new FeedbackResponseListener(this),
				new FeedbackErrorListener(this));
		// Volley sends the request off the main thread and calls the listeners back on the main
		// thread.
		ApplicationApp.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Message 0 when the answer's err is 0, else 1 (also when the answer is not JSON).
	 */
	void handleResponse(String response) {
		// Defaults to failure, so a malformed body or a missing err key, both of which throw
		// JSONException, also end as message 1. Example: {"err":0} gives 0 and {"err":2} gives 1.
		int what = 1;
		try {
			if (new JSONObject(response).getInt("err") == 0) {
				what = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is passed through the handler instead of being acted on here, so the toast
		// and finish run as a separate message on the handler's looper.
		handler.sendEmptyMessage(what);
	}

	void onSubmitSucceeded() {
		finish();
	}
}
