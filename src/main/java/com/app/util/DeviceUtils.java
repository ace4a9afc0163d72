/*
 * Asks the PackageManager for the accelerometer feature on every call; nothing is cached, so each
 * call queries the system again.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

	/**
	 * Rotation can be followed only with an accelerometer.
	 */
	public static boolean isRotationSupported(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_SENSOR_ACCELEROMETER);
	}
}
