/*
 * Describes one channel's programme schedule for a date: an id, a title and a date string, plus an
 * ordered list of Parade slots. Each slot holds begin and end times, a replay id, a title and a
 * no-playback value. Every value is kept as a raw string that is neither parsed nor validated.
 */
package com.zalnera.videoplayer;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveParade implements Serializable{

	/** 体育直播程单  */
	private String vid;
	private String title;
	private String paradeDate;
	
	/**
	 * Starts as an empty list. setParadeList stores whatever reference it is given, so the
	 * caller's list is shared, and after a null is passed addParadeToList throws
	 * NullPointerException.
	 */
	private ArrayList<Parade> paradeList;
	
	public LiveParade(){
		this.paradeList = new ArrayList<Parade>();
	}
	
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParadeDate() {
		return paradeDate;
	}

	public void setParadeDate(String paradeDate) {
		this.paradeDate = paradeDate;
	}

	public ArrayList<Parade> getParadeList() {
		return paradeList;
	}
		
	public void setParadeList(ArrayList<Parade> list) {
		this.paradeList = list;
	}

	public void addParadeToList(Parade parade) {
		this.paradeList.add(parade);
	}
	
	@Override
	public final String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("[(vid, ").append(this.getVid()).append("), ")
			.append("(title, ").append(this.getTitle()).append("), ")
			.append("(parade-date, ").append(this.getParadeDate()).append(")]");
		return buffer.toString();
	}
	
	public static class Parade implements Serializable{
		/** 开始和结束时间 */
		private String beginTime;
		private String endTime;
		/** 回看VID */
		private String vodVid;
		private String title;
		/**
		 * Stored and returned as given; the class attaches no meaning to any particular value.
		 */
		private String noPlayBack;
		
		public String getBeginTime() {
			return beginTime;
		}
		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public String getVodVid() {
			return vodVid;
		}
		public void setVodVid(String vodVid) {
			this.vodVid = vodVid;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		@Override
		public final String toString() {
			// Only begin time and title are shown, and String.format prints a null one as "null";
			// for example, begin "20:00" with no title gives "parade(20:00, null)".
			return String.format("parade(%s, %s)", getBeginTime(), getTitle());
		}
		public void setNoPlayBack(String no) {
			noPlayBack = no;
		}
		public String getNoPlayBack(){
			return noPlayBack;
		}
	}
}
