/*
 * Reads two int settings from a private shared preferences file; UtilMethod keeps its device id in
 * the same file.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * The SDK's stored settings, in the shared preferences file "zalnera_sdk" (0 when not set).
 * epg_open_status above 0 selects the inner EPG host; video_quality_pref 1 selects the ANDROID3
 * platform.
 */
public class ConfigUtil {
	public static final String PREFS = "zalnera_sdk";

	public static int getEpgOpenStatus(Context context) {
		// Read anew on each call, so a changed preference applies to the next caller.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("epg_open_status", 0);
	}

	public static int getVideoQualityPref(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("video_quality_pref", 0);
	}
}
