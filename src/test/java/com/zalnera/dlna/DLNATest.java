/*
 * Tests the SDK's DLNA roles through PPTVSdkMgr and SdkTestHost: renderer (dmr), server (dms),
 * player (dmp), controller (dmc) and transfer (dmt). The listeners are dynamic proxies that log
 * each callback as name[args] in order and keep the last arguments per name, so the tests compare
 * whole callback sequences and pick ids out of them. The sdktype mask in the start config decides
 * which roles start, and device keys are UDNs of the form mac:role. Most callbacks are delivered
 * on the main looper, so tests idle it before checking. stop runs unit after each test and resets
 * s_sdkType.
 */
package com.zalnera.dlna;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DLNATest {
	final PPTVSdkMgr mgr = PPTVSdkMgr.getInstance();
	final List<String> log = new ArrayList<>();
	final Map<String, Object[]> last = new HashMap<>();
	/**
	 * The answer of every boolean listener method; dmtRefusedConnection sets it to false to
	 * refuse.
	 */
	boolean accept = true;

	/** A listener of that type that logs each call as name[args]. */
	<T> T rec(Class<T> c) {
		return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (p, m, a) -> {
			// A call with no arguments has a null array, which is logged as [].
			log.add(m.getName() + Arrays.deepToString(a == null ? new Object[0] : a));
			last.put(m.getName(), a);
			// Only boolean methods get an answer; all others get null.
			return m.getReturnType() == boolean.class ? accept : null;
		}));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void start(int mask) {
		// The config sets the friendly name TV and the caps CAPS that the device-list and caps
		// assertions expect.
		SdkTestHost.start("tunnel=t&friendlyName=TV&dmrCaps=CAPS&sdktype=" + mask);
	}

	@After
	public void stop() {
		// unit is followed by idle so removal callbacks are delivered within this test. s_sdkType
		// is static and would otherwise carry the mask into the next test.
		mgr.unit();
		idle();
		BipHelper.s_sdkType = 0;
	}

	/** Sets the DMC listener and answers the UDN of the one renderer it is told of. */
	String dmc() {
		mgr.setOnDMCListener(rec(OnDMCListener.class));
		// Assumes exactly one renderer is known; the first key is its UDN.
		return DLNASdkService.mDMRList.keySet().iterator().next();
	}

	@Test
	public void startDeliversDevicesAndUnitRemovesThem() {
		start(31);
		mgr.setOnDMCListener(rec(OnDMCListener.class));
		mgr.setOnDMPListener(rec(OnDMPListener.class));
		mgr.setOnDMTListener(rec(OnDMTListener.class));
		String mac = BipHelper.s_mac;
		// Setting a listener delivers its current list at once, without idling, so the three lists
		// arrive in the order the listeners were set.
		assertEquals(Arrays.asList("onDeviceListChanged[{" + mac + ":dmr=TV}]", "onDeviceListChanged[{" + mac + ":dms=TV}]",
				"onDeviceListChanged[{" + mac + ":dmt=TV}]"), log);
		log.clear();
		mgr.refreshDLNADeviceList();
		idle();
		// A refresh lists every role again; for the renderer, its caps follow right after its list
		// entry.
		assertEquals(Arrays.asList("onDeviceListChanged[{" + mac + ":dmr=TV}]", "onGetCaps[" + mac + ":dmr, CAPS]",
				"onDeviceListChanged[{" + mac + ":dms=TV}]", "onDeviceListChanged[{" + mac + ":dmt=TV}]"), log);
		log.clear();
		mgr.unit();
		idle();
		// After unit, each of the three listeners is told of an empty list.
		assertEquals(Collections.nCopies(3, "onDeviceListChanged[{}]"), log);
	}

	@Test
	public void dmcControlsTheRenderer() throws Exception {
		start(5);
		String udn = dmc();
		mgr.setOnDMRListener(rec(OnDMRListener.class));
		log.clear();
		// The calls only queue work, so the log is checked after one idle; the call to the unknown
		// UDN "other" adds nothing.
		mgr.DMC_SetURI(udn, "http://127.0.0.1/v/a.mp4?x=1");
		mgr.DMC_Play(udn);
		mgr.DMC_Pause(udn);
		mgr.DMC_Stop(udn);
		mgr.DMC_Seek(udn, 30);
		mgr.DMC_SetVolume(udn, 40);
		mgr.DMC_SetMute(udn, true);
		mgr.DMC_Play("other");
		idle();
		// onSetURI gets the URI, the protocol info, the file name taken from the path without the
		// query, and 1. The controller then hears result 0 and the new URL.
		assertEquals(Arrays.asList("onSetURI[http://127.0.0.1/v/a.mp4?x=1, http-get:*:*:*, a.mp4, 1]",
				"onSetUrl[" + udn + ", 0]", "onPlayUrlChanged[" + udn + ", http://127.0.0.1/v/a.mp4?x=1]", "onPlay[]",
				"onPause[]", "onStop[]", "onSeek[30]", "onSetVolume[40]", "onSetMute[true]"), log);
		assertEquals("http://127.0.0.1/v/a.mp4?x=1", mgr.DMC_GetMediaUri(udn));
		assertEquals("CAPS", mgr.DMC_GetDeviceCapabilities(udn));
		assertEquals("http-get:*:*:*", mgr.DMC_GetProtocols(udn));
		// Play, pause and stop leave STOPPED; an unknown UDN gives null.
		assertEquals("STOPPED", mgr.DMC_GetTransportState(udn));
		assertNull(mgr.DMC_GetTransportState("other"));
		// mHandle is cleared so that the loop can wait for play to set it. The loop polls up to
		// 300 times, 20 ms apart (about 6 s), idling each time.
		BipHelper.mHandle = 0;
		mgr.play(RuntimeEnvironment.getApplication(), "vid=1001&ft=0&enablead=0");
		for (int i = 0; i < 300 && BipHelper.mHandle == 0; i++) {
			Thread.sleep(20);
			idle();
		}
		// Picks an ft different from the current one, so the change shows in the URI.
		int ft = BipHelper.s_ft == 1 ? 2 : 1;
		mgr.DMC_ChangeFt(udn, ft);
		idle();
		String uri = URLDecoder.decode(mgr.DMC_GetMediaUri(udn), "UTF-8");
		// The check runs on the decoded URI, which must name vid 1001 with the new ft.
		assertTrue(uri, uri.contains("1001?ft=" + ft));
	}

	@Test
	public void dmrReportsReachTheController() {
		start(5);
		String udn = dmc();
		log.clear();
		mgr.DMR_Play();
		mgr.DMR_Pause();
		mgr.DMR_SetVolume(7);
		mgr.DMR_SetMute(true);
		mgr.DMR_SetTotalTime(100);
		mgr.DMR_Seek(10);
		idle();
		// Each renderer call reaches the controller with the renderer's UDN. Setting the total
		// time reports position 0 of 100, and the seek reports 10 of the known 100.
		assertEquals(Arrays.asList("onPlayStateChanged[" + udn + ", PLAYING]", "onPlayStateChanged[" + udn + ", PAUSED_PLAYBACK]",
				"onVolumeChanged[" + udn + ", 7]", "onMuteChanged[" + udn + ", true]", "onProgressUpdate[" + udn + ", 0, 100]",
				"onProgressUpdate[" + udn + ", 10, 100]"), log);
		// The controller's getters return the state from the last reports.
		assertEquals("PAUSED_PLAYBACK", mgr.DMC_GetTransportState(udn));
		assertEquals(7, mgr.DMC_GetVolume(udn));
		assertTrue(mgr.DMC_GetMute(udn));
		assertEquals(10, mgr.DMC_GetPosition(udn));
		assertEquals(100, mgr.DMC_GetDuration(udn));
	}

	static String get(String url) throws Exception {
		// Reads the whole body; once the server is stopped, this throws an IOException.
		return new String(new URL(url).openStream().readAllBytes());
	}

	DLNASdkDMSItemInfo[] browse(String udn, String id) {
		assertTrue(mgr.DMP_Browse(udn, id, 0, 0, true));
		idle();
		// The sixth argument of the last onBrowse call holds the items.
		return (DLNASdkDMSItemInfo[]) last.get("onBrowse")[5];
	}

	@Test
	public void dmsSharesAndDmpBrowses() throws Exception {
		// A temporary folder with one subfolder and a 5-byte file, so the browse results can be
		// checked exactly.
		File dir = Files.createTempDirectory("share").toFile();
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "v.mp4").toPath(), "hello".getBytes());
		start(10);
		mgr.setOnDMPListener(rec(OnDMPListener.class));
		String udn = DLNASdkService.mDMSList.keySet().iterator().next();
		mgr.startHttpServer(0);
		mgr.DMS_AddVirtualPath(dir.getPath());
		// A shared folder's URL is served on 127.0.0.1.
		assertTrue(mgr.DMS_GetVirtualPathUrl(dir.getPath()).startsWith("http://127.0.0.1:"));
		// Browsing the root "0" lists each shared folder as a directory titled with its name.
		DLNASdkDMSItemInfo[] root = browse(udn, "0");
		assertEquals(1, root.length);
		assertEquals(dir.getName(), root[0].titleName);
		assertTrue(root[0].isDirectory);
		DLNASdkDMSItemInfo[] items = browse(udn, root[0].objectId);
		// The folder is listed before the file; the file has its byte size, and its parent id is
		// the shared folder's object id.
		assertEquals(2, items.length);
		assertEquals("sub", items[0].titleName);
		assertTrue(items[0].isDirectory);
		assertEquals("v.mp4", items[1].titleName);
		assertEquals(5, items[1].fileSize);
		assertEquals(root[0].objectId, items[1].parentObjectId);
		// Both the browse download URL and getServerFileUrl serve the file's bytes.
		assertEquals("hello", get(items[1].downloadUrl));
		assertEquals("hello", get(mgr.getServerFileUrl(new File(dir, "v.mp4").getPath())));
		mgr.DMS_RemoveVirtualPath(dir.getPath());
		// After removal the root lists nothing; browsing an unknown UDN gives false at once.
		assertEquals(0, browse(udn, "0").length);
		assertFalse(mgr.DMP_Browse("other", "0", 0, 0, true));
		mgr.stopHttpServer();
		// Once the server has stopped, the same URL must fail with an IOException.
		try {
			get(items[1].downloadUrl);
			fail();
		} catch (java.io.IOException expected) {
		}
	}

	@Test
	public void dmtTransfersAFile() {
		start(16);
		mgr.setOnDMTListener(rec(OnDMTListener.class));
		String udn = DLNASdkService.mDMTList.keySet().iterator().next();
		mgr.DMT_Connect(udn);
		idle();
		// The second argument of onConnect is the connection id that all later callbacks carry.
		String conn = (String) last.get("onConnect")[1];
		log.clear();
		mgr.DMT_AddTransportFile(udn, "http://127.0.0.1:1/f.mp4", "f.mp4", "video/mp4", "f", false);
		idle();
		// The file id comes from the add callback and is used for every later file call.
		String file = (String) last.get("onAddTransportFileCallback")[1];
		DLNASdkMTFileInfo info = new DLNASdkMTFileInfo();
		info.TransportState = 2;
		info.TransportSpeed = "10";
		info.TransportTotalSize = "100";
		info.TransportReceiveSize = "50";
		// The info pushed for the file is read back field by field.
		mgr.DMT_UpdateTransportInfo(udn, info);
		info = mgr.DMT_GetTransportFileInfo(udn, file);
		assertEquals(2, info.TransportState);
		assertEquals("10 100 50", info.TransportSpeed + " " + info.TransportTotalSize + " " + info.TransportReceiveSize);
		mgr.DMT_RemoveTransportFile(udn, file);
		mgr.DMT_DisConnect(udn);
		idle();
		// After removal and disconnect, the file is no longer known and null is returned.
		assertNull(mgr.DMT_GetTransportFileInfo(udn, file));
		// Add, remove and disconnect each log the request first and then its callback; remove and
		// disconnect report true.
		assertEquals(Arrays.asList("onAddTransportFile[" + conn + ", " + file + ", http://127.0.0.1:1/f.mp4, 0, 0]",
				"onAddTransportFileCallback[" + conn + ", " + file + ", 0]", "onRemoveTransportFile[" + conn + ", " + file + "]",
				"onRemoveTransportFileCallback[" + conn + ", " + file + ", true]", "onDisConnect[" + conn + "]",
				"onDisConnectCallback[" + conn + ", true]"), log);
	}

	@Test
	public void dmtRefusedConnection() {
		start(16);
		accept = false;
		mgr.setOnDMTListener(rec(OnDMTListener.class));
		String udn = DLNASdkService.mDMTList.keySet().iterator().next();
		mgr.DMT_Connect(udn);
		idle();
		// With accept false the listener refuses: the connect callback reports -1, and later adds
		// produce no callbacks at all.
		assertEquals(-1, last.get("onConnectCallback")[1]);
		log.clear();
		mgr.DMT_AddTransportFile(udn, "http://127.0.0.1:1/f.mp4", "f.mp4", "video/mp4", "f", false);
		idle();
		assertTrue(log.isEmpty());
	}

	@Test
	public void maskStartsOnlyTheRolesItNames() {
		start(9);
		mgr.setOnDMCListener(rec(OnDMCListener.class));
		mgr.setOnDMPListener(rec(OnDMPListener.class));
		// With mask 9, both listeners are told of empty lists.
		assertEquals(Collections.nCopies(2, "onDeviceListChanged[{}]"), log);
		// stop is called directly so the next start begins from a clean SDK.
		stop();
		log.clear();
		start(37);
		String udn = dmc();
		assertEquals("STOPPED", mgr.DMC_GetTransportState(udn));
		mgr.unit();
		idle();
		// After unit, the renderer is gone: its state query gives null and the list is empty.
		assertNull(mgr.DMC_GetTransportState(udn));
		assertTrue(DLNASdkService.mDMRList.isEmpty());
	}
}
