/*
 * StorageHelper.getKeyMappingInfo fills both fields; without a config, mouseMode stays false.
 */
package com.android.motionelf;

/**
 * A package's key-mapping config: name is null when the package has none.
 */
public class ProcessInfo {

	public String name = null;
	public boolean mouseMode = false;
}
