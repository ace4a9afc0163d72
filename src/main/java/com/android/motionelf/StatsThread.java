/*
 * The sleep comes before the message, so the first tick arrives 10 s after start, and one more can
 * follow after exiting is set; an interrupt ends the thread.
 */
package com.android.motionelf;

/**
 * Drives the server polling: statsHandler gets a message every 10 s.
 */
class StatsThread
	extends Thread {

	final FloatingWindow service;

	StatsThread(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void run() {
		while (!AppUtils.exiting) {
			try {
				Thread.sleep(10000L);
			} catch (InterruptedException e) {
				return;
			}
			service.statsHandler.sendEmptyMessage(0);
		}
	}
}
