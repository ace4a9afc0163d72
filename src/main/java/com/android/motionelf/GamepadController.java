/*
 * The gamepad window is built on ConfigController. Its screen mode comes from the configs that
 * StorageHelper loaded, so StorageHelper.initialize must run before setConfig can find any
 * package.
 */
package com.android.motionelf;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import java.util.Properties;

/**
 * The on-screen gamepad. A new gamepad is hidden until show(); it takes touches until it enters
 * game mode.
 */
public class GamepadController extends ConfigController {

	private Handler handler = null;

	public GamepadController(Context context) {
		super(context, "手柄", 0x80C62828, Gravity.BOTTOM | Gravity.LEFT);
	}

	public void create() {
		super.create();
		setActive(true);
		hide();
	}

	public void close() {
		hide();
	}

	public void enterGameMode() {
		setActive(false);
	}

	/**
	 * Applies the package's screen mode.
	 */
	public void setConfig(String packageName) {
		Properties config = StorageHelper.configs.get(packageName);
		if (config != null) {
			// A missing screen key gives 0, and a non-integer value throws NumberFormatException
			// to the caller. A value of "2 " is trimmed, so screenMode becomes 2.
			ConfigState.screenMode = Integer.parseInt(config.getProperty("screen", "0").trim());
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
