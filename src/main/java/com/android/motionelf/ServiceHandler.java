/*
 * Passes the what code and the package string in obj to onPackageChanged; StartThread sends 0 and
 * ScreenReceiver sends 3.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class ServiceHandler
	extends Handler {

	final FloatingWindow service;

	ServiceHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.onPackageChanged(message.what, (String) message.obj);
	}
}
