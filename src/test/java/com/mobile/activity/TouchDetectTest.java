/*
 * Robolectric test showing that the touch-detect screen's test button starts FlydigiAppActivity
 * with TestMode "Touch". That activity, built from the same intent, prints the coordinates of a
 * touch in the first child of its content view.
 */
package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.motionelf.FlydigiAppActivity;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchDetectTest {

	@Test
	public void buttonOpensTheTouchTestWhichShowsWhereATouchLanded() {
		Robolectric.buildActivity(ActivityMotionelf.class).setup();
		mobile_activity_touch_detect screen =
				Robolectric.buildActivity(mobile_activity_touch_detect.class).setup().get();
		screen.findViewById(R.id.btn_test).performClick();
		// Robolectric only records the started intent and does not launch it, so the test builds
		// the activity from that intent itself.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(FlydigiAppActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Touch", intent.getStringExtra("TestMode"));

		FlydigiAppActivity test = Robolectric.buildActivity(FlydigiAppActivity.class, intent).setup().get();
		test.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 340, 0));
		ViewGroup content = (ViewGroup) test.findViewById(android.R.id.content);
		// A down event at (120, 340) must show up as the text "120, 340".
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("120, 340"));
	}
}
