/*
 * Common superclass for the app's screens; it adds nothing to Activity, so subclasses get plain
 * Activity behaviour.
 */
package com.game.motionelf.activity;

import android.app.Activity;

public class ActivityBase extends Activity {
}
