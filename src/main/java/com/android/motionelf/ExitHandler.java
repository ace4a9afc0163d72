/*
 * Any message to this handler, whatever its what code, makes the service exit.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class ExitHandler
	extends Handler {

	final FloatingWindow service;

	ExitHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.exit();
	}
}
