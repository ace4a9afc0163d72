/*
 * Handles a successful all-games answer; answers that fail checkAction are ignored.
 */
package com.android.motionelf;

import com.android.volley.Response;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each game's config is written to files/gpad/<package>.cfg, then the server date is stored and
 * the configs are read again.
 */
class ResponseListener
	implements Response.Listener<JSONObject> {

	final FloatingWindow service;

	ResponseListener(FloatingWindow floatingwindow) {
		super();
		service = floatingwindow;
	}

	public void onResponse(JSONObject json) {
		if (service.checkAction(json, "get_all_games")) {
			try {
				JSONArray games = json.getJSONArray("result");
				File dir = new File(service.getFilesDir(), "gpad");
				dir.mkdirs();
				for (int i = 0; i < games.length(); i++) {
					JSONObject game = games.getJSONObject(i);
					// The package name becomes the file name, and an existing file of that name is
					// overwritten.
					FileWriter writer = new FileWriter(new File(dir, game.getString("package") + ".cfg"));
					writer.write(game.getString("config"));
					writer.close();
				}
				// The date is stored only after every file has been written.
				FloatingWindow.setGamesTime(service, service.lastUpdateTime);
				service.resetHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
