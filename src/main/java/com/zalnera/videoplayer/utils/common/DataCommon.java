/*
 * Keeps one static URL suffix that names the platform; changePlatform replaces it for every
 * request built afterwards.
 */
package com.zalnera.videoplayer.utils.common;

/**
 * The terminal platform that EPG request URLs name: urlTail ("&amp;platform=&lt;value&gt;") is
 * appended to them; it starts as ANDROID_PHONE.
 */
public class DataCommon {
	public enum PLATFORM {
		ANDROID3("android3"), ANDROID_PHONE("android_phone");

		public final String value;

		PLATFORM(String value) {
			this.value = value;
		}
	}

	public static String urlTail = "&platform=" + PLATFORM.ANDROID_PHONE.value;

	public static void changePlatform(PLATFORM platform) {
		// For example, ANDROID3 gives "&platform=android3".
		urlTail = "&platform=" + platform.value;
	}
}
