/*
 * Supplies fixed release data; the channel is a constant that never changes at runtime.
 */
package com.zalnera.videoplayer;

/**
 * The SDK's release data.
 */
public class DataService
{
	/** The channel this SDK build is released through, sent as the detail request's canal. */
	private static final String RELEASE_CHANNEL = "sdk";

	public static String getReleaseChannel()
	{
		return RELEASE_CHANNEL;
	}
}
