/*
 * Robolectric tests for the key-detect screen. Each test builds the main activity first and then
 * the detect screen, and drives the detect screen with key events and with joystick motion events
 * made by axes(). The tests then check button background colors and stick positions. Input counts
 * only after the main looper has run for a second. The last test shows that the screen finishes
 * itself when it resumes after the main activity is destroyed.
 */
package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeyDetectTest {

	/**
	 * Kept so the close test can destroy it; setUp builds it before the detect screen, which
	 * closes on resume when it is gone.
	 */
	ActivityController<ActivityMotionelf> main;
	ActivityController<mobile_activity_key_detect> controller;
	mobile_activity_key_detect screen;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(ActivityMotionelf.class).setup();
		controller = Robolectric.buildActivity(mobile_activity_key_detect.class).setup();
		screen = controller.get();
	}

	/**
	 * Reads the view's background as a plain ColorDrawable, so it throws ClassCastException if a
	 * layout gives that view any other kind of background.
	 */
	private int color(int id) {
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}

	/**
	 * Builds one joystick ACTION_MOVE with a single pointer carrying X, Y, Z and RZ; the tests use
	 * X for the left stick and Z as an axis that can be pushed out of range.
	 */
	private static MotionEvent axes(float x, float y, float z, float rz) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		coords[0].setAxisValue(MotionEvent.AXIS_X, x);
		coords[0].setAxisValue(MotionEvent.AXIS_Y, y);
		coords[0].setAxisValue(MotionEvent.AXIS_Z, z);
		coords[0].setAxisValue(MotionEvent.AXIS_RZ, rz);
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the remaining arguments are meta state 0, button
		// state 0, precisions 1, device 0, edge flags 0, joystick source and flags 0.
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0,
				1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
	}

	@Test
	public void keysLightTheirButtonAndTheSticksMove() {
		// Idling one simulated second lets the screen enable input; the second test shows that
		// keys and axes sent before this are ignored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The expected colors are read from the drawables rather than written as numbers, so a
		// change to the color resources does not break the test.
		int active = ((ColorDrawable) screen.getDrawable(R.drawable.color_active)).getColor();
		int inactive = ((ColorDrawable) screen.getDrawable(R.drawable.color_default)).getColor();
		// A true result means the screen consumed the key.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
		assertEquals(active, color(R.id.iv_a));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals(inactive, color(R.id.iv_a));

		float homeX = screen.leftStick.getX();
		screen.onGenericMotionEvent(axes(0.5f, -1f, 0f, 0f));
		// Full deflection moves the stick 132 dp, so X = 0.5 at density 2 moves it 0.5 × 132 × 2 =
		// 132 px right of home; Y = -1 does not affect this X check.
		assertEquals(homeX + 0.5f * 132 * screen.getResources().getDisplayMetrics().density,
				screen.leftStick.getX(), 0.01f);
	}

	@Test
	public void inputWaitsForTheHomePositionsAndAxesOutsideTheRangeAreIgnored() {
		// These events arrive before the one-second idle, so B does not light up and leftStickX
		// stays 0.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		screen.onGenericMotionEvent(axes(0.5f, 0f, 0f, 0f));
		assertFalse(screen.inputEnabled);
		assertEquals(0f, screen.leftStickX, 0f);
		assertTrue(((ColorDrawable) screen.findViewById(R.id.iv_b).getBackground()).getColor()
				!= ((ColorDrawable) screen.getDrawable(R.drawable.color_active)).getColor());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		float leftX = screen.leftStick.getX();
		float rightX = screen.rightStick.getX();
		// Z = 1.5 is outside -1..1, and the whole event is dropped: even the left stick stays put,
		// although X = 0.5 on its own moved it in the first test.
		screen.onGenericMotionEvent(axes(0.5f, 0f, 1.5f, 0f));
		assertEquals(leftX, screen.leftStick.getX(), 0f);
		assertEquals(rightX, screen.rightStick.getX(), 0f);
	}

	@Test
	public void screenClosesWhenTheMainScreenIsGone() {
		// The check only runs when the detect screen resumes, so it is paused and resumed after
		// the main activity is destroyed.
		main.pause().stop().destroy();
		controller.pause().resume();
		assertTrue(screen.isFinishing());
	}
}
