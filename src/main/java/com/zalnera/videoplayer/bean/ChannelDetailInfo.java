/*
 * Holds a channel's detail in public fields, with setters for some that only assign, so a parser
 * can use either way. The lists and the map start empty and are never replaced here, so readers
 * need no null checks on them; every other field keeps its default (null, 0, false) until a parser
 * sets it.
 */
package com.zalnera.videoplayer.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel's detail, as ChannelInfoDetailXmlHandler reads it: the top-level fields, its videos,
 * its series (other channels of the set) and its items by id.
 */
public class ChannelDetailInfo {
	public int maxChars;
	public boolean videoTitleNumber;
	public List<Series> series = new ArrayList<Series>();
	/**
	 * Filled by the parser, which decides which key an item goes under.
	 */
	public Map<Integer, Item> itemMap = new HashMap<Integer, Item>();
	/**
	 * Private unlike the rest; getVideoList returns this list itself, not a copy, so changes made
	 * through it change this object.
	 */
	private List<Video> videoList = new ArrayList<Video>();
	public int vid;
	public String playCode;
	public String title;
	public String type;
	/**
	 * No setter, unlike catalog; it is assigned directly.
	 */
	public String cataId;
	public String catalog;
	public String director;
	public String act;
	public String year;
	public String area;
	public String imgurl;
	public int state;
	public String note;
	public double mark;
	public String hot;
	public String vip;
	public int bitrate;
	public String resolution;
	public String flags;
	public float duration;
	public String content;
	public int video_list_count;
	public int video_list_page_count;
	/**
	 * pay through denyDownload have no setters and are assigned directly.
	 */
	public int pay;
	public int ftAll;
	public String vsValue;
	public String vsTitle;
	public int durationSecond;
	public int upHot;
	public int upHotAbsolute;
	public int contype;
	public int pv;
	public String sloturl;
	public String vt;
	public String infoid;
	public String programNO;
	public int denyDownload;

	/** One channel of the series. */
	public static class Series {
		/**
		 * Series keeps vid and ftAll as text, while the top-level vid and ftAll are ints.
		 */
		public String vid;
		public String title;
		public String imgurl;
		public String ftAll;
		public String vsValue;
		public String vsTitle;
	}

	/** An item element: its id, intValue attribute and text. */
	public static class Item {
		public int id;
		public int intValue;
		public String data;
	}

	/**
	 * Always the same list object, empty until videos are added to it.
	 */
	public List<Video> getVideoList() {
		return videoList;
	}

	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	public void setVideoTitleNumber(boolean videoTitleNumber) {
		this.videoTitleNumber = videoTitleNumber;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setMark(double mark) {
		this.mark = mark;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setVideo_list_count(int video_list_count) {
		this.video_list_count = video_list_count;
	}

	public void setVideo_list_page_count(int video_list_page_count) {
		this.video_list_page_count = video_list_page_count;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}

	/**
	 * Stores the given value as is; null is accepted.
	 */
	public void setSloturl(String sloturl) {
		this.sloturl = sloturl;
	}
}
