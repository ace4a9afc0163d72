package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves: it does nothing.
 */
public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}
}
