/*
 * Any message makes the service run scheduleStats; StartThread sends one as it starts.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class StartupHandler
	extends Handler {

	final FloatingWindow service;

	StartupHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.scheduleStats();
	}
}
