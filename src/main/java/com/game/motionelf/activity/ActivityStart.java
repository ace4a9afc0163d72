/*
 * Launcher entry: onCreate starts the FloatingWindow service, then the main menu, and finishes
 * itself so it does not stay on the back stack.
 */
package com.game.motionelf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.motionelf.FloatingWindow;

/**
 * Launcher: starts the floating service, opens the main screen and closes itself.
 */
public class ActivityStart extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, FloatingWindow.class));
		startActivity(new Intent(this, ActivityMotionelf.class));
		// Both intents have already gone to the system by this point, so finishing here does not
		// cancel either start.
		finish();
	}
}
