/*
 * Click listener that finishes the key-mapping screen; initViews attaches it to the top layout, so
 * a tap there closes the screen.
 */
package com.mobile.activity;

import android.view.View;

class KeymappingCloseListener
	implements View.OnClickListener {

	final mobile_activity_keymapping keymappingActivity;
	
	KeymappingCloseListener(mobile_activity_keymapping keymappingactivity) {
		super();
		keymappingActivity = keymappingactivity;
	}

	public void onClick(View view) {
		keymappingActivity.finish();
	}

}
