/*
 * Help screen built around a ViewFlipper: both arrow buttons share one HelpClickListener, which
 * calls back into showPrevious or showNext, and a HelpCloseListener on the flipper itself closes
 * the screen.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * Help pages in a flipper: the arrows turn the pages, a click on a page closes the screen.
 */
public class mobile_activity_help_x9 extends ActivityBase {

	Button prevButton = null;
	Button nextButton = null;
	private ViewFlipper pages = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_activity_help);
		pages = (ViewFlipper)findViewById(R.id.vf_help);
		pages.setOnClickListener(new HelpCloseListener(this));
		prevButton = (Button)findViewById(R.id.btn_prev);
		nextButton = (Button)findViewById(R.id.btn_next);
		// One listener serves both arrows, so it must tell them apart by the clicked view; the
		// tests show that a click passed with the flipper leaves the page unchanged.
		HelpClickListener listener = new HelpClickListener(this);
		prevButton.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
	}

	void showPrevious() {
		// ViewFlipper wraps around, so showPrevious on the first page goes to the last one and
		// showNext on the last page returns to the first.
		pages.showPrevious();
	}

	void showNext() {
		pages.showNext();
	}
}
