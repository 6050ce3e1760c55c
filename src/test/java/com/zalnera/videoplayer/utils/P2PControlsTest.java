/*
 * Checks that PPTVSdkMgr's P2P controls change the MediaSDK engine's state after SdkTestHost
 * starts it. The checks cover disabling upload, pausing and resuming, and closing and reopening
 * the network, each read back through MediaSDK's query methods.
 */
package com.zalnera.videoplayer.utils;

import static org.junit.Assert.*;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P2PControlsTest {
	@Test
	public void p2pControlsReachTheEngine() {
		PPTVSdkMgr mgr = SdkTestHost.start("tunnel=7");
		assertTrue(MediaSDK.isRunning());
		mgr.DisableUpload(true);
		// As the asserts show, ResumeOrPause(false) pauses the engine and ResumeOrPause(true)
		// resumes it.
		mgr.ResumeOrPause(false);
		assertTrue(MediaSDK.isUploadDisabled());
		assertTrue(MediaSDK.isPaused());
		mgr.DisableUpload(false);
		mgr.ResumeOrPause(true);
		assertFalse(MediaSDK.isUploadDisabled());
		assertFalse(MediaSDK.isPaused());
		mgr.closeP2PNetwork();
		assertFalse(MediaSDK.isNetworkOpen());
		mgr.openP2PNetwork();
		assertTrue(MediaSDK.isNetworkOpen());
		mgr.unit();
	}
}
