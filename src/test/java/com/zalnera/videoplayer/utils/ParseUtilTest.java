/*
 * Checks that ParseUtil's parsers trim surrounding spaces and fall back to a default on null,
 * empty or malformed text instead of throwing. The default is 0, 0L, 0f, 0d or false, or the one
 * passed. parseBoolean reads "TRUE" as true but "yes" as false.
 */
package com.zalnera.videoplayer.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParseUtilTest {
	@Test
	public void badTextGivesTheDefault() {
		assertEquals(5, ParseUtil.parseInt(" 5 "));
		assertEquals(0, ParseUtil.parseInt("x"));
		assertEquals(7, ParseUtil.parseInt(null, 7));
		assertEquals(0L, ParseUtil.parseLong("1.5"));
		assertEquals(-1L, ParseUtil.parseLong("", -1));
		assertEquals(0f, ParseUtil.parseFloat("abc"), 0);
		assertEquals(0d, ParseUtil.parseDouble(null), 0);
		assertFalse(ParseUtil.parseBoolean("yes"));
		assertTrue(ParseUtil.parseBoolean("TRUE"));
	}
}
