/*
 * Helpers that the Robolectric tests share. startServer starts a GameServer on a data directory
 * and points UrlBuilder.server at it, so it must run before the service or a screen sends
 * anything. startService creates the service and waits for its first foreground check;
 * setTopPackage fakes the running task list, windows reads the views the shadow window manager
 * holds, and idleUntil polls a condition while draining the main looper.
 */
package com.android.motionelf;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the tests share: the game server stand-in on loopback, the service as Android starts it,
 * the foreground app, the windows, and waiting for Volley's answers.
 */
public class TestHost {

	public static GameServer startServer(String dataDir) throws Exception {
		GameServer server = new GameServer(new File(dataDir));
		UrlBuilder.server = server.address();
		return server;
	}

	/**
	 * Returns once the watcher thread's first messages have been handled.
	 */
	public static FloatingWindow startService() throws InterruptedException {
		// The overlay permission is granted before create, since the service adds windows as it
		// starts.
		ShadowSettings.setCanDrawOverlays(true);
		// The static is reset so that each test starts with no running service.
		FloatingWindow.instance = null;
		FloatingWindow service = Robolectric.buildService(FloatingWindow.class).create().get();
		// lastPackage is set once the watcher has read the top task; the final idle then runs
		// whatever the watcher posted.
		idleUntil(() -> service.lastPackage != null);
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	public static void setTopPackage(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only the package of topActivity matters here; the activity name is built from it, so
		// com.x becomes com.x.Main.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	public static List<View> windows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		// The list holds every view added so far, so tests compare its size before and after an
		// action.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/**
	 * Idles the main looper, where Volley delivers its answers, until done or 10 s have passed.
	 */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms make up the 10 seconds; the sleep lets Volley's threads make
		// progress between idles, and the final value is returned so that a timeout shows up as a
		// failed assert in the caller.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}
}
