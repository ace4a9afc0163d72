/*
 * Key-mapping test overlay. In onResume it broadcasts start_test_keymapping on the
 * flydigi_floating_service_event action, and in onPause it broadcasts end_test_keymapping, so the
 * test spans the time the screen is resumed. A marker image follows touches on the screen, and
 * tapping the top layout closes it. Where DeviceUtils.isRotationSupported returns true, a spinner
 * broadcasts the chosen rotation position.
 */
package com.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;

public class mobile_activity_keymapping extends Activity {
				
	ImageView touchPoint = null;
	View topLayout = null;
	Spinner rotationSpinner = null;
	
	/**
	 * Starts true so RotationSelectedListener drops one selection callback; it is package-private
	 * because that listener clears it.
	 */
	boolean skipNextSelection = true;
	
	/**
	 * 初始化DisplayMetrics
	 */
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		com.flydigi.common.ScreenUtils.init(dm);
	}


	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_key_mapping);
		touchPoint = (ImageView)findViewById(R.id.iv_touch_point);
		topLayout = findViewById(R.id.layout_top);
		topLayout.setOnClickListener(new KeymappingCloseListener(this));
		
		rotationSpinner = (Spinner)findViewById(R.id.sp_rotation);
		String[] rotationArray = getResources().getStringArray(R.array.array_rotation);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.mobile_layout_spinner_item, rotationArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rotationSpinner.setAdapter(adapter);
		rotationSpinner.setSelection(0);
		// When rotation is not supported, no listener is attached and the spinner is hidden, so
		// sendRotation is never called.
		if (com.app.util.DeviceUtils.isRotationSupported(this)) {
			rotationSpinner.setVisibility(View.VISIBLE);
			rotationSpinner.setOnItemSelectedListener(new RotationSelectedListener(this));
		} else {
			rotationSpinner.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shifts the marker 20 * density pixels up and left of the touch point. At density 3, a touch
	 * at (500, 800) places it at (440, 740).
	 */
	public void moveTouchPoint(float x, float y) {
		touchPoint.setX(x - (20 * com.flydigi.common.ScreenUtils.density));
		touchPoint.setY(y - (20 * com.flydigi.common.ScreenUtils.density));
		touchPoint.setVisibility(View.VISIBLE);
	}
	
	public void sendRotation(int rotation) {
		// The spinner position is sent as an int extra under the key pkg_name_extra, together with
		// the action set_rotation_event.
		Intent intent = new Intent("flydigi_floating_service_event");
		intent.putExtra("action", "set_rotation_event");
		intent.putExtra("pkg_name_extra", rotation);
		sendBroadcast(intent);
	}
	
	public void hideTouchPoint() {
		touchPoint.setVisibility(View.GONE);
	}
	
	public void startKeyTest() {
		Intent intent = new Intent("flydigi_floating_service_event");
		intent.putExtra("action", "start_test_keymapping");
		sendBroadcast(intent);
	}
	
	public void endKeyTest() {
		Intent intent = new Intent("flydigi_floating_service_event");
		intent.putExtra("action", "end_test_keymapping");
		sendBroadcast(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu is swallowed. Back finishes explicitly, which leads to onPause and so to the
		// end_test_keymapping broadcast.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();		
		endKeyTest();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// When ActivityMotionelf has no instance the test is never started, but the finishing
		// screen still passes through onPause and sends end_test_keymapping.
		if (ActivityMotionelf.getInstance() == null) {
			finish();
		} else {
			startKeyTest();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here. Cancel and secondary-pointer
		// actions match none of these checks and leave the marker unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN ||
				event.getAction() == MotionEvent.ACTION_MOVE) {
			moveTouchPoint(event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			hideTouchPoint();
		}
		
		return super.onTouchEvent(event);
	}

}
