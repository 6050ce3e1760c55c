/*
 * Holds one error report: callers set the two public fields, then pass the object to
 * DACService.sendRequest, which reads them at that moment.
 */
package com.zalnera.videoplayer.statistics;

/**
 * An interface (error) report: the base fields plus errorCode and errorReason.
 */
public class DacInterfaceInfo {
	final DacBaseInfo base;
	public String errorCode;
	public String errorReason;

	public DacInterfaceInfo(DacBaseInfo base) {
		this.base = base;
	}
}
