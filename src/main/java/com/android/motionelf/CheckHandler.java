/*
 * A handler that holds the service but drops every message it receives.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class CheckHandler
	extends Handler {

	final FloatingWindow service;

	CheckHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
	}
}
