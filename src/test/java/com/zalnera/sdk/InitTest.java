/*
 * Tests PPTVSdkMgr.init through SdkTestHost, which records the init callbacks in initEvents. A
 * tunnel in the config makes init end with 0 and fill BipHelper's config URI. The P2P engine then
 * runs with the app's files folder and its external cache folder. Without a tunnel, init ends with
 * -1.
 */
package com.zalnera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import com.zalnera.videoplayer.utils.ApplogManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

	@Test
	public void initReadsTheConfigAndStartsTheEngineOnceBound() {
		SdkTestHost.start("tunnel=7&platform=android3");
		assertEquals(Arrays.asList("onInitBegin()", "onInitEnd(0)"), SdkTestHost.initEvents);
		assertEquals("7", BipHelper.s_tunnel);
		String uri = BipHelper.s_config_uri;
		// Each field must appear as an &name= pair in the config URI.
		for (String key : new String[] { "appplt=", "version=", "issupportvirtual=", "imei=", "appver=", "deviceType=", "mac=" }) {
			assertTrue(key + " in " + uri, uri.contains("&" + key));
		}
		assertTrue(MediaSDK.isRunning());
		assertEquals(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), MediaSDK.getLibPath());
		assertEquals(RuntimeEnvironment.getApplication().getExternalCacheDir().getAbsolutePath(), MediaSDK.getCacheDir());
		assertNotNull(ApplogManager.getInstance().logDir);
		// unit must stop the engine.
		PPTVSdkMgr.getInstance().unit();
		assertTrue(!MediaSDK.isRunning());
	}

	@Test
	public void withoutAnExternalCacheInitGoesOnWithNoCachePath() {
		PPTVSdkMgr mgr = SdkTestHost.start("tunnel=7");
		Application app = RuntimeEnvironment.getApplication();
		// Here getExternalCacheDir answers null; init must still start the engine, with a null
		// cache folder.
		mgr.init(new ContextWrapper(app) {
			public File getExternalCacheDir() { return null; }
		}, "", "tunnel=7", app.getFilesDir().getAbsolutePath(), null);
		assertTrue(MediaSDK.isRunning());
		assertNull(MediaSDK.getCacheDir());
	}

	@Test
	public void aConfigWithoutTunnelEndsInitWithMinusOne() {
		SdkTestHost.start("platform=android3");
		// With no tunnel in the config, init still begins but ends with -1.
		assertEquals(Arrays.asList("onInitBegin()", "onInitEnd(-1)"), SdkTestHost.initEvents);
	}
}
