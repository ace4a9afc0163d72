/*
 * Main menu screen: onCreate inflates the layout and sets this activity as the click listener of
 * five buttons, and onClick maps the clicked id to the screen class at the same index and starts
 * it. A static field holds the live instance between onCreate and onDestroy.
 */
package com.game.motionelf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.mobile.activity.mobile_activity_feedback;
import com.mobile.activity.mobile_activity_help_x9;
import com.mobile.activity.mobile_activity_key_detect;
import com.mobile.activity.mobile_activity_keymapping;
import com.mobile.activity.mobile_activity_touch_detect;

/**
 * Main screen: each button opens one of the test, feedback and help screens.
 */
public class ActivityMotionelf extends ActivityBase implements View.OnClickListener {

	private static ActivityMotionelf instance = null;

	/**
	 * BUTTONS and SCREENS are parallel arrays, so the button at index i opens the screen at index
	 * i; both must keep the same length and order.
	 */
	private static final int[] BUTTONS = { R.id.btn_key_detect, R.id.btn_keymapping,
			R.id.btn_touch_detect, R.id.btn_feedback, R.id.btn_help };
	private static final Class<?>[] SCREENS = { mobile_activity_key_detect.class,
			mobile_activity_keymapping.class, mobile_activity_touch_detect.class,
			mobile_activity_feedback.class, mobile_activity_help_x9.class };

	public static ActivityMotionelf getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.mobile_layout_activity_main);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void onClick(View view) {
		// Linear search over the five ids; an id missing from BUTTONS starts nothing. Example: a
		// click on btn_feedback matches i = 3 and starts mobile_activity_feedback.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (view.getId() == BUTTONS[i]) {
				startActivity(new Intent(this, SCREENS[i]));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points at this activity, so a newer instance
		// created before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
}
