/*
 * Holds parsed play info in public fields; dtList and the item lists start empty, so readers can
 * loop over them without null checks.
 */
package com.zalnera.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The play info of one stream (read by BoxPlayHandler2): the fts offered (dtList, in order) and the
 * channel with its file (VOD) or stream (LIVE) items.
 */
public class BoxPlay2 {
	public List<Dt> dtList = new ArrayList<Dt>();
	public Channel channel = new Channel();

	public static class Dt {
		public int ft;
	}

	public static class Channel {
		public String vt;
		/** Duration in seconds. */
		public int dur;
		public String nm;
		/**
		 * file and stream are each null when the channel has no such element.
		 */
		public Group file;
		public Group stream;

		public static class Group {
			public List<Item> itemList = new ArrayList<Item>();
		}

		public static class Item {
			public int ft;
			public int bitrate;
		}
	}
}
