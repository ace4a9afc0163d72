/*
 * A handler that holds the service but takes no action on any message.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class InputHandler
	extends Handler {

	final FloatingWindow service;

	InputHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
	}
}
