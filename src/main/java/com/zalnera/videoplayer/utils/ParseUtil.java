/*
 * Wraps the JDK parsers after trimming whitespace. A null string throws NullPointerException
 * inside the try, so it also gives the default.
 */
package com.zalnera.videoplayer.utils;

/**
 * Number and boolean parsing that never throws: null or bad text gives the default (0 / false
 * unless given).
 */
public class ParseUtil {

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	public static int parseInt(String s, int def) {
		try {
			// For example, " 42 " gives 42, while "4.2" or a value beyond the int range gives def.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long parseLong(String s) {
		return parseLong(s, 0L);
	}

	public static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0f;
		}
	}

	/**
	 * Accepts anything Double.parseDouble does, such as "1e3", which gives 1000.0.
	 */
	public static double parseDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0d;
		}
	}

	/** "true" in any case is true; anything else false. */
	public static boolean parseBoolean(String s) {
		// Null is checked first because trim would throw; " TRUE " gives true after trimming.
		return s != null && Boolean.parseBoolean(s.trim());
	}
}
