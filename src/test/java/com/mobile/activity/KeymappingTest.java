/*
 * Robolectric tests of the key-mapping screen, run against a loopback GameServer and a
 * FloatingWindow service started through TestHost. The first test checks several things in turn.
 * Opening the screen turns on root mode and key mapping in the service, and a report containing
 * "TES_" reaches the server. The touch marker follows the finger, the rotation choice is saved to
 * preferences, and pausing turns mapping off again. The second test checks that the rotation
 * spinner appears only when the accelerometer feature exists, and that its first, automatic
 * selection sends no rotation broadcast.
 */
package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.motionelf.AppUtils;
import com.android.motionelf.FloatingWindow;
import com.android.motionelf.TestHost;
import com.flydigi.common.ScreenUtils;
import com.game.motionelf.activity.ActivityMotionelf;

import java.time.Duration;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeymappingTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The main activity is built before every screen; the key-detect test shows that a screen
		// without it closes itself.
		Robolectric.buildActivity(ActivityMotionelf.class).setup();
	}

	@Test
	public void markerFollowsTheFingerAndTheTestDrivesTheService() throws Exception {
		GameServer server = TestHost.startServer("stubs/gameserver/data");
		FloatingWindow service = TestHost.startService();
		// Must be set before the screen is built, because the spinner's visibility is decided at
		// setup, as the second test shows.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
		ActivityController<mobile_activity_keymapping> controller =
				Robolectric.buildActivity(mobile_activity_keymapping.class).setup();
		mobile_activity_keymapping screen = controller.get();
		// Runs the posted work that switches the service into root mode and key mapping.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(service.rootMode && service.keyMapping.enabled);
		// The server thread adds reports, so the test polls the synchronized list until a report
		// containing "TES_" appears.
		assertTrue(TestHost.idleUntil(() -> server.reports.toString().contains("TES_")));

		// The marker is placed 20 dp up and left of the finger; at density 2 a touch at (200, 300)
		// puts it at (160, 260).
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
		assertEquals(200 - 20 * ScreenUtils.density, screen.touchPoint.getX(), 0.01f);
		assertEquals(300 - 20 * ScreenUtils.density, screen.touchPoint.getY(), 0.01f);
		assertEquals(View.VISIBLE, screen.touchPoint.getVisibility());
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 300, 0));
		assertEquals(View.GONE, screen.touchPoint.getVisibility());

		screen.rotationSpinner.setSelection(2);
		// The choice is written after the looper runs, which is why the test idles 100 ms before
		// reading SF_ROTATION_TYPE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, app.getSharedPreferences("APP_MANAGE_SHARE", 0).getInt("SF_ROTATION_TYPE", 0));

		// Pausing the screen must undo both service switches that opening it turned on.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.rootMode || service.keyMapping.enabled);
		AppUtils.exiting = true;
		server.stop();
	}

	@Test
	public void firstSelectionIsIgnoredAndNoAccelerometerHidesTheSpinner() {
		// The accelerometer feature has not been set yet, so the spinner must be hidden.
		mobile_activity_keymapping screen = Robolectric.buildActivity(mobile_activity_keymapping.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, screen.rotationSpinner.getVisibility());
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
		screen = Robolectric.buildActivity(mobile_activity_keymapping.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, screen.rotationSpinner.getVisibility());
		// The flag is already cleared, which means the spinner's first selection was consumed
		// without sending a set_rotation_event broadcast.
		assertFalse(screen.skipNextSelection);
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			assertFalse("set_rotation_event".equals(intent.getStringExtra("action")));
		}
	}
}
