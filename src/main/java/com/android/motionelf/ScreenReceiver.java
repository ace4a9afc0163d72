/*
 * The broadcast's action extra selects one of three branches. The test start and end flip the
 * service's rootMode and send a package to serviceHandler with what code 3, which keeps these
 * messages apart from the foreground watcher's 0.
 */
package com.android.motionelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * The key-mapping test screen's events on "flydigi_floating_service_event".
 */
class ScreenReceiver
	extends BroadcastReceiver {

	final FloatingWindow service;

	ScreenReceiver(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onReceive(Context context, Intent intent) {
		// A broadcast without an action extra matches no branch and is ignored.
		String action = intent.getStringExtra("action");
		if ("start_test_keymapping".equals(action)) {
			service.rootMode = true;
			sendPackage("com.test.keymapping");
		} else if ("end_test_keymapping".equals(action)) {
			service.rootMode = false;
			sendPackage(AppUtils.getTopPackage(context));
		} else if ("set_rotation_event".equals(action)) {
			// The rotation type arrives in the pkg_name_extra int extra; without that extra the
			// type is 0.
			service.setRotationType(context, intent.getIntExtra("pkg_name_extra", 0));
		}
	}

	private void sendPackage(String packageName) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = packageName;
		service.serviceHandler.sendMessage(msg);
	}
}
