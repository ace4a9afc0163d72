/*
 * Click listener that closes the help screen by calling finish, whichever view it is attached to.
 */
package com.mobile.activity;

import android.view.View;

class HelpCloseListener
	implements View.OnClickListener {

	final mobile_activity_help_x9 helpActivity;
	
	HelpCloseListener(mobile_activity_help_x9 helpactivity)  {
		super();
		helpActivity = helpactivity;
	}

	public void onClick(View view) {
		helpActivity.finish();		
	}
	
}
