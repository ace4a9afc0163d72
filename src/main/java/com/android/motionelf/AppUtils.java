/*
 * Static fields hold state for the whole process, which the service, its threads and its handlers
 * read and write directly. getTopPackage feeds the foreground watcher. reset prepares a new run
 * but keeps the screen, rotation and device fields.
 */
package com.android.motionelf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Screen, mode and error state shared by the service and its controllers.
 */
public class AppUtils {

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int densityDpi = 0;
	public static float screenScale = 1.0F;
	public static float densityScale = 1.0F;
	public static int rotationType = 0;
	public static int orientationSetting = 0;
	public static int otgMode = 0;
	public static int errNo = 0;
	/**
	 * StartThread and StatsThread both loop until this is set, and each stops only after its
	 * current sleep ends.
	 */
	public static boolean exiting = false;
	public static boolean deviceSupported = false;
	/**
	 * Only a system build, which has the input-injection helper, sets this.
	 */
	public static boolean inputHelperMode = false;

	/**
	 * The foreground app's package as ActivityManager reports it, "" when none.
	 */
	public static String getTopPackage(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// No task, or a task without a top activity, gives "", so callers can compare the result
		// with equals without checking for null.
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	public static boolean isInputHelperMode() {
		return inputHelperMode;
	}

	/**
	 * Every controller is an overlay window, so from API 23 on the app must be allowed to draw
	 * over other apps.
	 */
	public static boolean checkDeviceSupported(Context context) {
		// Before API 23 the overlay permission is granted at install time, so no runtime check
		// exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return Settings.canDrawOverlays(context);
	}

	public static void reset() {
		exiting = false;
		otgMode = 0;
		errNo = 0;
	}
}
