/*
 * Shows each message's obj as a short toast; obj must be a String, or the cast throws
 * ClassCastException.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler
	extends Handler {

	final FloatingWindow service;

	MessageHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		Toast.makeText(service, (String) message.obj, Toast.LENGTH_SHORT).show();
	}
}
