/*
 * Pairs the shared base fields with an ordered map of figures; DACService sends the figures
 * gzipped as the body and the base fields as the URL part.
 */
package com.zalnera.videoplayer.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A playback report: the base fields plus the figures of one play, filled by {@link DACHelper}.
 */
public class DacPlayBackInfo {
	final DacBaseInfo base;
	final Map<String, String> figures = new LinkedHashMap<String, String>();

	public DacPlayBackInfo(DacBaseInfo base) {
		this.base = base;
	}
}
