package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map.Entry;
import java.util.zip.GZIPOutputStream;

abstract class BaseLogClient {
	private final DataLogSource source;

	/**
	 * Builds the post url.
	 * 
	 * @param basicParameters
	 *            <code>parameter1</code>: key, <code>parameter2</code>: value
	 * @param additionalParameters
	 *            <code>parameter1</code>: key, <code>parameter2</code>: value
	 * @return the post url
	 */
	public abstract String buildUrl(Entry<String, String>[] basicParameters,
			final Entry<String, String>[] additionalParameters,
			Object... dynaParameters);

	/**
	 * Posts the data.
	 * 
	 * @param basicParameters
	 *            <code>parameter1</code>: key, <code>parameter2</code>: value
	 * @param additionalParameters
	 *            <code>parameter1</code>: key, <code>parameter2</code>: value
	 * @param compressed
	 *            whether the data is compressed
	 * @param dynaParameters
	 *            zero or more parameters
	 * @return the post result
	 */
	public abstract PostResult post(Entry<String, String>[] basicParameters,
			final Entry<String, String>[] additionalParameters,
			boolean compressed, Object... dynaParameters);

	/**
	 * Gets the {@link #source} field.
	 * 
	 * @return the value
	 */
	public final DataLogSource getSource() {
		return source;
	}

	/**
	 * Constructs an instance of {@link BaseLogClient} class.
	 */
	public BaseLogClient(DataLogSource source) {
		this.source = source;
	}

	/**
	 * Appends the parameters to the string builder, URL-encoding values that
	 * contain '%', '&amp;' or '='.
	 * 
	 * @param sb
	 *            the string builder
	 * @param parameters
	 *            <code>parameter1</code>: key, <code>parameter2</code>: value
	 */
	protected static void appendParams(StringBuilder sb,
			final Entry<String, String>[] parameters) {
		assert sb != null;
		assert parameters != null;
		for (Entry<String, String> param : parameters) {
			final String key = param.getKey();
			String val = param.getValue();
			assert sb != null;
			assert key != null;
			assert val != null;
			// Values containing '%', '&' or '=' are URL-encoded so they cannot split a pair; other
			// values and all keys are appended as-is. Example: "a=b" becomes "a%3Db".
			boolean needsEncoding = val.indexOf('%') >= 0 || val.indexOf('&') >= 0
					|| val.indexOf('=') >= 0;
			if (needsEncoding) {
				try {
					val = URLEncoder.encode(val, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported by the platform, so this branch is not expected to
					// run.
					assert false;
				}
			}
			// Every pair ends with '&', so {k:"v"} gives "k=v&"; an empty array appends nothing.
			sb.append(key).append('=').append(val).append('&');
		}
	}

	/**
	 * Compresses the data with Gzip algorithm.
	 * 
	 * @param data
	 *            the data to be compressed
	 * @return compressed data
	 */
	protected static byte[] gzip(final byte[] data) throws IOException {
		// Data must be non-empty; this is checked only when assertions are enabled.
		assert data != null && data.length > 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream compressed = new GZIPOutputStream(out);
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		byte[] buffer = new byte[8192];
		for (int read; (read = in.read(buffer, 0, 8192)) != -1;) {
			compressed.write(buffer, 0, read);
		}
		// finish() writes the gzip trailer; reading out's bytes before this would yield an
		// incomplete stream.
		compressed.finish();
		byte[] zip = out.toByteArray();
		out.close();
		compressed.close();
		in.close();
		return zip;
	}
}
