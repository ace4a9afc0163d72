package com.android.input;

import android.content.Context;

import com.android.motionelf.ScreenCallback;

/**
 * Stand-in for the system input-injection helper, which needs a system build: it only keeps its
 * arguments.
 */
public class InputHelper {

	final Context context;
	final ScreenCallback callback;

	public InputHelper(Context context, ScreenCallback callback) {
		this.context = context;
		this.callback = callback;
	}
}
