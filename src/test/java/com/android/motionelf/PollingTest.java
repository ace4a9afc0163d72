/*
 * Tests the service's polling for updates to game configs: each pollTick counts toward a request,
 * and every sixth tick sends the next step of the update exchange to the GameServer on loopback.
 * start brings up the server and the service and clears rotateEnabled, so a test can tell whether
 * an answer set it again. round runs six ticks, which is exactly one request cycle.
 */
package com.android.motionelf;

import static com.android.motionelf.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PollingTest {

	GameServer server;
	FloatingWindow service;

	private void start(String dataDir) throws Exception {
		server = TestHost.startServer(dataDir);
		service = TestHost.startService();
		ConfigState.rotateEnabled = false;
	}

	@After
	public void tearDown() {
		AppUtils.exiting = true;
		server.stop();
	}

	private void round() {
		for (int i = 0; i < 6; i++) {
			service.pollTick();
		}
	}

	@Test
	public void newGamesFromTheServerTurnKeyMappingOn() throws Exception {
		// From Android 7 on, a settings file opened world-readable or world-writable throws.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		start("stubs/gameserver/data");
		// Before any poll the racer package has no stored key-mapping info, so its name is null.
		ProcessInfo before = StorageHelper.getKeyMappingInfo("com.example.racer", service);
		assertEquals(null, before.name);
		// First cycle: updateStep reaches 2, the answer turns rotateEnabled on with mcuFixed off,
		// and lastUpdateTime takes the server's date.
		round();
		assertTrue(idleUntil(() -> service.updateStep == 2 && ConfigState.rotateEnabled));
		assertFalse(ConfigState.mcuFixed);
		assertTrue(service.lastUpdateTime > 0);
		// Second cycle: the games are fetched, the stored date now matches lastUpdateTime, the
		// racer cfg is written into gpad, and updateState ends at 0.
		round();
		assertTrue(idleUntil(() -> FloatingWindow.getGamesTime(service) == service.lastUpdateTime));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(service.getFilesDir(), "gpad/com.example.racer.cfg").exists());
		assertEquals(0, service.updateState);

		// The fetched config then acts like any stored one: switching the foreground to the racer
		// turns key mapping on, with screenMode 2.
		Message msg = new Message();
		msg.obj = "com.example.racer";
		service.serviceHandler.sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(service.keyMapping.enabled);
		assertEquals(2, ConfigState.screenMode);
	}

	@Test
	public void requestsGoOutOnEverySixthTickAndOnlyForANewerDate() throws Exception {
		start("stubs/gameserver/data");
		// Five ticks send nothing; the sixth moves both updateStep and configState from 0 to 1.
		for (int i = 0; i < 5; i++) {
			service.pollTick();
		}
		assertEquals(0, service.updateStep);
		assertEquals(0, service.configState);
		service.pollTick();
		assertEquals(1, service.updateStep);
		assertEquals(1, service.configState);

		// With step 2 and the stored date equal to lastUpdateTime (100), a cycle leaves
		// updateState at 0; at 101 the next cycle sets it to 1, so games are fetched only for a
		// newer date.
		service.updateStep = 2;
		service.lastUpdateTime = 100;
		FloatingWindow.setGamesTime(service, 100);
		round();
		assertEquals(0, service.updateState);
		service.lastUpdateTime = 101;
		round();
		assertEquals(1, service.updateState);
	}

	@Test
	public void failedRequestsAreAskedAgain() throws Exception {
		start("stubs/gameserver/data");
		// With the server stopped, a failed request puts updateStep and configState back to 0 so
		// the next cycle asks again; the games request started with updateState 1 falls back to 0
		// the same way.
		server.stop();
		round();
		assertTrue(idleUntil(() -> service.updateStep == 0 && service.configState == 0));
		service.updateStep = 2;
		service.lastUpdateTime = 1;
		round();
		assertEquals(1, service.updateState);
		assertTrue(idleUntil(() -> service.updateState == 0 && service.configState == 0));
	}

	@Test
	public void serverErrorsLeaveTheRequestsAsTheirListenersSay() throws Exception {
		// With a data directory that does not exist, updateStep returns to 0 but configState stays
		// at 1 and rotateEnabled stays off.
		start("target/no-such-data");
		round();
		assertTrue(idleUntil(() -> service.updateStep == 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, service.configState);
		assertFalse(ConfigState.rotateEnabled);
	}

	@Test
	public void parseUpdateResponseBranches() throws Exception {
		start("stubs/gameserver/data");
		// parseUpdateResponse accepts only err 0 with action get_new_update and a date key; a date
		// of 0 is still accepted but leaves lastUpdateTime at its earlier value, 5.
		String ok = "{\"err\":0,\"action\":\"get_new_update\",";
		assertFalse(service.parseUpdateResponse(new JSONObject("{\"err\":1,\"action\":\"get_new_update\",\"date\":5}")));
		assertFalse(service.parseUpdateResponse(new JSONObject("{\"err\":0,\"action\":\"get_all_games\",\"date\":5}")));
		assertFalse(service.parseUpdateResponse(new JSONObject(ok + "\"when\":5}")));
		assertEquals(0, service.lastUpdateTime);
		assertTrue(service.parseUpdateResponse(new JSONObject(ok + "\"date\":5}")));
		assertEquals(5, service.lastUpdateTime);
		assertTrue(service.parseUpdateResponse(new JSONObject(ok + "\"date\":0}")));
		assertEquals(5, service.lastUpdateTime);
	}
}
