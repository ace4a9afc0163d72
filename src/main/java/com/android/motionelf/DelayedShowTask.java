/*
 * A Runnable that asks the service to show the gamepad when it runs.
 */
package com.android.motionelf;

class DelayedShowTask
	implements Runnable {

	final FloatingWindow service;

	DelayedShowTask(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void run() {
		service.showGamepad();
	}
}
