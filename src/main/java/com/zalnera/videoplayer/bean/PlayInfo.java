/*
 * Holds the engine's play info; download is null until set, so readers check it before reading the
 * figures.
 */
package com.zalnera.videoplayer.bean;

/**
 * The P2P engine's current play info.
 */
public class PlayInfo {
	public Download download;

	/** The download figures: speed, area, percent and head percent. */
	public static class Download {
		public int speed;
		public int area;
		public int percent;
		public int headpercent;
	}
}
