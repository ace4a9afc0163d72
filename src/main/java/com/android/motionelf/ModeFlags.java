/*
 * Every field keeps its static default until other code assigns it: all modes start off, and
 * deviceId and otgType start at 0.
 */
package com.android.motionelf;

/**
 * The connected device and the modes that the service runs in.
 */
public class ModeFlags {

	public static int deviceId = 0;
	public static String deviceName = "";
	public static boolean otgEnabled = false;
	public static int otgType = 0;
	public static boolean mgEnabled = false;
	public static boolean innerEnabled = false;
	public static boolean baseEnabled = false;
	public static boolean keyMappingEnabled = false;
}
