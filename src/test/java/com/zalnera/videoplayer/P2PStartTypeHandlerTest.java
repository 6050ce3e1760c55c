/*
 * Checks that P2PStartTypeHandler builds its config URL as a fixed prefix followed by Base64 of
 * the device query, and that parse fills a P2PStartType from the config XML.
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;

import com.zalnera.videoplayer.utils.UtilMethod;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class P2PStartTypeHandlerTest {
	@Test
	public void configUrlCarriesTheDeviceQueryAndTheDocumentFillsTheStartType() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		String ver = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		P2PStartTypeHandler h = new P2PStartTypeHandler(null, ctx, P2PStartType.APP_TYPE_PHONE);
		String prefix = "http://config.example/getConfig?", url = h.genUrl();
		assertTrue(url, url.startsWith(prefix));
		// The decoded query holds the device id, manufacturer|model|device, the OS release, the
		// app's versionName and, for APP_TYPE_PHONE, platform android_phone.
		assertEquals("deviceid=" + UtilMethod.getUUID(ctx) + "&devicetype=" + Build.MANUFACTURER + "|" + Build.MODEL
				+ "|" + Build.DEVICE + "&osv=" + Build.VERSION.RELEASE + "&sv=" + ver + "&platform=android_phone",
				new String(Base64.getDecoder().decode(url.substring(prefix.length()))));
		// msg is trimmed, player goes to playerSoftwareDecode and stays out of toString, and the
		// unknown other element is ignored.
		P2PStartType t = h.parse("<r><flag>1</flag><msg> hi </msg><level>2</level><playmode>3</playmode>"
				+ "<player>soft</player><other>x</other></r>");
		assertEquals("flag:1,msg:hi,level:2,playmode:3", t.toString());
		assertEquals("soft", t.playerSoftwareDecode);
	}
}
