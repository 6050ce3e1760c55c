/*
 * Holds a transfer's state code, and its speed, total size and received size as strings.
 */
package com.zalnera.dlna;

public class DLNASdkMTFileInfo {
	
	/**
	 * 传输状态
	 */
	public int TransportState;
	
	/**
	 * 传输速度
	 */
	public String TransportSpeed;
	
	/**
	 * 传输总大小
	 */
	public String TransportTotalSize;
	
	/**
	 * 已接收到的大小
	 */
	public String TransportReceiveSize;
}
