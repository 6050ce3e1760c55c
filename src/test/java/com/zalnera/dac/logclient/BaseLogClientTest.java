/*
 * Tests BaseLogClient's two helpers: building the query pairs and gzip compression.
 */
package com.zalnera.dac.logclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap.SimpleEntry;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class BaseLogClientTest {
	@Test
	@SuppressWarnings("unchecked")
	public void appendParamsEncodesOnlyValuesWithPercentAmpOrEquals() {
		StringBuilder sb = new StringBuilder();
		BaseLogClient.appendParams(sb, new Entry[] { new SimpleEntry<>("a", "x y/1"),
				new SimpleEntry<>("b", "5%"), new SimpleEntry<>("c", "p&q"), new SimpleEntry<>("d", "k=v") });
		// Only %, & and = are percent-encoded; spaces and slashes stay as they are, and every pair
		// ends with &, the last one included.
		assertEquals("a=x y/1&b=5%25&c=p%26q&d=k%3Dv&", sb.toString());
	}

	@Test
	public void gzipRoundTrip() throws Exception {
		byte[] data = "vid=1&ft=2&vid=1&ft=2".getBytes("UTF-8");
		// Decompressing with the JDK's GZIPInputStream must give back the same bytes, so the
		// output is standard gzip.
		byte[] back = new GZIPInputStream(new ByteArrayInputStream(BaseLogClient.gzip(data))).readAllBytes();
		assertArrayEquals(data, back);
	}
}
