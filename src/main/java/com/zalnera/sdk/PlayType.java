/*
 * Playback kinds, each with a fixed integer code from 1 to 7 returned by getValue.
 */
package com.zalnera.sdk;

public enum PlayType
{
	VOD(1),
	LIVE(2),
	DLNA_VOD(3),
	DLNA_LIVE(4),
	DLNA_DMP(5),
	HTTP_VOD(6),
	PPYUN(7);
	
	private int value;
	private PlayType(int value)
	{
		this.value = value;
	}
	public final int getValue()
	{
		return value;
	}
}
