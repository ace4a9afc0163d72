/*
 * Turns the key-mapping, mg and inner flags in ModeFlags on or off in one call; with on false all
 * three go off, whatever the other arguments say.
 */
package com.android.motionelf.mode;

import android.content.Context;

import com.android.motionelf.ModeFlags;
import com.android.volley.RequestQueue;

public class ModeSwitcher {

	/**
	 * Key mapping runs only on a supported device; mg and inner follow their own requests.
	 */
	public static void switchMode(RequestQueue queue, boolean on, boolean supported,
			boolean otgClient, boolean mg, boolean inner, boolean otgNew, Context context,
			boolean report) {
		// Example: on true with supported false leaves key mapping off, while mg true still turns
		// mg on.
		ModeFlags.keyMappingEnabled = on && supported;
		ModeFlags.mgEnabled = on && mg;
		ModeFlags.innerEnabled = on && inner;
	}
}
