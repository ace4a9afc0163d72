/*
 * A handler that keeps the service reference but ignores every message it receives.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class UpdateHandler
	extends Handler {

	final FloatingWindow service;

	UpdateHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
	}
}
