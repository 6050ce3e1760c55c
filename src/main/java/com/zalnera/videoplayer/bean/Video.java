/*
 * Plain holder for one listed video; all fields are public and can be set directly, and setters
 * exist only for title, vid, fileLength and playCode.
 */
package com.zalnera.videoplayer.bean;

/**
 * One video of a detail document's list.
 */
public class Video {
	public String title;
	public String sloturl;
	/** In seconds. */
	public double duration;
	/**
	 * A long here, while ChannelDetailInfo keeps vid as an int.
	 */
	public long vid;
	public String date;
	public long fileLength;
	public String playCode;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}
}
