/*
 * Collects the app, device and user fields shared by all reports into an ordered map, which
 * DACService sends as the URL part. The values are read once, in the constructor, so each object
 * keeps the user name and other BipHelper values of the moment it was made.
 */
package com.zalnera.videoplayer.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

import android.content.Context;
import android.os.Build;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.PackageUtils;

/**
 * The app and device fields every report starts with (they go into the report's URL).
 */
public class DacBaseInfo {
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public DacBaseInfo(Context context) {
		put(params, "appplt", BipHelper.s_appplt);
		put(params, "appver", PackageUtils.getVersionName(context));
		put(params, "platform", BipHelper.s_platform);
		put(params, "osv", Build.VERSION.RELEASE);
		put(params, "model", Build.MODEL);
		put(params, "mac", BipHelper.s_mac);
		put(params, "imei", BipHelper.s_imei);
		put(params, "username", BipHelper.s_userName);
	}

	/** Puts a field, null as "". */
	static void put(Map<String, String> map, String key, Object value) {
		// Every report field goes through here, so the maps never hold null; String.valueOf also
		// turns ints and longs into text.
		map.put(key, value == null ? "" : String.valueOf(value));
	}
}
