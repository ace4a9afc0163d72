/*
 * Passes each rotation position the user picks in the key-mapping spinner to sendRotation. It
 * relies on the screen's skipNextSelection flag, which starts true and is cleared here once, so
 * exactly one callback is dropped.
 */
package com.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

class RotationSelectedListener
	implements AdapterView.OnItemSelectedListener {

	final mobile_activity_keymapping keymappingActivity;
	
	RotationSelectedListener(mobile_activity_keymapping keymappingactivity) {
		super();
		keymappingActivity = keymappingactivity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// the first callback comes from the initial setSelection and is ignored
		if (keymappingActivity.skipNextSelection) {
			keymappingActivity.skipNextSelection = false;
		} else {
			keymappingActivity.sendRotation(position);
		}
		
	}
	
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

}
