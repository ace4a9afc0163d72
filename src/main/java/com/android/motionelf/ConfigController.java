/*
 * Controllers built on this class can switch their window between taking touches and letting them
 * pass through. Subclasses supply their own word, colour and gravity.
 */
package com.android.motionelf;

import android.content.Context;
import android.view.Gravity;

import com.android.motionelf.common.WindowHelper;

/**
 * The key configuration window; it takes touches only while active.
 */
public class ConfigController extends OverlayController {

	public ConfigController(FloatingWindow floatingwindow) {
		this(floatingwindow, "配置", 0x801565C0, Gravity.TOP | Gravity.RIGHT);
	}

	ConfigController(Context context, String word, int color, int gravity) {
		super(context, word, color, gravity);
	}

	public void setActive(boolean active) {
		// Before create the view has no window params for setTouchable to change, so a detached
		// controller skips the call.
		if (attached) {
			WindowHelper.setTouchable(context, view, active);
		}
	}

	public void deactivate() {
		setActive(false);
	}

	public void refresh() {
		// A detached controller is left alone; only an attached window is made visible again.
		if (attached) {
			show();
		}
	}
}
