/*
 * Any message makes the service run resetSettings; ResponseListener sends one after it saves the
 * downloaded game configs.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class ResetHandler
	extends Handler {

	final FloatingWindow service;

	ResetHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.resetSettings();
	}
}
