/*
 * Calling scheduleStats after each report keeps the chain going; StartupHandler supplies the first
 * link.
 */
package com.android.motionelf;

/**
 * Reports the status for the foreground package, then schedules the next report.
 */
class StatsTask
	implements Runnable {

	final FloatingWindow service;

	StatsTask(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void run() {
		service.reportStatus(false, AppUtils.getTopPackage(service), 4);
		service.scheduleStats();
	}
}
