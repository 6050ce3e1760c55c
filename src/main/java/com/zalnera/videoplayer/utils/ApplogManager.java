/*
 * Decides where the SDK's log file lives; LogUtils reads logDir on every write and writes no file
 * while it is null.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

import com.zalnera.videoplayer.DirectoryManager;

import java.io.File;

/**
 * Keeps the app's log folder, where LogUtils writes app.log.
 */
public class ApplogManager {
	private static final ApplogManager instance = new ApplogManager();
	/** The log folder; null until init. */
	public volatile String logDir;

	public static ApplogManager getInstance() {
		return instance;
	}

	/** Sets the folder to dir/log, or to DirectoryManager's app log folder when dir is null. */
	public void init(Context context, String dir) {
		File f = dir != null ? new File(dir, "log") : new File(DirectoryManager.getAppLogPath());
		f.mkdirs();
		// If mkdirs failed and the path is not a folder, logDir is set to null, so file logging
		// stops rather than failing on every line.
		logDir = f.isDirectory() ? f.getAbsolutePath() : null;
	}
}
