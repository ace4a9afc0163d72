/*
 * The two constructors and cancel all have empty bodies, so creating or cancelling a task has no
 * effect.
 */
package com.android.motionelf;

import android.os.Handler;

import java.io.File;

public class FloatingTask {

	public FloatingTask(FloatingWindow floatingwindow, Handler handler, boolean bool) {
	}

	public FloatingTask(FloatingWindow floatingwindow, File file, Handler handler) {
	}

	public void cancel() {
	}
}
