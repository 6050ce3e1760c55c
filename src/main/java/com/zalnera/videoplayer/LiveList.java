/*
 * Holds one page of a live channel listing: four paging counters plus a list of LiveVideo entries,
 * which callers append one at a time through addVideoToList. LiveVideo is a serializable record
 * for one channel. It carries artwork, rating and stream details, the names and start times of the
 * programme now on air and the next one, and an optional list of LiveParade schedules. Neither
 * class checks or converts anything; they only store what setters are given, and toString prints a
 * short debug form.
 */
package com.zalnera.videoplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播栏目列表对象
 */
public class LiveList implements Serializable{

	/** 数量 */
	private int count;
	/** 单页数量 */
	private int countInPage;
	/** 总页数 */
	private int pageCount;
	/** 当前页码 */
	private int page;
	
	/**
	 * Created in the constructor and never reassigned, so getVideosList never returns null; the
	 * getter returns this same list, so changes a caller makes to it show up here.
	 */
	private ArrayList<LiveVideo> videosList;
	
	/** 星空卫视 */
	public static final int SATELLITE_TV_TYPE = 164;
	/** 城市卫视  */
	public static final int CITY_TV_TYPE = 156;
	/** 体育直播  */
	public static final int SPORTS_TV_TYPE = 5;
	/** 网络电台 */
	public static final int RADIO_STATION_TYPE = 210712;
	
	/**
	 * Creating the list here lets addVideoToList be called straight away on a new object.
	 */
	public LiveList(){
		this.videosList = new ArrayList<LiveVideo>();
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public int getCountInPage() {
		return countInPage;
	}
	public void setCountInPage(int countInPage) {
		this.countInPage = countInPage;
	}
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	public ArrayList<LiveVideo> getVideosList() {
		return videosList;
	}

	public void addVideoToList(LiveVideo video) {
		this.videosList.add(video);
	}
	
	@Override
	public final String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("[(count, ").append(this.getCount()).append("), ")
				.append("(page_count, ").append(this.getPageCount()).append("), ")
				.append("(countInPage, ").append(this.getCountInPage()).append("), ")
				.append("(page, ").append(this.getPage()).append(")]");
		return buffer.toString();
	}
	
	/**
	 * String fields start as empty strings, so their getters return non-null until a setter is
	 * passed null. startTime, endTime, dateTime, listParade and sectionId have no initial value
	 * and stay null until they are set.
	 */
	public static class LiveVideo implements Serializable{
		/** 视频ID */
		private int vid;
		/** 视频标题 */
		private String title = "";
		/** 视频类型 */
		private int type;
		/** 视频封面  */
		private String imgURL = "";
		/** 视频广告位  */
		private String slotURL = "";
		/** 台标  */
		private String TVIconURL = "";
		/** 备注  */
		private String note = "";
		/** 视频评分  */
		private float mark;
		/** 视频热度  */
		private int hot;
		/** 视频pv  */
		private long pv;
		/** 视频码流  */
		private int bitrate;
		/** 视频分辨率  */
		private String resolution = "";
		/** 视频flag  */
		private String flag = "";
		/** 视频长宽高 */
		private String content = "";
		
		/** 片源时间类型 */
		private String onlineTime = "";
		/** 正在播放 */
		private String nowPlayName = "";
		/**
		 * Start time of the programme named by nowPlayName, kept as text exactly as set; nothing
		 * here parses it.
		 */
		private String nowPlayBeginTime = "";
		/** 接下来播放 */
		private String willPlayName = "";
		/**
		 * Start time of the programme named by willPlayName, also stored as unparsed text.
		 */
		private String willPlayBeginTime = "";
		/** 开始时间 */
		public String startTime;
		/** 结束时间 */
		public String endTime;
		/** 日期时间 */
		public String dateTime;
		/** 体育时间表  */
		public List<LiveParade> listParade;
		
