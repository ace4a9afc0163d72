/*
 * Each controller owns one TextView. Its window goes through create, then any number of show and
 * hide calls that change only visibility, then destroy. attached and visible track that cycle for
 * callers.
 */
package com.android.motionelf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.motionelf.common.WindowHelper;

/**
 * A small overlay window that shows key mapping is on. A new window is shown at once.
 */
public class OverlayController {

	final Context context;
	final TextView view;
	private final int gravity;
	/**
	 * Set while the window is added, and while it is shown.
	 */
	public boolean attached = false;
	public boolean visible = false;

	public OverlayController(FloatingWindow floatingwindow) {
		this(floatingwindow, "映射", 0x802E7D32, Gravity.TOP | Gravity.LEFT);
	}

	OverlayController(Context context, String word, int color, int gravity) {
		this.context = context;
		this.gravity = gravity;
		// The view exists from construction on, so subclasses can set listeners on it before
		// create, as FloatMenu does.
		view = WindowHelper.createView(context, word, color);
	}

	public void create() {
		WindowHelper.addWindow(context, view, gravity);
		attached = true;
		show();
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
		visible = true;
	}

	public void hide() {
		view.setVisibility(View.GONE);
		visible = false;
	}

	public void destroy() {
		// WindowHelper.removeWindow skips a view it never added, so destroy without create only
		// clears the two flags.
		WindowHelper.removeWindow(context, view);
		attached = false;
		visible = false;
	}
}
