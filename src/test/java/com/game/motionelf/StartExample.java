/*
 * Runs the launch path by hand: starts the server, marks the app's own package as foreground,
 * builds ActivityStart from a launcher intent, then builds the service and the activity it asked
 * for, since Robolectric records those starts without running them. After waiting for the first
 * status report it prints the main screen's title, its buttons' labels and the text of any
 * TextView windows the service shows.
 */
package com.game.motionelf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.motionelf.FloatingWindow;
import com.android.motionelf.TestHost;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.ActivityStart;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The README's start command: the app started from the launcher, under Robolectric as the host,
 * against the game server stand-in on loopback. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		GameServer server = TestHost.startServer("stubs/gameserver/data");
		// An app that targets API 22 may draw over other apps from its install on.
		ShadowSettings.setCanDrawOverlays(true);
		TestHost.setTopPackage("com.game.motionelf");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityStart start = Robolectric.buildActivity(ActivityStart.class, launch).setup().get();

		// getNextStartedService returns the intent that ActivityStart passed to startService;
		// startCommand then delivers it as Android would after create.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(FloatingWindow.class, service).create().startCommand(0, 1);
		Intent next = shadowOf(start).getNextStartedActivity();
		ActivityMotionelf main = Robolectric.buildActivity(ActivityMotionelf.class, next).setup().get();
		// Waits until the server holds at least one report, which shows the service's startup has
		// reached the network.
		TestHost.idleUntil(() -> !server.reports.isEmpty());

		System.out.println("Main screen: " + main.getTitle());
		// The buttons' parent is expected to hold only TextView children; the cast below throws on
		// any other kind of view.
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.btn_help).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("  [" + ((TextView) buttons.getChildAt(i)).getText() + "]");
		}
		System.out.println("Service windows:");
		for (View window : TestHost.windows()) {
			// Only windows that are TextViews are printed; other windows are skipped.
			if (window instanceof TextView) {
				System.out.println("  " + ((TextView) window).getText());
			}
		}
		// A final idle runs anything still posted before the server stops.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}
}
