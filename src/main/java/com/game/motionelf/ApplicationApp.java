/*
 * Application subclass that stores itself in a static field when created and builds the shared
 * Volley queue lazily, on the first request for it.
 */
package com.game.motionelf;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that the screens and the service share.
 */
public class ApplicationApp extends Application {

	private static ApplicationApp instance = null;

	private RequestQueue requestQueue = null;

	/**
	 * Null until onCreate runs; callers depend on Android creating the Application before any
	 * activity or service.
	 */
	public static ApplicationApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public RequestQueue getRequestQueue() {
		// Built on first use, so no Volley dispatch threads start in a run that never sends a
		// request.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}
}
