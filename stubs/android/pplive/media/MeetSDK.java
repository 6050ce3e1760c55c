/*
 * Stand-in for the outside media player library's set-up entry (MeetSDK): it keeps the log path
 * that the view hands over and, on init, makes the log file's folder.
 */
package android.pplive.media;

import android.content.Context;

import java.io.File;

public class MeetSDK {

	private static String logFile;
	private static String logDir;

	public static void setLogPath(String file, String dir) {
		logFile = file;
		logDir = dir;
	}

	/** True when the player can log: no log path set, or the log file's folder exists or was made. */
	public static boolean initSDK(Context context) {
		if (logFile == null) {
			return true;
		}
		File dir = new File(logFile).getParentFile();
		return dir.isDirectory() || dir.mkdirs();
	}
}
