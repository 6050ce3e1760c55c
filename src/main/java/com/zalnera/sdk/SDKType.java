/*
 * Each role is a single bit, so roles combine by OR into one mask.
 */
package com.zalnera.sdk;

/**
 * Bits of the "sdktype" config mask: each role a distinct bit, e.g. sdktype=5 starts DMC and DMR.
 */
public enum SDKType
{
	DLNA_DMC(1),
	DLNA_DMP(2),
	DLNA_DMR(4),
	DLNA_DMS(8),
	DLNA_DMT(16),
	NO_PPMEDIA_PLAYER(32);
	
	private int value;
	private SDKType(int value)
	{
		this.value = value;
	}
	/**
	 * Test a mask with (mask & getValue()) != 0.
	 */
	public final int getValue()
	{
		return value;
	}
}
