/*
 * A single TextView fills the activity and is rewritten on each touch event, with one line per
 * pointer.
 */
package com.android.motionelf;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Touch-screen test: every touch shows where each of its pointers landed.
 */
public class FlydigiAppActivity extends Activity {

	private TextView positions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		positions = new TextView(this);
		positions.setTextSize(24);
		positions.setText("请触摸屏幕");
		setContentView(positions);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < event.getPointerCount(); i++) {
			// Pointers are numbered from 1 and coordinates are cut to whole pixels: fingers at
			// (10.7, 20.2) and (300, 40) give the lines "1: 10, 20" and "2: 300, 40".
			text.append(i + 1).append(": ").append((int) event.getX(i)).append(", ")
					.append((int) event.getY(i)).append("\n");
		}
		positions.setText(text);
		return true;
	}
}
