/*
 * The constructor calls create, so the menu window is added and shown as soon as it is built. It
 * is then made touchable so that clicks reach onClick.
 */
package com.android.motionelf;

import android.view.Gravity;
import android.view.View;

/**
 * The menu button: it opens the main screen, and its word shows the rotation lock and whether
 * key mapping is on.
 */
public class FloatMenu extends ConfigController implements View.OnClickListener {

	final FloatingWindow service;
	private boolean rotationLocked = false;

	public FloatMenu(FloatingWindow floatingwindow) {
		super(floatingwindow, "", 0xC0E65100, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		service = floatingwindow;
		view.setOnClickListener(this);
		create();
		// ConfigController windows start without taking touches, so without this call the button
		// would never get a click.
		setActive(true);
		refresh();
	}

	public void onClick(View view) {
		service.openMainActivity();
	}

	public void setRotationLocked(boolean locked) {
		rotationLocked = locked;
		refresh();
	}

	public void setEnabled(boolean enabled) {
		view.setEnabled(enabled);
	}

	public void refresh() {
		// While keyMapping is still null, the text shows mapping as off.
		boolean mapping = service.keyMapping != null && service.keyMapping.enabled;
		view.setText("菜单" + (rotationLocked ? " 锁定" : "") + (mapping ? " 映射开" : " 映射关"));
	}
}
