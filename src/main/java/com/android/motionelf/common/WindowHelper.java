/*
 * A static list records every view added through this class. removeWindow uses it to tell its own
 * windows from others, and clearWindows uses it to remove them all with one WindowManager. Flags
 * come from one method, so a window added without taking touches keeps the same focus behaviour
 * after setTouchable switches it.
 */
package com.android.motionelf.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The controllers' windows: each is added here, with the touch layer's window type, and
 * remembered until it is removed.
 */
public class WindowHelper {

	/**
	 * Static, so one list is shared by every controller and every context.
	 */
	private static final List<View> windows = new ArrayList<View>();

	/**
	 * A placeholder view: a word on a solid colour.
	 */
	public static TextView createView(Context context, String word, int color) {
		TextView view = new TextView(context);
		view.setText(word);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		// Padding is in pixels, so the window's size on screen changes with density.
		view.setPadding(16, 8, 16, 8);
		return view;
	}

	/**
	 * The window starts without taking touches; setTouchable changes that.
	 */
	public static void addWindow(Context context, View view, int gravity) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, flags(false), PixelFormat.TRANSLUCENT);
		lp.gravity = gravity;
		windowManager(context).addView(view, lp);
		// The view is listed only after addView returns, so a view the system rejects is not
		// remembered.
		windows.add(view);
	}

	public static void setTouchable(Context context, View view, boolean touchable) {
		// The view must have been added by addWindow, because only then does it carry
		// WindowManager params to change.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		lp.flags = flags(touchable);
		windowManager(context).updateViewLayout(view, lp);
	}

	public static void removeWindow(Context context, View view) {
		// Views this class never added, or has already removed, are skipped, so a second removal
		// never reaches WindowManager.
		if (windows.remove(view)) {
			windowManager(context).removeView(view);
		}
	}

	/**
	 * A window that the system has already dropped is only forgotten.
	 */
	public static void clearWindows(WindowManager windowManager) {
		for (View view : windows) {
			try {
				windowManager.removeView(view);
			} catch (IllegalArgumentException e) {
				Log.w("WindowHelper", e.toString());
			}
		}
		// The list is emptied even of views whose removal failed, so later calls never retry them.
		windows.clear();
	}

	private static int flags(boolean touchable) {
		int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// NOT_FOCUSABLE leaves key input with the app below, and NOT_TOUCH_MODAL passes touches
		// outside the window on to it. NOT_TOUCHABLE, added when touchable is false, lets touches
		// inside the window pass through as well.
		return touchable ? flags : flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	}

	private static WindowManager windowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
