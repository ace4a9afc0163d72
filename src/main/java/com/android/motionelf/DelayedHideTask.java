/*
 * A Runnable to post on a handler; it calls the service's two hide methods, config first and then
 * touch.
 */
package com.android.motionelf;

/**
 * Hides the config and touch controllers; resetGameTask shows them again.
 */
class DelayedHideTask
	implements Runnable {

	final FloatingWindow service;

	DelayedHideTask(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void run() {
		service.hideConfigController();
		service.hideTouchController();
	}
}
