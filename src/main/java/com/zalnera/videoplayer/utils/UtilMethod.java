/*
 * Gathers the SDK's calls into the P2P engine (MediaSDK) and the streaming SDK behind static
 * methods, together with the stored device id and a factory for report base fields. Each engine
 * method forwards a single call, so the order of calls the engine needs is the order callers must
 * keep.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.statistics.DacBaseInfo;

import java.util.UUID;

/**
 * The SDK's calls into the P2P engine (MediaSDK) and the streaming SDK, and the device id.
 */
public class UtilMethod {

	/** A random id made once and kept in ConfigUtil's preferences as "uuid". */
	public static synchronized String getUUID(Context context) {
		// Uses the same preferences file as ConfigUtil.
		SharedPreferences sp = context.getSharedPreferences(ConfigUtil.PREFS, Context.MODE_PRIVATE);
		String id = sp.getString("uuid", null);
		// Only the first call with nothing stored makes an id. synchronized keeps two threads from
		// each making and storing a different one, and apply updates the in-memory preferences at
		// once, so the next call sees the id.
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("uuid", id).apply();
		}
		return id;
	}

	/** The P2P engine's version. */
	public static String getPPBoxVersion(Context context) {
		return MediaSDK.getVersion();
	}

	public static DacBaseInfo getDacBaseInfo(Context context) {
		// A new object on each call, so it picks up the current user name and other BipHelper
		// values.
		return new DacBaseInfo(context);
	}

	/** Hands the current play's XML to the P2P engine. */
	public static void setPlayInfo(String playInfo) {
		MediaSDK.setPlayInfo(playInfo);
	}

	/** Starts the P2P engine from libpath with the cache folder (either may be null). */
	public static void startP2PEngine(Context context, String libpath, String cacheDir) {
		// InitTest expects the engine to run with the app's files folder as libpath and the
		// external cache folder as cache, or a null cache when the device reports none.
		MediaSDK.startP2PEngine(libpath, cacheDir);
		LogUtils.error("startP2PEngine libpath=" + libpath + " cache=" + cacheDir);
	}

	public static void stopP2PEngine() {
		MediaSDK.stopP2PEngine();
	}

	/** Gives the streaming SDK the config that BipHelper.getConfigHelper built and the cache folder. */
	public static void configPPStream(Context context, String libpath, String cacheDir) {
		PPStreamingSDK.setConfig(BipHelper.s_config_uri, cacheDir);
	}

	/** on: the engine uploads nothing to other peers. */
	public static void DisableUpload(boolean on) {
		MediaSDK.disableUpload(on);
	}

	/** resume: the engine goes on; else it pauses. */
	public static void ResumeOrPause(boolean resume) {
		// The flag is inverted: resume true sends setPaused(false).
		MediaSDK.setPaused(!resume);
	}

	public static void openP2PNetwork() {
		MediaSDK.setNetworkOpen(true);
	}

	public static void closeP2PNetwork() {
		MediaSDK.setNetworkOpen(false);
	}
}
