/*
 * Shows the result of a feedback submission on the looper this handler was created on. Message 0
 * shows a toast and calls onSubmitSucceeded. Message 1 shows a different toast and makes
 * submitButton visible again, so the user can submit once more. Any other message code is ignored.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class FeedbackHandler
	extends Handler {

	final mobile_activity_feedback feedbackActivity;
	
	FeedbackHandler(mobile_activity_feedback feedbackactivity) {
		super();
		feedbackActivity = feedbackactivity;
	}

	public void handleMessage(Message message) {		
		switch (message.what) {
		case 0:
			Toast.makeText(feedbackActivity, "\u95EE\u9898\u63D0\u4EA4\u6210\u529F\uFF01", Toast.LENGTH_LONG).show();
			feedbackActivity.onSubmitSucceeded();
			break;
			
		case 1:
			Toast.makeText(feedbackActivity, "\u95EE\u9898\u63D0\u4EA4\u5931\u8D25\uFF01", Toast.LENGTH_LONG).show();
			feedbackActivity.submitButton.setVisibility(View.VISIBLE);
			break;
		}	
	}
}
