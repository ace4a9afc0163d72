/*
 * initialize, which refresh also calls, rebuilds a static map from package name to Properties out
 * of the files on disk. The lookup methods read only that map, so they find no config until
 * initialize has run.
 */
package com.android.motionelf;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The games' configs: each "<package>.cfg" in the files folder gpad, read as properties.
 */
public class StorageHelper {

	static final Map<String, Properties> configs = new HashMap<String, Properties>();

	public static void initialize(Context context) {
		// Clearing first drops packages whose files have been deleted since the last load.
		configs.clear();
		// listFiles gives null when the folder is missing, and the loop treats that as no files.
		File[] files = new File(context.getFilesDir(), "gpad").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (name.endsWith(".cfg")) {
				Properties config = new Properties();
				try {
					FileReader reader = new FileReader(files[i]);
					config.load(reader);
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The key is the file name without ".cfg", so com.x.cfg becomes com.x; a file that
				// failed to read is still stored, holding whatever was loaded before the error.
				configs.put(name.substring(0, name.length() - 4), config);
			}
		}
	}

	public static void refresh(Context context) {
		initialize(context);
	}

	public static ProcessInfo getKeyMappingInfo(String packageName, Context context) {
		ProcessInfo info = new ProcessInfo();
		Properties config = configs.get(packageName);
		if (config != null) {
			info.name = packageName;
			// A missing mouse key parses as false; only "true", in any letter case, gives true.
			info.mouseMode = Boolean.parseBoolean(config.getProperty("mouse"));
		}
		return info;
	}

	public static ProcessInfo getTouchInfo(String packageName, Context context) {
		return getKeyMappingInfo(packageName, context);
	}

	/**
	 * Root (test) mode uses the key-mapping test's config.
	 */
	public static String getRootPackage(Context context) {
		return "com.test.keymapping";
	}
}
