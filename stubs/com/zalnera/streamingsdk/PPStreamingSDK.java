// Stand-in for the outside streaming SDK library (the client of the play service): it answers play
// requests from a small channel catalogue (catalogue.properties beside this class) on this machine.
package com.zalnera.streamingsdk;

import android.net.Uri;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * openStreaming reads the request's vid (or the a of encodeurl), ft, type, port and playProtocol and
 * answers a play URL on the local P2P port, the play XML BoxPlayHandler2 reads and a bipInfo
 * (key=value&amp;...). An unknown vid answers errorcode 411; a request without vid, or one made
 * before setConfig, answers handle 0.
 */
public class PPStreamingSDK {
	public static class DecodeInfo {
		public String dst;
	}

	public static class ResponseInfo {
		public String playUrl;
		public String playInfo;
		public String detailInfo;
		public String bipInfo;
	}

	public static class NextStreamingInfo {
		/** 1: the ft in param. */
		public int reasonType;
		public String param;
	}

	private static final Properties CATALOGUE = new Properties();
	private static final Map<Long, String[]> STREAMS = new ConcurrentHashMap<Long, String[]>();
	private static final AtomicLong HANDLES = new AtomicLong(1);
	private static volatile String config;

	static {
		try (InputStream in = PPStreamingSDK.class.getResourceAsStream("catalogue.properties")) {
			CATALOGUE.load(in);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Takes the SDK's config query (tunnel, platform, ...); streams open only after it. Nothing is cached on disk. */
	public static void setConfig(String configUri, String cacheDir) {
		config = configUri;
	}

	/** encodeurl is URL-safe Base64 (padding optional) of "a=vid&amp;vt=..&amp;f=ft"; dst is that text, "" if it does not decode. */
	public static void decode(String encodeurl, DecodeInfo info) {
		try {
			info.dst = new String(Base64.getUrlDecoder().decode(encodeurl), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			info.dst = "";
		}
	}

	public static long openStreaming(String request, ResponseInfo response) {
		Uri u = Uri.parse(request);
		String vid = u.getQueryParameter("vid");
		String ft = u.getQueryParameter("ft");
		String encodeurl = u.getQueryParameter("encodeurl");
		if (encodeurl != null && !encodeurl.isEmpty()) {
			DecodeInfo info = new DecodeInfo();
			decode(encodeurl, info);
			Uri a = Uri.parse("?" + info.dst);
			vid = a.getQueryParameter("a");
			ft = a.getQueryParameter("f");
		}
		if (config == null || vid == null || vid.isEmpty()) {
			return 0;
		}
		String[] stream = { vid, u.getQueryParameter("type"), u.getQueryParameter("port"), u.getQueryParameter("playProtocol") };
		long handle = HANDLES.getAndIncrement();
		STREAMS.put(handle, stream);
		answer(stream, ft, response);
		return handle;
	}

	/** Answers the stream of the handle again with the ft asked for. */
	public static void getNextStreaming(long handle, NextStreamingInfo info, ResponseInfo response) {
		String[] stream = STREAMS.get(handle);
		if (stream != null && info.reasonType == 1) {
			answer(stream, info.param, response);
		}
	}

	/** The answers are handed over as Java strings: nothing is held to free. */
	public static void freeMemory() {
	}

	public static void closeStreaming(long handle) {
		STREAMS.remove(handle);
	}

	/** stream: vid, type, port, playProtocol. An ft the channel lacks gives its first ft. */
	private static void answer(String[] stream, String ft, ResponseInfo r) {
		long start = System.currentTimeMillis();
		String line = CATALOGUE.getProperty(stream[0]);
		long detailcost = System.currentTimeMillis() - start;
		if (line == null) {
			r.bipInfo = bip(411, stream[0], ft, detailcost, 0, 404, 0);
			return;
		}
		String[] f = line.split("\\|");
		String[] fts = f[3].split(",");
		String use = fts[0].split(":")[0];
		StringBuilder items = new StringBuilder();
		StringBuilder dts = new StringBuilder();
		for (String p : fts) {
			String[] fb = p.split(":");
			use = fb[0].equals(ft) ? fb[0] : use;
			items.append(String.format("<item ft=\"%s\" bitrate=\"%s\"/>", fb[0], fb[1]));
			dts.append(String.format("<dt ft=\"%s\"/>", fb[0]));
		}
		String group = f[1].startsWith("3") ? "file" : "stream";
		r.playInfo = String.format("<play><channel nm=\"%s\" vt=\"%s\" dur=\"%s\"><%s>%s</%s></channel>%s</play>",
				f[0], f[1], f[2], group, items, group, dts);
		r.detailInfo = String.format("<detail vid=\"%s\" nm=\"%s\" vt=\"%s\" dur=\"%s\"/>", stream[0], f[0], f[1], f[2]);
		String playlink = URLEncoder.encode(stream[0] + "?ft=" + use + "&bwtype=1", StandardCharsets.UTF_8);
		if (stream[3] != null && stream[3].contains("rtsp")) {
			r.playUrl = String.format("rtsp://127.0.0.1:%s/play.es?type=%s&playlink=%s", stream[2], stream[1], playlink);
		} else {
			r.playUrl = String.format("http://127.0.0.1:%s/%s?type=%s&playlink=%s", stream[2],
					"ppvod2".equals(stream[1]) ? "record.m3u8" : "play.m3u8", stream[1], playlink);
		}
		r.bipInfo = bip(0, stream[0], use, detailcost, System.currentTimeMillis() - start, 200, r.playInfo.length());
	}

	private static String bip(int errorcode, String vid, String ft, long detailcost, long playcost, int code, int length) {
		return "errorcode=" + errorcode + "&reqdomain=127.0.0.1&requri="
				+ URLEncoder.encode("/play?vid=" + vid + "&ft=" + ft, StandardCharsets.UTF_8) + "&detailcost=" + detailcost
				+ "&playcost=" + playcost + "&resonsecode=" + code + "&contentlength=" + length;
	}
}
