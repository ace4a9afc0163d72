/*
 * Handler created with a reference to the key-detect screen; its handleMessage has an empty body.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

class KeyDetectHandler
	extends Handler {

	final mobile_activity_key_detect keyDetectActivity;
	KeyDetectHandler(mobile_activity_key_detect keydetectactivity) {
		super();
		keyDetectActivity = keydetectactivity;
	}

	public void handleMessage(Message message) {
	}
}
