/*
 * Resets the static ModeFlags shared across the app to their start state, writing each field back
 * so nothing is left over from a previous device or mode.
 */
package com.android.motionelf.mode;

import android.content.Context;

import com.android.motionelf.ModeFlags;

public class ModeInitializer {

	/**
	 * Puts the mode flags back to their start values: no device, every mode off.
	 */
	public static void init(Context context) {
		ModeFlags.deviceId = 0;
		ModeFlags.deviceName = "";
		ModeFlags.otgEnabled = false;
		ModeFlags.otgType = 0;
		ModeFlags.mgEnabled = false;
		ModeFlags.innerEnabled = false;
		ModeFlags.baseEnabled = false;
		ModeFlags.keyMappingEnabled = false;
	}
}
