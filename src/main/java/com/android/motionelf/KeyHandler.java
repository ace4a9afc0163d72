/*
 * Any message, whatever its what code, makes the service refresh the menu button's text.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class KeyHandler
	extends Handler {

	final FloatingWindow service;

	KeyHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.refreshFloatMenu();
	}
}
