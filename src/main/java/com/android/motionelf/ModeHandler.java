/*
 * Any message to this handler, whatever its what code, makes the service run initMode.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class ModeHandler
	extends Handler {

	final FloatingWindow service;

	ModeHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.initMode();
	}
}
