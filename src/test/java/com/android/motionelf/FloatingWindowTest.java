/*
 * Robolectric tests of the FloatingWindow service, each run against a new GameServer on loopback
 * that records the status reports the service posts. setUp makes the app's own package the
 * foreground task and starts the service through TestHost, and tearDown sets AppUtils.exiting
 * before it stops the server. The tests drive the service by sending messages to its handlers and
 * idling the main looper, then check the window manager's views, the service's fields and the
 * recorded reports.
 */
package com.android.motionelf;

import static com.android.motionelf.TestHost.idleUntil;
import static com.android.motionelf.TestHost.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

	GameServer server;
	FloatingWindow service;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer("stubs/gameserver/data");
		TestHost.setTopPackage("com.game.motionelf");
		service = TestHost.startService();
	}

	@After
	public void tearDown() {
		// The service's own exit path sets this same flag, as tipsMessagesExitAndReset shows, so
		// each test ends its service the way an exit would before the server goes away.
		AppUtils.exiting = true;
		server.stop();
	}

	private boolean reported(String identity, String status) {
		// toArray takes a snapshot, so reports that arrive while the loop runs cannot disturb the
		// scan.
		for (String report : server.reports.toArray(new String[0])) {
			// A report matches when the identity directly follows the "identity" JSON key and the
			// status text appears anywhere; identity works as a prefix, so "GAM_" matches any game
			// report and "" matches every report.
			if (report.contains("\"identity\":\"" + identity) && report.contains(status)) {
				return true;
			}
		}
		return false;
	}

	private int count(String identity) {
		int count = 0;
		for (String report : server.reports.toArray(new String[0])) {
			// Counts the reports that start with one identity prefix; this is how the stats task
			// is seen firing once per period.
			count += report.contains("\"identity\":\"" + identity) ? 1 : 0;
		}
		return count;
	}

	private void switchTo(String packageName) {
		// A bare Message with the package name as obj is what the service handler reads as a
		// change of foreground app; idling runs it at once.
		Message msg = new Message();
		msg.obj = packageName;
		service.serviceHandler.sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startAddsTouchLayerRegistersReceiverCopiesConfigsAndReportsStatus() throws Exception {
		// Startup effects: the touch layer is added as a window, a receiver listens for the
		// service event action, the bundled cfg files are copied into files/gpad, and one status
		// report names the app's own package.
		assertTrue(windows().contains(service.touchLayout));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.hasReceiverForIntent(new Intent("flydigi_floating_service_event")));
		File gpad = new File(service.getFilesDir(), "gpad");
		assertTrue(new File(gpad, "com.test.keymapping.cfg").exists());
		assertTrue(new File(gpad, "com.example.runner.cfg").exists());
		// The report goes out asynchronously, so the check polls instead of reading once.
		assertTrue(idleUntil(() -> reported("STA_[otgMode:0]_[state:-1]_[errNo:0]",
				"[ver:1.0][com.game.motionelf]")));
	}

	@Test
	public void gameWithConfigTurnsKeyMappingOnAndOtherPackagesTearItDown() throws Exception {
		// Window counts are taken relative to the windows that startup already added.
		int before = windows().size();
		switchTo("com.example.runner");
		// A package that has a cfg file adds three windows, turns key mapping on and locks
		// rotation.
		assertEquals(before + 3, windows().size());
		assertTrue(service.keyMapping.enabled);
		assertTrue(service.rotationLocked);
		assertTrue(idleUntil(() -> reported("GAM_", "[com.example.runner]")));

		// Switching to this package leaves the windows as they were, and the last assert shows it
		// is never reported.
		switchTo("com.google.android.gms");
		assertEquals(before + 3, windows().size());
		// An ordinary package removes two of the three windows, hides the config controller, turns
		// key mapping off and is reported as APP_.
		switchTo("com.other.app");
		assertEquals(before + 1, windows().size());
		assertFalse(service.configController.visible);
		assertFalse(service.keyMapping.enabled);
		assertTrue(idleUntil(() -> reported("APP_", "[com.other.app]")));
		// Identity "" matches every report, so this proves that no report at all named that
		// package.
		assertFalse(reported("", "com.google.android.gms"));
	}

	@Test
	public void watcherFollowsTheForegroundApp() throws Exception {
		// No message is sent here; the service's watcher notices the changed top task by itself.
		TestHost.setTopPackage("com.example.runner");
		assertTrue(idleUntil(() -> service.keyMapping.enabled));
		assertTrue(idleUntil(() -> reported("GAM_", "[com.example.runner]")));
	}

	@Test
	public void tipsMessagesExitAndReset() throws Exception {
		// Tip lifecycle: a posted tip shows as a window, is gone once three seconds of looper time
		// have passed, and the next tip gets a new TipView.
		service.postTip("tip");
		shadowOf(Looper.getMainLooper()).idle();
		TipView tip = service.tipView;
		assertTrue(tip.showing && windows().contains(tip.view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(tip.showing || windows().contains(tip.view));
		service.postTip("next");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(tip, service.tipView);

		service.showMessage("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// A cfg file dropped into gpad is not seen until the reset handler runs; before that, the
		// lookup returns an info whose name is null.
		FileWriter writer = new FileWriter(new File(service.getFilesDir(), "gpad/com.new.game.cfg"));
		writer.write("mouse=true\n");
		writer.close();
		assertEquals(null, StorageHelper.getKeyMappingInfo("com.new.game", service).name);
		service.resetHandler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StorageHelper.getKeyMappingInfo("com.new.game", service).mouseMode);

		// Exit sets AppUtils.exiting and makes the service stop itself.
		service.exitHandler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppUtils.exiting);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void gamepadEvents() throws Exception {
		TestHost.setTopPackage("com.example.runner");
		// With rootMode false, event 6 shows the gamepad controller only when the top package is
		// not the app's own, hence the setTopPackage call above; compare
		// ownPackageCountsOnlyInRootMode.
		service.rootMode = false;
		service.gamepadHandler.sendEmptyMessage(6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		GamepadController gamepad = service.gamepadController;
		assertTrue(gamepad.attached && gamepad.visible);

		// Event 100 makes a closed gamepad controller visible again.
		gamepad.close();
		service.gamepadHandler.sendEmptyMessage(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gamepad.visible);

		// With rotation locked and mcuFixed false, event 12 copies AppUtils.rotationType into
		// keyMapping.gravity (2 here); configHandler message 1 does the same once rotateEnabled is
		// set (3).
		service.rotationLocked = true;
		ConfigState.mcuFixed = false;
		AppUtils.rotationType = 2;
		service.gamepadHandler.sendEmptyMessage(12);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, service.keyMapping.gravity);
		ConfigState.rotateEnabled = true;
		AppUtils.rotationType = 3;
		service.configHandler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, service.keyMapping.gravity);

		// Event 14 shows a config controller that was created and then hidden.
		service.createConfigController();
		service.hideConfigController();
		service.gamepadHandler.sendEmptyMessage(14);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(service.configController.visible);

		// Event 200 leaves a gameTask set.
		service.gamepadHandler.sendEmptyMessage(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(service.gameTask != null);
	}

	@Test
	public void ownPackageCountsOnlyInRootMode() {
		// setUp left the app's own package on top, so event 6 creates no gamepad controller unless
		// rootMode is true.
		service.rootMode = false;
		service.handleEvent(6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, service.gamepadController);
		service.rootMode = true;
		service.handleEvent(6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(service.gamepadController.visible);
	}

	@Test
	public void statsTaskReportsAndSchedulesItself() throws Exception {
		// firstRun is already false after startup and one STA_ report has gone out; each further
		// 60 seconds of looper time adds exactly one more.
		assertFalse(service.firstRun);
		assertTrue(idleUntil(() -> count("STA_") == 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(idleUntil(() -> count("STA_") == 2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(idleUntil(() -> count("STA_") == 3));
	}

	@Test
	public void reportStatusStateDigitsAndOtgTypes() throws Exception {
		// As the asserts show, the flags set the state digits and otgType with the change flag
		// picks the identity: mg and base give APP_ with state 1010, otgType 1 gives DEV_ with
		// state 2 (COF_ on a change), otgType 0 on a change gives TES_ with state 1, and otgType 5
		// gives UPD_ (UNK_ on a change) with state 1011; otgMode stays 0 throughout.
		ModeFlags.deviceId = 7;
		ModeFlags.mgEnabled = true;
		ModeFlags.baseEnabled = true;
		service.reportStatus(false, "p.sum", 0);
		ModeFlags.otgEnabled = true;
		ModeFlags.otgType = 1;
		service.reportStatus(false, "p.otg1", 1);
		service.reportStatus(true, "p.change.otg1", 2);
		ModeFlags.otgType = 0;
		service.reportStatus(true, "p.change.otg0", 3);
		ModeFlags.otgType = 5;
		service.reportStatus(false, "p.otg5", 5);
		service.reportStatus(true, "p.change.otg5", 9);
		assertTrue(idleUntil(() -> reported("UNK_[otgMode:0]_[state:1011]", "[p.change.otg5]")));
		assertTrue(idleUntil(() -> reported("APP_[otgMode:0]_[state:1010]", "[p.sum]")));
		assertTrue(idleUntil(() -> reported("DEV_[otgMode:0]_[state:2]", "[p.otg1]")));
		assertTrue(idleUntil(() -> reported("COF_[otgMode:0]_[state:2]", "[p.change.otg1]")));
		assertTrue(idleUntil(() -> reported("TES_[otgMode:0]_[state:1]", "[p.change.otg0]")));
		assertTrue(idleUntil(() -> reported("UPD_[otgMode:0]_[state:1011]", "[p.otg5]")));
	}

	@Test
	public void screenSizeIsLandscapeAndScaledTo1280() {
		// The display is a 1080x1920 portrait screen at 480 dpi; initScreenSize swaps it to
		// 1920x1080 landscape, and the screenScale of 1.5 matches 1920 / 1280.
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		display.setRealWidth(1080);
		display.setRealHeight(1920);
		display.setDensityDpi(480);
		service.initScreenSize();
		assertEquals(1920, AppUtils.screenWidth);
		assertEquals(1080, AppUtils.screenHeight);
		assertEquals(1.5f, AppUtils.screenScale, 0.001f);
		assertEquals(0.5f, AppUtils.densityScale, 0.001f);
	}

	@Test
	public void wrongOrientationIsHandedToKeyMapping() {
		// The check passes at start. After rotation is locked and the display is turned landscape
		// at 180 degrees, the orientation handler sets orientationSetting to 1 and the check still
		// passes; at 90 degrees the check fails and, after idling, orientationSetting is back to
		// 0.
		assertTrue(service.checkOrientation());
		service.rotationLocked = true;
		RuntimeEnvironment.setQualifiers("land");
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		AppUtils.orientationSetting = 0;
		service.orientationHandler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, AppUtils.orientationSetting);
		assertTrue(service.checkOrientation());
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		assertFalse(service.checkOrientation());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, AppUtils.orientationSetting);
	}

	@Test
	public void showTipReusesTheViewWhileShowing() {
		// While a tip is still showing, showTip puts the new text into the same TipView instead of
		// making a new one.
		service.showTip("one");
		TipView tip = service.tipView;
		service.showTip("two");
		assertSame(tip, service.tipView);
		assertEquals("two", tip.view.getText().toString());
	}
}
