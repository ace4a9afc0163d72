/*
 * Mapping state lives in two public fields. The switch methods only flip enabled, and gravity is
 * copied from AppUtils.rotationType each time updateGravity runs, for example when RotateHandler
 * calls it.
 */
package com.android.motionelf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * The state that the touch-injecting engine reads: whether mapping is on and the gravity.
 */
public class KeyMapping {

	public boolean enabled = false;
	public int gravity = 0;

	/**
	 * A message's what becomes the orientation setting.
	 */
	public Handler mReportOrientationHandler = new Handler() {
		public void handleMessage(Message message) {
			AppUtils.orientationSetting = message.what;
		}
	};

	public KeyMapping(Context context) {
	}

	public void EnableConfiguration() {
		enabled = true;
	}

	public void DisableConfiguration() {
		enabled = false;
	}

	public void killKeyMapping() {
		enabled = false;
	}

	public void updateGravity() {
		gravity = AppUtils.rotationType;
	}
}
