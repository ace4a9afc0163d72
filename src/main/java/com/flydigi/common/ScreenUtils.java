/*
 * Keeps one static pixels-per-dp factor; until init runs it stays 1.0, so conversions made before
 * then treat dp as pixels.
 */
package com.flydigi.common;

import android.util.DisplayMetrics;

public class ScreenUtils {

	/**
	 * Pixels per dp, set by init from the screen's metrics.
	 */
	public static float density = 1.0f;

	public static void init(DisplayMetrics dm) {
		density = dm.density;
	}
}
