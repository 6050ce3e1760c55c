/*
 * Sends each report as one HTTP POST. The basic parameters go into the query string that buildUrl
 * makes, the additional ones go into the body, and the response status decides the result. Every
 * post opens and disconnects its own connection, so calls share no connection state.
 */
package com.zalnera.dac.logclient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map.Entry;

import android.net.Uri;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Posts a report to {@code <server>/<source>?<basic parameters>}, each URL value encoded whole; the
 * body is the additional parameters in appendParams' {@code key=value&} form, gzipped
 * (Content-Encoding: gzip) when asked.
 */
public final class DacLogClient extends BaseLogClient {
	private final String server;

	public DacLogClient(DataLogSource source, String server) {
		super(source);
		this.server = server;
	}

	@Override
	public String buildUrl(Entry<String, String>[] basicParameters,
			final Entry<String, String>[] additionalParameters,
			Object... dynaParameters) {
		// For server S, source PLAYBACK and the parameters a=1 and b="x y", this builds
		// S/playback?a=1&b=x%20y; keys are appended without encoding.
		StringBuilder sb = new StringBuilder(server).append('/')
				.append(getSource().name().toLowerCase()).append('?');
		for (Entry<String, String> param : basicParameters) {
			sb.append(param.getKey()).append('=').append(Uri.encode(param.getValue())).append('&');
		}
		// Removes the final '&'; with no basic parameters it removes the '?' instead, leaving
		// S/playback.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	@Override
	public PostResult post(Entry<String, String>[] basicParameters,
			final Entry<String, String>[] additionalParameters,
			boolean compressed, Object... dynaParameters) {
		StringBuilder sb = new StringBuilder();
		appendParams(sb, additionalParameters);
		HttpURLConnection conn = null;
		try {
			byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
			conn = (HttpURLConnection) new URL(buildUrl(basicParameters, additionalParameters)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The header must be set before getOutputStream connects, because request properties
			// cannot change after that.
			if (compressed) {
				body = gzip(body);
				conn.setRequestProperty("Content-Encoding", "gzip");
			}
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int code = conn.getResponseCode();
			// Any status outside 200 to 299, such as 304 or 500, counts as failed.
			return code >= 200 && code < 300 ? PostResult.SUCCEEDED : PostResult.FAILED;
		} catch (IOException e) {
			LogUtils.error("dac post failed: " + e);
			return PostResult.FAILED;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
