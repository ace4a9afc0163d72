/*
 * Controller test screen: each game-controller key lights its on-screen image while held, and the
 * two analog sticks move their images around recorded home positions. onCreate publishes the
 * instance, passes display metrics to ScreenUtils and builds the views. A KeyDetectStartRunnable
 * posted one second later records the stick homes and sets inputEnabled. Until then, key and
 * motion events get default handling. The screen finishes itself on resume whenever
 * ActivityMotionelf has no instance.
 */
package com.mobile.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.flydigi.common.TVButton;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

public class mobile_activity_key_detect extends ActivityBase {
	
	/**
	 * Set in onCreate, so it always refers to the most recently created instance of this screen,
	 * and cleared when that instance is destroyed.
	 */
	public static mobile_activity_key_detect instance = null;
	
	private ActionBar actionBar;
	/**
	 * Largest stick image travel before scaling: 44 * 3 = 132. It is multiplied by
	 * ScreenUtils.density when used, so with a density of 2.0 a full deflection of 1.0 moves the
	 * image 264 pixels from home.
	 */
	public float joystickRadius = 44 * 3;
	
	private TVButton buttonA = null;
	private TVButton buttonB = null;
	private TVButton buttonX = null;
	private TVButton buttonY = null;
	
	private TVButton buttonRb = null;
	private TVButton buttonRt = null;
	private TVButton buttonLb = null;
	private TVButton buttonLt = null;
	
	/**
	 * Package-private so KeyDetectStartRunnable can read their laid-out positions.
	 */
	ImageView leftStick = null;
	ImageView rightStick = null;
	
	private TVButton buttonThumbL = null;
	private TVButton buttonThumbR = null;
	
	private TVButton buttonSelect = null;
	private TVButton buttonStart = null;
	private TVButton buttonBack = null;
	private TVButton buttonHome = null;
	private TVButton buttonMenu = null;
	
	private TVButton buttonUp = null;
	private TVButton buttonDown = null;
	private TVButton buttonLeft = null;
	private TVButton buttonRight = null;
	
	private TVTextView focusView = null;
	
	/**
	 * Current stick image positions in the coordinates used by View.setX and setY; recomputed on
	 * each accepted motion event.
	 */
	float leftStickX = 0;
	float leftStickY = 0;
	float rightStickX = 0;
	float rightStickY = 0;
	
	/**
	 * Rest positions captured by KeyDetectStartRunnable; they stay zero until it runs.
	 */
	float leftStickHomeX = 0;
	float leftStickHomeY = 0;
	float rightStickHomeX = 0;
	float rightStickHomeY = 0;
	
	/**
	 * Stays false until KeyDetectStartRunnable runs. While false, dispatchKeyEvent and
	 * onGenericMotionEvent skip all highlighting and stick movement.
	 */
	public boolean inputEnabled = false;

	Handler handler = new KeyDetectHandler(this);

	/**
	 * 初始化DisplayMetrics
	 */
	private void initDisplayMetrics() {
		// The density that ScreenUtils derives from these metrics scales stick travel, so this
		// must run before any motion event is handled.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		com.flydigi.common.ScreenUtils.init(dm);
	}
	
