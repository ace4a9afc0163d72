/*
 * Two independent helpers share only the Context they are given: one copies packaged assets into
 * app storage, and the other formats an installed package's version. checkEnabled is never changed
 * from true by the code shown here.
 */
package com.android.motionelf.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetHelper {

	private static boolean checkEnabled = true;

	/**
	 * Copies each asset of assetDir ending in suffix into the files folder dir, unless the folder
	 * holds it already, so that configs the server sent are kept.
	 */
	public static void copyConfig(Context context, String assetDir, String dir, String suffix) {
		File target = new File(context.getFilesDir(), dir);
		target.mkdirs();
		try {
			// An IOException on any asset stops the copy of the remaining ones, and files already
			// copied stay.
			for (String name : context.getAssets().list(assetDir)) {
				File file = new File(target, name);
				if (!name.endsWith(suffix) || file.exists()) {
					continue;
				}
				InputStream in = context.getAssets().open(assetDir + "/" + name);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				// read gives -1 at the end of the stream, and a blocking read gives 0 only for an
				// empty buffer, so the loop ends when the stream is exhausted.
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "[ver:VERSION]" for an installed package, "" otherwise.
	 */
	public static String getStatusString(Context context, String packageName) {
		try {
			return "[ver:" + context.getPackageManager().getPackageInfo(packageName, 0).versionName + "]";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isCheckEnabled() {
		return checkEnabled;
	}
}
