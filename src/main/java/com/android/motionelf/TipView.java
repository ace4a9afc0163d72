/*
 * show adds the window and posts this object on the service's uiHandler; run, which comes 3 s
 * later, removes the window again.
 */
package com.android.motionelf;

import android.view.Gravity;
import android.widget.TextView;

import com.android.motionelf.common.WindowHelper;

/**
 * A tip window that goes away by itself 3 s after it is shown.
 */
public class TipView implements Runnable {

	final FloatingWindow service;
	final TextView view;
	public boolean showing = false;

	public TipView(FloatingWindow floatingwindow) {
		service = floatingwindow;
		view = WindowHelper.createView(floatingwindow, "", 0xE0212121);
	}

	public void show() {
		WindowHelper.addWindow(service, view, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		showing = true;
		service.uiHandler.postDelayed(this, 3000L);
	}

	public void run() {
		WindowHelper.removeWindow(service, view);
		// WindowHelper only removes a view it still holds, so a run after the window is gone just
		// clears showing.
		showing = false;
	}

	public void setText(String text) {
		view.setText(text);
	}
}
