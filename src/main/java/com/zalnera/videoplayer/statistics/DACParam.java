/*
 * Parses in one pass: each field keeps the last value seen for its key, while unknown keys and
 * pairs without "=" are dropped.
 */
package com.zalnera.videoplayer.statistics;

import java.net.URLDecoder;

/**
 * The figures of a stream open, read from the streaming SDK's bipInfo text: {@code key=value}
 * pairs joined by {@code &}, values URL-encoded (UTF-8). Keys: errorcode, reqdomain, requri,
 * detailcost, playcost, resonsecode, xcache, contentlength; a missing key stays null.
 */
public class DACParam {
	public String errorcode;
	public String reqdomain;
	public String requri;
	public String detailcost;
	public String playcost;
	public String resonsecode;
	public String xcache;
	public String contentlength;

	@SuppressWarnings("deprecation")
	public DACParam(String bipInfo) {
		// A null text leaves every field null.
		if (bipInfo == null) {
			return;
		}
		for (String pair : bipInfo.split("&")) {
			// Splits at the first "=", so "requri=/a?b=c" keeps "/a?b=c" as the value.
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			// The one-argument decode uses the platform charset, UTF-8 on Android; "+" becomes a
			// space, and a broken "%" escape throws IllegalArgumentException out of the
			// constructor.
			String val = URLDecoder.decode(pair.substring(eq + 1));
			switch (pair.substring(0, eq)) {
			case "errorcode": errorcode = val; break;
			case "reqdomain": reqdomain = val; break;
			case "requri": requri = val; break;
			case "detailcost": detailcost = val; break;
			case "playcost": playcost = val; break;
			case "resonsecode": resonsecode = val; break;
			case "xcache": xcache = val; break;
			case "contentlength": contentlength = val; break;
			default: break;
			}
		}
	}
}
