/*
 * Posted by the key-detect screen after a delay. It records where both stick images sit once
 * layout has placed them, and resets the current stick coordinates to those home positions.
 */
package com.mobile.activity;

class KeyDetectStartRunnable
	implements Runnable {

	final mobile_activity_key_detect keyDetectActivity;
	
	KeyDetectStartRunnable(mobile_activity_key_detect keydetectactivity) {
		super();
		keyDetectActivity = keydetectactivity;
	}

	public void run() {
		keyDetectActivity.leftStickHomeX = keyDetectActivity.leftStick.getX();
		keyDetectActivity.leftStickHomeY = keyDetectActivity.leftStick.getY();
		keyDetectActivity.rightStickHomeX = keyDetectActivity.rightStick.getX();
		keyDetectActivity.rightStickHomeY = keyDetectActivity.rightStick.getY();

		keyDetectActivity.leftStickX = keyDetectActivity.leftStickHomeX;
		keyDetectActivity.leftStickY = keyDetectActivity.leftStickHomeY;
		keyDetectActivity.rightStickX = keyDetectActivity.rightStickHomeX;
		keyDetectActivity.rightStickY = keyDetectActivity.rightStickHomeY;

		// This is set last because every stick offset in onGenericMotionEvent is added to the home
		// values, which are zero until the lines above run.
		keyDetectActivity.inputEnabled = true;
	}
}
