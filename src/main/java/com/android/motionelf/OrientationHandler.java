/*
 * Any message, whatever its what code, makes the service run checkOrientation; StartupChecks sends
 * the first one.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class OrientationHandler
	extends Handler {

	final FloatingWindow service;

	OrientationHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.checkOrientation();
	}
}
