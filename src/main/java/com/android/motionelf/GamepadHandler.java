/*
 * Forwards each message's what code to the service's handleEvent, on the thread that created the
 * handler.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class GamepadHandler
	extends Handler {

	final FloatingWindow service;

	GamepadHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.handleEvent(message.what);
	}
}
