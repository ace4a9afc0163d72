/*
 * Any message makes the service's keyMapping copy its gravity from AppUtils.rotationType; before
 * keyMapping exists, the message is dropped.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class RotateHandler
	extends Handler {

	final FloatingWindow service;

	RotateHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		if (service.keyMapping != null) {
			service.keyMapping.updateGravity();
		}
	}
}
