/*
 * Holds a download's size, URL, local path, speed and downloaded bytes; toString renders them as a
 * JSON-like object with every value quoted, numbers included.
 */
package com.zalnera.download;

public class DownloadInfo {
	public long file_size;
	public String file_url;
	public String file_path;
	public long speed;
	public long downloaded_size;
	
	@Override
	public final String toString() {
		return "{\"" + "file_size" + "\": \"" + file_size + "\","
				+ "\"" + "file_url" + "\": \"" + file_url + "\","
				+ "\"" + "file_path" + "\": \"" + file_path + "\","
				+ "\"" + "speed" + "\": \"" + speed + "\","
				+ "\"" + "downloaded_size" + "\": \"" + downloaded_size + "\"}";
	}
}
