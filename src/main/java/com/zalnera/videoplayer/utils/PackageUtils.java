/*
 * Reads the app's versionName from the PackageManager. A failed lookup or a null name becomes "",
 * so DacBaseInfo and NetworkUtils can use the result directly in strings.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * The app package's facts.
 */
public class PackageUtils {
	/** The app's versionName, or "" when unknown. */
	public static String getVersionName(Context context) {
		try {
			String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return v != null ? v : "";
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return "";
		}
	}
}