	/**
	 * The Up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which finishes
	 * the screen.
	 */
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("手柄键值测试");
		actionBar.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.phone_color_actionbar));
	}
	
	private void configureWindow() {
	}

	public void initViews() {
		// Every findViewById below needs this layout to be set first, or it returns null.
		setContentView(R.layout.mobile_layout_activity_key_detect);
		setupActionBar();
		configureWindow();
		focusView = (TVTextView)findViewById(R.id.tv_focus);

		buttonA = (TVButton)findViewById(R.id.iv_a);
		buttonB = (TVButton)findViewById(R.id.iv_b);
		buttonX = (TVButton)findViewById(R.id.iv_x);
		buttonY = (TVButton)findViewById(R.id.iv_y);
		
		buttonRb = (TVButton)findViewById(R.id.iv_rb);
		buttonRt = (TVButton)findViewById(R.id.iv_rt);
		buttonLb = (TVButton)findViewById(R.id.iv_lb);
		buttonLt = (TVButton)findViewById(R.id.iv_lt);
		
		leftStick = (ImageView)findViewById(R.id.iv_lj);
		rightStick = (ImageView)findViewById(R.id.iv_rj);

		buttonThumbL = (TVButton)findViewById(R.id.iv_thumbl);
		buttonThumbR = (TVButton)findViewById(R.id.iv_thumbr);
	
		// record the stick home positions once the layout has settled
		new Handler().postDelayed(new KeyDetectStartRunnable(this), 1000);
		
		buttonSelect = (TVButton)findViewById(R.id.iv_select);
		buttonStart = (TVButton)findViewById(R.id.iv_start);
		buttonBack = (TVButton)findViewById(R.id.iv_back);
		buttonHome = (TVButton)findViewById(R.id.iv_home);
		buttonMenu = (TVButton)findViewById(R.id.iv_menu);
		buttonUp = (TVButton)findViewById(R.id.iv_up);
		buttonDown = (TVButton)findViewById(R.id.iv_down);
		buttonLeft = (TVButton)findViewById(R.id.iv_left);
		buttonRight = (TVButton)findViewById(R.id.iv_right);
		com.app.util.FocusUtils.initFocus(focusView);		
	}

	/**
	 * Sets the view for a button index to color_active when enable is true, and to color_default
	 * otherwise. Indices: 0 to 3 are the D-pad up, right, down and left; 4 is A, 5 B, 6 Select, 7
	 * X, 8 Y, 9 Start; 10 and 11 LB and RB; 12 and 13 LT and RT; 14 and 15 the thumb buttons; 16
	 * and 17 the stick images; 20 to 22 Back, Home and Menu. Any other index changes nothing. The
	 * views must already be found by initViews.
	 */
	public void highlightButton(int button, boolean enable) {
		switch (button) {
		case 0:
			buttonUp.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 1:
			buttonRight.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 2:
			buttonDown.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 3:
			buttonLeft.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;

		case 4:
			buttonA.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 5:
			buttonB.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 6:
			buttonSelect.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 7:
			buttonX.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 8:
			buttonY.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 9:
			buttonStart.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;

		case 10:
			buttonLb.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 11:
			buttonRb.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;

		case 12:
			buttonLt.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 13:
			buttonRt.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;

		case 14:
			buttonThumbL.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 15:
			buttonThumbR.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;

		case 16:
			leftStick.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 17:
			rightStick.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 20:
			buttonBack.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 21:
			buttonHome.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		case 22:
			buttonMenu.setBackgroundResource(enable ? R.drawable.color_active :
				R.drawable.color_default);
			break;
		}
	}
	
	/**
	 * When inputEnabled is true, a key in the tables below lights its image on ACTION_DOWN and
	 * clears it on ACTION_UP. The event is then consumed, so focus navigation and onKeyDown never
	 * see it. Other keys, other actions and every key before input is enabled go to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (inputEnabled) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Example: pressing L2 gives ACTION_DOWN with KEYCODE_BUTTON_L2, which lights
				// index 12 (buttonLt); the matching ACTION_UP restores color_default.
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					highlightButton(1, true);
					return true;

				case KeyEvent.KEYCODE_DPAD_LEFT:
					highlightButton(3, true);
					return true;

				case KeyEvent.KEYCODE_DPAD_UP:
					highlightButton(0, true);
					return true;

				case KeyEvent.KEYCODE_DPAD_DOWN:
					highlightButton(2, true);
					return true;

				case KeyEvent.KEYCODE_BUTTON_A:
					highlightButton(4, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_B:
					highlightButton(5, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_X:
					highlightButton(7, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_Y:
					highlightButton(8, true);
					return true;

				case KeyEvent.KEYCODE_BUTTON_L1:
					highlightButton(10, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_L2:
					highlightButton(12, true);
					return true;

				case KeyEvent.KEYCODE_BUTTON_R1:
					highlightButton(11, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_R2:
					highlightButton(13, true);
					return true;

				case KeyEvent.KEYCODE_BUTTON_SELECT:
					highlightButton(6, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_START:
					highlightButton(9, true);
					return true;

				case KeyEvent.KEYCODE_BUTTON_THUMBL:
					highlightButton(14, true);
					return true;
				case KeyEvent.KEYCODE_BUTTON_THUMBR:
					highlightButton(15, true);
					return true;

				case KeyEvent.KEYCODE_MENU:
					highlightButton(22, true);
					return true;
				case KeyEvent.KEYCODE_BACK:
					highlightButton(20, true);
					return true;
				case KeyEvent.KEYCODE_HOME:
					highlightButton(21, true);
					return true;
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				// Same key-to-index table with enable false, so a held key stays lit until its
				// release arrives.
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					highlightButton(1, false);
					return true;

				case KeyEvent.KEYCODE_DPAD_LEFT:
					highlightButton(3, false);
					return true;

				case KeyEvent.KEYCODE_DPAD_UP:
					highlightButton(0, false);
					return true;

				case KeyEvent.KEYCODE_DPAD_DOWN:
					highlightButton(2, false);
					return true;

				case KeyEvent.KEYCODE_BUTTON_A:
					highlightButton(4, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_B:
					highlightButton(5, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_X:
					highlightButton(7, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_Y:
					highlightButton(8, false);
					return true;

				case KeyEvent.KEYCODE_BUTTON_L1:
					highlightButton(10, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_L2:
					highlightButton(12, false);
					return true;

				case KeyEvent.KEYCODE_BUTTON_R1:
					highlightButton(11, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_R2:
					highlightButton(13, false);
					return true;

				case KeyEvent.KEYCODE_BUTTON_SELECT:
					highlightButton(6, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_START:
					highlightButton(9, false);
					return true;

				case KeyEvent.KEYCODE_BUTTON_THUMBL:
					highlightButton(14, false);
					return true;
				case KeyEvent.KEYCODE_BUTTON_THUMBR:
					highlightButton(15, false);
					return true;

				case KeyEvent.KEYCODE_MENU:
					highlightButton(22, false);
					return true;
				case KeyEvent.KEYCODE_BACK:
					highlightButton(20, false);
					return true;
				case KeyEvent.KEYCODE_HOME:
					highlightButton(21, false);
					return true;
				}
			}
		}

		// Reached before input is enabled or for keys outside the tables; Back and Menu key-downs
		// then land in onKeyDown.
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// ScreenUtils is set up before the views are built and before input can be enabled.
		initDisplayMetrics();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only if it still points here. Destroying an older instance after a
		// newer one was created therefore leaves the newer reference intact.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Places each stick image at home plus axis value times joystickRadius times
	 * ScreenUtils.density. The right stick reads AXIS_Z and AXIS_RZ. Example: home X 300, AXIS_X
	 * 0.5, radius 132 and density 2 give 300 + 0.5 * 132 * 2 = 432. The event always goes on to
	 * super afterwards.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if (inputEnabled) {
			float leftX = event.getAxisValue(MotionEvent.AXIS_X);
			float leftY = event.getAxisValue(MotionEvent.AXIS_Y);
			float rightX = event.getAxisValue(MotionEvent.AXIS_Z);
			float rightY = event.getAxisValue(MotionEvent.AXIS_RZ);
			event.getAxisValue(MotionEvent.AXIS_HAT_X);
			event.getAxisValue(MotionEvent.AXIS_HAT_Y);

			// All four axes must lie within [-1, 1]. If any one is out of range, neither stick
			// moves for that event.
			if (!(leftX < -1.0f || leftX > 1.0f ||
					leftY < -1.0f || leftY > 1.0f)) {
				if (!(rightX < -1.0f || rightX > 1.0f ||
						rightY < -1.0f || rightY > 1.0f)) {
					leftStickX = leftStickHomeX + leftX * joystickRadius * com.flydigi.common.ScreenUtils.density;
					leftStickY = leftStickHomeY + leftY * joystickRadius * com.flydigi.common.ScreenUtils.density;
					leftStick .setX(leftStickX);
					leftStick.setY(leftStickY);
					rightStickX = rightStickHomeX + rightX * joystickRadius * com.flydigi.common.ScreenUtils.density;
					rightStickY = rightStickHomeY + rightY * joystickRadius * com.flydigi.common.ScreenUtils.density;
					rightStick.setX(rightStickX);
					rightStick.setY(rightStickY);
				}
			}
		}
		
		return super.onGenericMotionEvent(event);
	}

	/**
	 * Swallows Menu and Back key-downs, so neither one closes this screen. This runs only when
	 * dispatchKeyEvent passes the event to super. Once input is enabled, those keys are consumed
	 * in its tables instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The item is still passed to super after finishing, and super's result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Checked on every resume, including a return from the background, so the screen closes once
	 * ActivityMotionelf.getInstance() returns null.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (ActivityMotionelf.getInstance() == null) {
			finish();
		}
	}

}
