/*
 * Launcher screen for the touch test. It sets up ScreenUtils from the display metrics, shows an
 * action bar whose Up arrow finishes the screen, and wires the test button to launchTouchTest.
 * launchTouchTest starts FlydigiAppActivity with a TestMode extra of Touch. The screen finishes
 * itself on resume whenever ActivityMotionelf.getInstance() returns null.
 */
package com.mobile.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.android.motionelf.FlydigiAppActivity;
import com.flydigi.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

public class mobile_activity_touch_detect extends ActivityBase {

	/**
	 * 初始化DisplayMetrics
	 */
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		com.flydigi.common.ScreenUtils.init(dm);
	}
	
	private void setupActionBar() {
		// The Up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("手机触屏测试");
		actionBar.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.phone_color_actionbar));
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_touch_test);
		setupActionBar();
		TVButton testButton = (TVButton)findViewById(R.id.btn_test);
		testButton.setOnClickListener(new TouchTestClickListener(this));
	}
	
	public void launchTouchTest() {
		// If building or starting the intent throws, the exception is caught and the click has no
		// visible effect.
		try {
			Intent intent = new Intent(this, FlydigiAppActivity.class);
			Bundle extras = new Bundle();
			extras.putString("TestMode", "Touch");
			intent.putExtras(extras);
			startActivity(intent);
		} catch (Exception ex) {
			;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so returning to this screen after ActivityMotionelf has gone
		// closes it.
		if (ActivityMotionelf.getInstance() == null) {
			finish();
		}
	}

}
