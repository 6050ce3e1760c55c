/*
 * Answers connectivity questions for the SDK and builds its User-Agent string. A failure to get or
 * use a system service is logged and treated as no network or an unknown MAC, so callers never see
 * an exception from these methods.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Network state through ConnectivityManager and WifiManager, and the User-Agent HttpUtils sends.
 */
public class NetworkUtils {
	/** Set by initUserAgent; null before. */
	public static volatile String userAgent;

	/** The wifi MAC address, or "" when unknown. */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			// Either a missing connection info or a null address ends in "".
			String mac = info != null ? info.getMacAddress() : null;
			return mac != null ? mac : "";
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return "";
		}
	}

	public static boolean isWifiNetwork(Context context) {
		NetworkInfo ni = activeNetwork(context);
		// True only when there is an active network, it is connected and it is of wifi type; a
		// wifi network that is still connecting gives false.
		return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo ni = activeNetwork(context);
		// False when there is no active network, when it is not connected, or when the service
		// lookup failed.
		return ni != null && ni.isConnected();
	}

	/** "&lt;package&gt;/&lt;versionName&gt; (Linux; Android &lt;release&gt;; &lt;model&gt;)". */
	public static void initUserAgent(Context context) {
		// getVersionName gives "" rather than null when the version is unknown, so the part after
		// the slash is then empty instead of the text null.
		userAgent = context.getPackageName() + "/" + PackageUtils.getVersionName(context)
				+ " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// null when no network is active; both callers check for that.
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
	}
}
