/*
 * Each message, sent every 10 s by StatsThread, makes the service run pollTick.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

class StatsHandler
	extends Handler {

	final FloatingWindow service;

	StatsHandler(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void handleMessage(Message message) {
		service.pollTick();
	}
}
