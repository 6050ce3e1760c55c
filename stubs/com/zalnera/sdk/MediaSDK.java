// Stand-in for the outside P2P engine library: it moves no data, it keeps the engine's state
// (started, upload, paused, network, play info) and answers its local ports.
package com.zalnera.sdk;

/**
 * The P2P engine. Its local ports are the settings zalnera.p2p.httpPort and zalnera.p2p.rtspPort
 * (defaults 9106 and 5054).
 */
public class MediaSDK {
	private static final String VERSION = "1.0.0-standin";

	private static volatile boolean running;
	private static volatile String libPath;
	private static volatile String cacheDir;
	private static volatile boolean uploadDisabled;
	private static volatile boolean paused;
	private static volatile boolean networkOpen = true;
	private static volatile String playInfo;

	/** The local port of "http" or "rtsp"; 0 for another name. */
	public static short getPort(String name) {
		if ("http".equals(name)) {
			return Short.parseShort(System.getProperty("zalnera.p2p.httpPort", "9106"));
		}
		if ("rtsp".equals(name)) {
			return Short.parseShort(System.getProperty("zalnera.p2p.rtspPort", "5054"));
		}
		return 0;
	}

	/** (Re)starts the engine from its library folder with its cache folder. */
	public static synchronized void startP2PEngine(String lib, String cache) {
		libPath = lib;
		cacheDir = cache;
		paused = false;
		running = true;
	}

	public static synchronized void stopP2PEngine() {
		running = false;
		playInfo = null;
	}

	public static void disableUpload(boolean disable) {
		uploadDisabled = disable;
	}

	public static void setPaused(boolean pause) {
		paused = pause;
	}

	public static void setNetworkOpen(boolean open) {
		networkOpen = open;
	}

	/** The play XML of the current play, which the engine serves its playback from. */
	public static void setPlayInfo(String info) {
		playInfo = info;
	}

	public static String getVersion() {
		return VERSION;
	}

	public static boolean isRunning() {
		return running;
	}

	public static String getLibPath() {
		return libPath;
	}

	public static String getCacheDir() {
		return cacheDir;
	}

	public static boolean isUploadDisabled() {
		return uploadDisabled;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean isNetworkOpen() {
		return networkOpen;
	}

	public static String getPlayInfo() {
		return playInfo;
	}
}
