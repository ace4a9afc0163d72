/*
 * Static config values shared across the app: AppListListener sets the two flags, and
 * GamepadController.setConfig sets screenMode.
 */
package com.android.motionelf;

public class ConfigState {

	/**
	 * From the server's multiple config.
	 */
	public static boolean mcuFixed = false;
	public static boolean rotateEnabled = false;
	/**
	 * From the current game's config; 0 and 2 lock the rotation.
	 */
	public static int screenMode = 0;
}
