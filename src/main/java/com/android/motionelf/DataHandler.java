/*
 * A handler that holds the service but ignores every message sent to it.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class DataHandler
	extends Handler {

	final FloatingWindow service;

	DataHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
	}
}
