/*
 * Checks the SDK's string-building and outcome rules directly, without a bound service. It covers
 * how BipHelper turns play strings into player URIs and config strings into config URIs, how
 * PPTVSdk reads the ft from a play URL, and how OpenStreamingTask's onPostExecute chooses between
 * success and failure. BipHelper keeps every result in static fields, so each test reads them
 * right after the call. Each test also resets the fields it changed (s_cp, s_sdkType, mHandle) so
 * later tests start from the same state.
 */
package com.zalnera.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.zalnera.streamingsdk.PPStreamingSDK.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules issue 3's jobs rest on: BipHelper's play and config strings, the ft of a play URL, OpenStreamingTask's outcomes. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** The player URI of a play string; a vt comes in the play's own encodeurl. */
	private static String player(String vt, String params) throws Exception {
		// The encodeurl value is URL-safe Base64 of "vt=<vt>". With vt null nothing is appended,
		// which the no-vt case below relies on. The URI comes back from the static s_player_uri,
		// so only the latest call's result is seen.
		BipHelper.getPlayerHelper(RuntimeEnvironment.getApplication(), vt == null ? params
				: params + "&encodeurl=" + Base64.getUrlEncoder().encodeToString(("vt=" + vt).getBytes()));
		return BipHelper.s_player_uri;
	}

	@Test
	public void playerUriTakesTypeProtocolAndPortAndAppendsDefaults() throws Exception {
		// The port in the URI is MediaSDK's port for the play's protocol, and http is the default.
		int http = MediaSDK.getPort("http");
		// The given parameters stay first and in order, followed by the appended defaults. Those
		// are ppType, playProtocol m3u8|mp4, the port, the type, accessType (wifi or 3g, depending
		// on the network), isstartedp2psdk, m3u8Softfts 3|2|1|0 and a 36-character vvid.
		assertTrue(player("31", "vid=1&playType=2").matches("pptv://player/\\?vid=1&playType=2&encodeurl=[^&]+&ppType=phone\\.android"
				+ "&playProtocol=m3u8\\|mp4&port=" + http + "&type=zalnera3&accessType=(wifi|3g)&isstartedp2psdk=1"
				+ "&m3u8Softfts=3\\|2\\|1\\|0&vvid=[-0-9a-f]{36}"));
		// vt 31 marks the play as LIVE.
		assertEquals(PlayType.LIVE, BipHelper.s_playType);
		// A play that names its own playProtocol and m3u8Softfts gets no defaults for them.
		// Protocol rtsp takes the rtsp port and type ppvod2 even though vt is 31.
		String u = player("31", "vid=1&playProtocol=rtsp&m3u8Softfts=2");
		assertTrue(u, u.contains("&port=" + MediaSDK.getPort("rtsp") + "&type=ppvod2&") && !u.contains("m3u8|mp4") && !u.contains("=3|2"));
		// The type follows the vt: 4 gives zalnera3, no vt gives ppvod2, and isUnicomChannel=1
		// gives ppliveunicom.
		assertTrue(player("4", "vid=1").contains("&type=zalnera3&"));
		assertTrue(player(null, "vid=1").contains("&type=ppvod2&"));
		assertTrue(player("3", "vid=1&isUnicomChannel=1").contains("&type=ppliveunicom&"));
		// cp=2 with both token and playStr switches ppType to phone.android.cloudplay, appended
		// after them.
		assertTrue(player("3", "vid=1&cp=2&token=t&playStr=p").contains("&token=t&playStr=p&ppType=phone.android.cloudplay&"));
		// In each case one field required by the cp is missing, and getPlayerHelper throws a
		// RuntimeException naming it. cp=2 needs token and playStr, and cp=3 needs a userid.
		for (String[] c : new String[][] { { "cp=2&playStr=p", "token is null" }, { "cp=2&token=t", "playStr is null" },
				{ "cp=3&playStr=p", "userid is null" } }) {
			try {
				player(null, "vid=1&" + c[0]);
				fail(c[0]);
			} catch (RuntimeException e) {
				assertEquals(c[1], e.getMessage());
			}
		}
		// The cp from the throwing calls stays in the static s_cp, so it is cleared for other
		// tests.
		BipHelper.s_cp = "";
	}

	@Test
	public void configNeedsTunnelAndAppendsOnlyWhatIsMissing() throws Exception {
		// tunnel is the one field a config must carry.
		try {
			BipHelper.getConfigHelper(app, "platform=p");
			fail();
		} catch (RuntimeException e) {
			assertEquals("tunnel is null", e.getMessage());
		}
		BipHelper.getConfigHelper(app, "tunnel=9&appplt=aph&imei=i&sdktype=3");
		// The given fields are kept and only missing ones are appended. appid is the application's
		// package name.
		assertTrue(BipHelper.s_config_uri, BipHelper.s_config_uri.matches("pptv://config/\\?tunnel=9&appplt=aph&imei=i&sdktype=3"
				+ "&platform=[^&]+&version=[^&]+&issupportvirtual=0&appver=[^&]*&appid=" + app.getPackageName()
				+ "&k_ver=[^&]*&osv=[^&]*&deviceType=[^&]*&mac=[^&]*"));
		// The sdktype field is parsed into the static s_sdkType, which is reset below.
		assertEquals(3, BipHelper.s_sdkType);
		BipHelper.s_sdkType = 0;
	}

	@Test
	public void parseVideoUrlFtReadsTheDigitAfterFt() {
		PPTVSdk sdk = new PPTVSdk();
		// The ft is found inside the percent-encoded playlink, here 2. An ft with no digit, a URL
		// without ft and a null URL all give -1.
		assertEquals(2, sdk.parseVideoUrlFt("http://h/r?type=ppvod2&playlink=1%3Fft%3D2%26bwtype%3D1"));
		assertEquals(-1, sdk.parseVideoUrlFt("http://h/r?ft="));
		assertEquals(-1, sdk.parseVideoUrlFt("http://h/r"));
		assertEquals(-1, sdk.parseVideoUrlFt(null));
	}

	@Test
	public void openStreamingTaskOpensOnlyAnErrorFreeStreamWithPlayInfo() {
		List<String> events = new ArrayList<>();
		PPTVSdk sdk = new PPTVSdk();
		sdk.setOnStreamingListener(new OnStreamingListener() {
			public void onSuccessed(long handle, String playUrl, String playInfo) {
				events.add("ok " + handle);
			}

			public void onFailed(int error, String message) {
				events.add("failed " + message);
			}
		});
		ResponseInfo r = new ResponseInfo();
		r.playUrl = "http://h/play.m3u8?type=zalnera3&playlink=1%3Fft%3D5";
		r.playInfo = "<play><dt ft=\"1\"/><dt ft=\"5\"/></play>";
		r.bipInfo = "errorcode=0";
		// A nonzero mHandle stands for an open stream; onPostExecute reads it from BipHelper.
		BipHelper.mHandle = 7;
		// With errorcode=0, a handle and play info the task succeeds. The ft list comes from the
		// dt elements' ft attributes in order (1, 5), the current ft from the URL (5), and LIVE
		// from type zalnera3.
		new OpenStreamingTask(sdk, (byte) 0).onPostExecute(r);
		assertEquals(Arrays.asList(1, 5), sdk.getFtList());
		assertEquals(Integer.valueOf(5), BipHelper.s_ft);
		assertEquals(PlayType.LIVE, BipHelper.s_playType);
		BipHelper.mHandle = 0; // zero handle
		// A zero handle fails, and the failure message is the bipInfo text.
		new OpenStreamingTask(sdk, (byte) 0).onPostExecute(r);
		r.bipInfo = "errorcode=421"; // error code above 0
		BipHelper.mHandle = 7;
		new OpenStreamingTask(sdk, (byte) 0).onPostExecute(r);
		// A failure also clears mHandle to 0.
		assertEquals(0, BipHelper.mHandle);
		r.bipInfo = "errorcode=0"; // no play info
		r.playInfo = null;
		BipHelper.mHandle = 7;
		new OpenStreamingTask(sdk, (byte) 0).onPostExecute(r);
		// Of the four outcomes only the first succeeds; each failure carries the bipInfo of its
		// run.
		assertEquals(Arrays.asList("ok 7", "failed errorcode=0", "failed errorcode=421", "failed errorcode=0"), events);
		assertEquals(0, BipHelper.mHandle);
	}
}
