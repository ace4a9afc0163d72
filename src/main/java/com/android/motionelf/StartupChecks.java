/*
 * All the work happens in the constructor; the instance keeps no state.
 */
package com.android.motionelf;

/**
 * Asks for one orientation check once the service has started.
 */
class StartupChecks {

	StartupChecks(FloatingWindow floatingwindow) {
		floatingwindow.orientationHandler.sendEmptyMessage(0);
	}
}
