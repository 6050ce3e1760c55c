/*
 * Gates all SDK logging on one flag; only enableLog sets it, and nothing here clears it. Each
 * enabled line goes to logcat under one tag and is appended to app.log when ApplogManager has a
 * folder.
 */
package com.zalnera.videoplayer.utils;

import android.util.Log;

import java.io.FileWriter;

/**
 * The SDK's log: silent until enableLog(); then each line goes to the Android log and, once
 * ApplogManager has a folder, to app.log in it.
 */
public class LogUtils {
	private static final String TAG = "zalnera_sdk";
	/**
	 * volatile, so a call from any thread sees the switch.
	 */
	private static volatile boolean enabled = false;

	public static void enableLog() {
		enabled = true;
	}

	public static void error(String msg) {
		error(msg, null);
	}

	public static void error(String msg, Throwable t) {
		if (enabled) {
			Log.e(TAG, String.valueOf(msg), t);
			write("E", msg + (t != null ? " " + t : ""));
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(TAG, String.valueOf(msg));
			write("I", msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d(TAG, String.valueOf(msg));
			write("D", msg);
		}
	}

	/**
	 * synchronized, so lines from different threads do not interleave in the file. The file is
	 * opened and closed for each line, and a failure goes only to logcat rather than back through
	 * error, so it cannot recurse.
	 */
	private static synchronized void write(String level, String msg) {
		String dir = ApplogManager.getInstance().logDir;
		if (dir == null) {
			return;
		}
		try (FileWriter w = new FileWriter(dir + "/app.log", true)) {
			// The timestamp is wall-clock milliseconds, not elapsed time.
			w.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
		} catch (Exception e) {
			Log.e(TAG, "app log: " + e);
		}
	}
}
