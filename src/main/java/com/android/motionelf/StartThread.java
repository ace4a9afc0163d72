/*
 * Before its loop starts, the thread sends one message to startupHandler, which starts the status
 * report schedule.
 */
package com.android.motionelf;

import android.os.Message;

/**
 * Foreground watcher: once a second, a change of the foreground package goes to serviceHandler.
 */
class StartThread
	extends Thread {

	final FloatingWindow service;

	StartThread(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void run() {
		service.startupHandler.sendEmptyMessage(0);
		while (!AppUtils.exiting) {
			String top = AppUtils.getTopPackage(service);
			// lastPackage is shared with the service, so a package is reported once until another
			// comes to the front; "" counts as a package too.
			if (!top.equals(service.lastPackage)) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = top;
				service.serviceHandler.sendMessage(msg);
				service.lastPackage = top;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt ends the watcher at once, even while exiting is still false.
				return;
			}
		}
	}
}
