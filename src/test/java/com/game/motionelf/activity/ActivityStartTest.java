/*
 * Checks the launch path and the menu wiring: ActivityStart must finish after asking for the
 * FloatingWindow service and the main menu, and each menu button must start its own screen. The id
 * and class arrays repeat ActivityMotionelf's pair in the same order, so a change to one needs the
 * same change here.
 */
package com.game.motionelf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.motionelf.FloatingWindow;
import com.game.motionelf.R;
import com.mobile.activity.mobile_activity_feedback;
import com.mobile.activity.mobile_activity_help_x9;
import com.mobile.activity.mobile_activity_key_detect;
import com.mobile.activity.mobile_activity_keymapping;
import com.mobile.activity.mobile_activity_touch_detect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

	@Test
	public void startRunsTheServiceAndTheMainScreenOpensEachScreen() {
		// setup runs onCreate, so by this point the activity has asked for both starts and called
		// finish.
		ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
		assertTrue(start.isFinishing());
		assertEquals(FloatingWindow.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());
		assertEquals(ActivityMotionelf.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());

		// A separate build of the menu; getInstance must return it because onCreate stores the
		// newest instance.
		ActivityMotionelf main = Robolectric.buildActivity(ActivityMotionelf.class).setup().get();
		assertSame(main, ActivityMotionelf.getInstance());
		int[] buttons = { R.id.btn_key_detect, R.id.btn_keymapping, R.id.btn_touch_detect,
				R.id.btn_feedback, R.id.btn_help };
		Class<?>[] screens = { mobile_activity_key_detect.class, mobile_activity_keymapping.class,
				mobile_activity_touch_detect.class, mobile_activity_feedback.class,
				mobile_activity_help_x9.class };
		for (int i = 0; i < buttons.length; i++) {
			// performClick goes through the real listener, and getNextStartedActivity removes the
			// intent it returns, so each pass of the loop sees only its own click.
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
