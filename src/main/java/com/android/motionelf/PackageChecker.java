/*
 * Both checks accept any non-null name; the constructor and reset do nothing.
 */
package com.android.motionelf;

import android.content.Context;

/**
 * A package qualifies when StorageHelper found a config for it.
 */
public class PackageChecker {

	public PackageChecker(Context context) {
	}

	public boolean checkKeyMapping(String name) {
		return name != null;
	}

	public boolean checkTouch(String name) {
		return name != null;
	}

	public void reset() {
	}
}
