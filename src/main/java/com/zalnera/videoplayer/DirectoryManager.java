/*
 * Builds the SDK's folder paths under the external storage root and hands out directories,
 * creating them when they are missing. All path constants are fixed once, when the class loads.
 * getImageDir, getAppLogPath and getPadAppLogPath first empty and remove a legacy folder through
 * delAllFile, then create the current folder and return its absolute path without checking that
 * creation worked. getMp4CacheDir instead reports failure as an empty string.
 */
package com.zalnera.videoplayer;

import android.os.Environment;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

/**
 * 文件目录管理，统一管理保存的文件目录
 */
public class DirectoryManager {

	/**sdk所有生成文件的根目录  */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory()+"/acme_video_sdk/";

	/**广告目录  */
	public static final String AD_DIR = ROOT_DIR + "ad/";
	
	/** 下载视频目录 */
	public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
	
	/**
	 * Unlike every other constant here, this path is not built on ROOT_DIR.
	 */
	public static final String DOWNLOAD_DIR_91 = "/acme/download/91/"; 
	
	/** 下载视频目录Pad端 */
	public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
	
	/**
	 * App下载目录
	 */
	@Deprecated
	public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";

	/** 日志目录*/
	private static final String APP_LOG_DIR = ROOT_DIR + ".log/";
	/**检查日志目录*/
	public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
	/**检查日志文件*/
	public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
	
	/** 字幕目录 */
	public static final String SUBTITLE_DIR = ROOT_DIR + "subtitles/";

	/** Pad端日志 */
	private static final String PAD_LOG_DIR = ROOT_DIR + ".log/pad/";

	/**日志目录 */
	@Deprecated
	private static final String OLD_LOG_DIR = ROOT_DIR + "log/";
	/** 图片目录 */
	public static final String IMAGE_DIR = ROOT_DIR + ".image/";
	/**vast广告目录*/
	public static final String VAST_AD_DIR = ROOT_DIR + "vast_ad/";
	/** 图片目录  老的目录，获取新目录时删除
	 */
	@Deprecated
	private static final String OLD_IMAGE_DIR = ROOT_DIR + "image/";

	/**
	 * mp4缓存目录，创建失败时返回空串
	 */
	public static String getMp4CacheDir() {
		// The cache sits two levels below the root at .cache/mp4, which is why mkdirs rather than
		// mkdir is used below.
		File dir = new File(ROOT_DIR, ".cache/mp4");
		if (dir.exists())
		{
			if (dir.isDirectory())
			{
				return dir.getAbsolutePath();
			}
			else if (dir.isFile())
			{
				// A plain file at the cache path would block mkdirs, so it is removed first; if
				// removal fails the method gives up with "".
				if (!dir.delete())
				{
					return "";
				}
			}
		}
		
		// Reached when the path is missing, when a blocking file was just deleted, or when the
		// path exists but is neither a file nor a directory.
		boolean success = dir.mkdirs();
		if (success)
		{
			return dir.getAbsolutePath();
		}
		else
		{
			return "";
		}
	}
	
	/** 获取IMAGE_DIR目录路径 */
	public static final String getImageDir() {
		// Runs on every call; once the old folder is gone, delAllFile returns at its exists check.
		delAllFile(OLD_IMAGE_DIR);
		File dir = new File(IMAGE_DIR);
		if (!dir.exists()) {
			// The mkdirs result is ignored, so the returned path may not exist.
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 获取APP_LOG_DIR目录路径 */
	public static final String getAppLogPath() {
		delAllFile(OLD_LOG_DIR);
		File log_dir = new File(APP_LOG_DIR);
		if (!log_dir.exists()) {
			log_dir.mkdirs();
		}
		return log_dir.getAbsolutePath();
	}

	/** 获取PAD_LOG_DIR目录路径 */
	public static final String getPadAppLogPath() {
		// Shares the OLD_LOG_DIR cleanup with getAppLogPath, so whichever runs first removes it.
		delAllFile(OLD_LOG_DIR);
		File log_dir = new File(PAD_LOG_DIR);
		if (!log_dir.exists()) {
			log_dir.mkdirs();
		}
		return log_dir.getAbsolutePath();
	}

	/**
	 * 删除某个目录下的所有文件夹和文件
	 */
	public static void delAllFile(String path) {
		try {
			File file = new File(path);
			if(!file.exists()){
				return;
			}
			if (file.isFile()) {
				file.delete();
			} else {
				// Children are removed depth first: files directly, subfolders by recursion and
				// then delete, so each folder is already empty when its own delete runs.
				for (String name : file.list()) {
					File delFile = new File(file, name);
					if (delFile.isFile()) {
						delFile.delete();
					} else if (delFile.isDirectory()) {
						delAllFile(delFile.getAbsolutePath());
						delFile.delete();
					}
				}
				// The starting folder itself is deleted last, so the path disappears, not just its
				// contents.
				file.delete();
			}
		} catch (Exception e) {
			// Any exception ends the walk part way through and is only logged, with the path as
			// the message.
			LogUtils.error(path, e);
		}
	}
}
