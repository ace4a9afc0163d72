/*
 * Click listener for the touch-test button; every click asks the touch-detect screen to run
 * launchTouchTest.
 */
package com.mobile.activity;

import android.view.View;

class TouchTestClickListener
	implements View.OnClickListener {

	final mobile_activity_touch_detect touchDetectActivity;
	
	TouchTestClickListener(mobile_activity_touch_detect touchdetectactivity) {
		touchDetectActivity = touchdetectactivity;
	}

	public void onClick(View view) {
		touchDetectActivity.launchTouchTest();
	}
	
}
