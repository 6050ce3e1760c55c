/*
 * Sends a GET with an optional User-Agent and the caller's headers, reads the whole body, and
 * turns every failure into a logged null. The caller's headers are set after the User-Agent, so a
 * User-Agent entry among them replaces it.
 */
package com.zalnera.videoplayer.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP GET: the body as UTF-8 text for a 2xx answer, null on any failure.
 */
public class HttpUtils {
	/**
	 * 15 seconds, used for both the connect timeout and the read timeout.
	 */
	public static final int DEFAULT_TIMEOUT = 15 * 1000;

	public static String httpGet(String url, Map<String, String> headers) {
		return httpGet(url, headers, DEFAULT_TIMEOUT);
	}

	public static String httpGet(String url, Map<String, String> headers, int timeoutMs) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			if (NetworkUtils.userAgent != null) {
				conn.setRequestProperty("User-Agent", NetworkUtils.userAgent);
			}
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			int code = conn.getResponseCode();
			// Any status outside 200–299, for example 404 or 304, is logged and gives null without
			// the body being read.
			if (code < 200 || code >= 300) {
				LogUtils.error("httpGet " + url + ": " + code);
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Reads until the end of the stream, where read returns -1.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				// Always decoded as UTF-8, whatever charset the server names.
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			LogUtils.error("httpGet " + url + ": " + e);
			return null;
		} finally {
			// Runs on every path, the early returns included.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
