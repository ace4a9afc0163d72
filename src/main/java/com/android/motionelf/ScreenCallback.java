/*
 * The only constructor takes the service and does nothing.
 */
package com.android.motionelf;

public class ScreenCallback {

	public ScreenCallback(FloatingWindow floatingwindow) {
	}
}
