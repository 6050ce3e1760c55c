/*
 * Delegates to java.util.Base64's basic encoder, so the output has no line breaks.
 */
package com.zalnera.videoplayer.utils;

/**
 * Base64 (standard alphabet, padded) of the URL query that P2PStartTypeHandler sends.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
