/*
 * One click listener serves both help paging buttons. It compares the clicked view by identity
 * with prevButton and nextButton, and clicks on any other view do nothing.
 */
package com.mobile.activity;

import android.view.View;

class HelpClickListener
	implements View.OnClickListener {

	final mobile_activity_help_x9 helpActivity;
	
	HelpClickListener(mobile_activity_help_x9 helpactivity) {
		super();
		helpActivity = helpactivity;
	}

	public void onClick(View view) {
		if (helpActivity.prevButton == view) {
			helpActivity.showPrevious();
		} else if (helpActivity.nextButton == view) {
			helpActivity.showNext();
		}
		
	}
}
