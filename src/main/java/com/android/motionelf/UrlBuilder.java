/*
 * Each method joins the static server field to a fixed path and action query, so changing server
 * moves every request at once.
 */
package com.android.motionelf;

/**
 * The game server's addresses, all on one server address. The polling addresses end where the
 * caller appends its URL-encoded JSON.
 */
public class UrlBuilder {

	public static String server = "http://www.gamehub.example";

	/**
	 * This address and the feedback one are complete as they stand, with no data parameter to
	 * append.
	 */
	public static String getUpdateUrl() {
		return server + "/api?action=get_new_update";
	}

	public static String getAllGamesUrl() {
		return server + "/api?action=get_all_games&data=";
	}

	public static String getMultipleConfigUrl() {
		return server + "/api?action=get_multiple_config&data=";
	}

	public static String getReportUrl() {
		return server + "/api?action=report&data=";
	}

	public static String getFeedbackUrl() {
		return server + "/api?action=feedback";
	}
}
