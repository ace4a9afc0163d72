/*
 * Passes each message's what code to the service's handleConfigEvent, on the thread that created
 * the handler.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class ConfigHandler
	extends Handler {

	final FloatingWindow service;

	ConfigHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.handleConfigEvent(message.what);
	}
}
