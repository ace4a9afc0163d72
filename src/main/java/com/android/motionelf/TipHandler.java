/*
 * Shows each message's obj as a tip through the service; obj must be a String for the cast to
 * succeed.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class TipHandler
	extends Handler {

	final FloatingWindow service;

	TipHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.showTip((String) message.obj);
	}
}