		/**   片源类型 */
		private String sectionId;
		/**
		 * Starts as true and changes only through setFreeInfo.
		 */
		private boolean freeInfo = true;
		
		public LiveVideo(){
		}
		
		/**
		 * Sets only the id; every other field keeps its default.
		 */
		public LiveVideo(int vid){
			this.vid = vid;
		}
		
		public int getVid() {
			return vid;
		}
		public void setVid(int vid) {
			this.vid = vid;
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		
		public String getImgURL() {
			return imgURL;
		}
		public void setImgUrl(String imgURL) {
			this.imgURL = imgURL;
		}
		
		public String getSlotURL() {
			return slotURL;
		}
		public void setSlotURL(String slotURL) {
			this.slotURL = slotURL;
		}
		
		public String getTVIconURL() {
			return TVIconURL;
		}
		public void setTVIconURL(String iconURL) {
			this.TVIconURL = iconURL;
		}
		
		public String getNote() {
			return note;
		}
		public void setNote(String note) {
			this.note = note;
		}
		
		public float getMark() {
			return mark;
		}
		public void setMark(float mark) {
			this.mark = mark;
		}
		
		public int getHot() {
			return hot;
		}
		public void setHot(int hot) {
			this.hot = hot;
		}
		
		public long getPV() {
			return pv;
		}
		public void setPV(long pv) {
			this.pv = pv;
		}
		
		public int getBitrate() {
			return bitrate;
		}
		public void setBitrate(int bitrate) {
			this.bitrate = bitrate;
		}
		
		public String getResolution() {
			return resolution;
		}
		public void setResolution(String resolution) {
			this.resolution = resolution;
		}
		
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
		
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getOnlineTime() {
			return onlineTime;
		}
		public void setOnlineTime(String onlineTime) {
			this.onlineTime = onlineTime;
		}
		public String getNowPlayName() {
			return nowPlayName;
		}
		public void setNowPlayName(String nowPlayName) {
			this.nowPlayName = nowPlayName;
		}
		public String getNowPlayBeginTime() {
			return nowPlayBeginTime;
		}
		public void setNowPlayBeginTime(String nowPlayBeginTime) {
			this.nowPlayBeginTime = nowPlayBeginTime;
		}
		public String getWillPlayName() {
			return willPlayName;
		}
		public void setWillPlayName(String willPlayName) {
			this.willPlayName = willPlayName;
		}
		public String getWillPlayBeginTime() {
			return willPlayBeginTime;
		}
		public void setWillPlayBeginTime(String willPlayBeginTime) {
			this.willPlayBeginTime = willPlayBeginTime;
		}
		
		public void setSectionId(String id){
			this.sectionId = id;
		}
		public String getSectionId(){
			return this.sectionId;
		}
		public void setEndTime(String endTime){
			this.endTime = endTime;
		}
		public String getEndTime(){
			return this.endTime;
		}
		public void setFreeInfo(boolean free){
			this.freeInfo = free;
		}
		public boolean getFreeInfo(){
			return this.freeInfo;
		}
		
		@Override
		public final String toString() {
			StringBuilder buffer = new StringBuilder();
			buffer.append("[(vid, ").append(this.getVid()).append("), ")
				.append("(title, ").append(this.getTitle()).append("), ")
				.append("(imgurl, ").append(this.getImgURL()).append("), ")
				.append("(sloturl, ").append(this.getSlotURL()).append("), ")
				.append("(content, ").append(this.getContent()).append("), ")
				.append("(onlinetime, ").append(this.getOnlineTime()).append("), ")
				.append("(nowplay, ").append(this.getNowPlayName()).append("), ")
				.append("(nowplay_begintime, ").append(this.getNowPlayBeginTime()).append("), ")
				.append("(willplay, ").append(this.getWillPlayName()).append("), ")
				.append("(willplay_begintime, ").append(this.getWillPlayBeginTime()).append(")]");
			return buffer.toString();
		}
		
	}
	
}
