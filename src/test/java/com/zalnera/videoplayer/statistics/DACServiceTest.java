/*
 * Plays the SDK end to end against a local HTTP server named through DACService.SERVER_PROPERTY
 * and checks the interface, timing and playback reports it receives. Each request is recorded as
 * its decoded URI, a gz marker when the body came gzip-encoded, and the body. report() sleeps and
 * idles the main looper until a line with the wanted path prefix arrives, and player callbacks are
 * collected by method name through a proxy listener. Each test gets a fresh server and property in
 * serve, which stop clears again.
 */
package com.zalnera.videoplayer.statistics;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoViewForMobile;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DACServiceTest {
	final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Each received request as "URI body" or "URI gz body", URL-decoded. It is filled on the
	 * server's threads, so the polling reads and the server's writes lock on it.
	 */
	final List<String> got = new ArrayList<>();
	/**
	 * Names of the status listener methods called, in call order.
	 */
	final List<String> events = new ArrayList<>();
	HttpServer server;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			boolean gz = "gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"));
			String body = new String((gz ? new GZIPInputStream(in) : in).readAllBytes(), UTF_8);
			// Answering 200 with length -1 sends no response body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
			synchronized (got) {
				// Decoding the whole line turns %-escapes and '+' back into text, so a user name
				// such as "Jo Smith" appears with its space in the assertions.
				got.add(URLDecoder.decode(ex.getRequestURI() + (gz ? " gz " : " ") + body, UTF_8));
			}
		});
		server.start();
		// Points DACService at this server, and stop clears it so reports from later tests go
		// nowhere here.
		System.setProperty(DACService.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stop() {
		System.clearProperty(DACService.SERVER_PROPERTY);
		server.stop(0);
	}

	/** Runs the main looper until done, while background work goes on. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 20 ms, about 6 s, before giving up. Sleeping gives background
		// threads time to post, and idling runs what they queued on the main looper.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	String report(String path) throws Exception {
		String[] r = new String[1];
		idleUntil(() -> {
			synchronized (got) {
				// The first matching request is kept, and later ones with the same path are
				// ignored.
				got.stream().filter(s -> s.startsWith("/" + path)).findFirst().ifPresent(s -> r[0] = s);
			}
			return r[0] != null;
		});
		assertTrue("no " + path + " report in " + got, r[0] != null);
		return r[0];
	}

	PPTVSdkMgr start(PPTVVideoViewForMobile view) {
		PPTVSdkMgr mgr = SdkTestHost.start("tunnel=7");
		mgr.initVideoView(ctx, view, null);
		// The proxy implements every listener method by recording its name.
		mgr.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BasePlayerStatusListener.class }, (p, m, a) -> events.add(m.getName())));
		return mgr;
	}

	@Test
	public void anErrorCodeInTheBipInfoIsReportedAndClosesTheStream() throws Exception {
		PPTVSdkMgr mgr = start(new PPTVVideoViewForMobile(ctx));
		mgr.play(ctx, "vid=999&ft=1");
		String r = report("interface");
		assertTrue(r, r.matches("/interface\\?appplt=aph&.*&username=[^ ]* errorcode=1&errorreason=/[^:]+::\\d+::404::127\\.0\\.0\\.1::::0::::::&"));
		assertTrue(report("timing").startsWith("/timing?type=15 duration="));
		assertTrue(events.contains("onError"));
		mgr.unInitVideoView();
		// The playback report is expected after unInitVideoView, with a gzip body, phase 30 and
		// errorcode 411.
		assertTrue(report("playback").matches(".* gz .*&phase=30&errorcode=411&.*"));
	}

	@Test
	public void theLoggedInUserNameReachesTheServerWhole() throws Exception {
		PPTVSdkMgr mgr = start(new PPTVVideoViewForMobile(ctx));
		List<JSONObject> answers = new ArrayList<>();
		// Account answers arrive on the main looper and are collected in order. The last one after
		// sendAuthCode holds the authCode that register needs.
		mgr.Account_init(ctx, (r, tag) -> answers.add(r));
		// A name with a space and a non-ASCII name check that the user name is encoded so that it
		// decodes back unchanged.
		for (String user : new String[] { "Jo Smith", "张三" }) {
			mgr.Account_sendAuthCode(user);
			shadowOf(Looper.getMainLooper()).idle();
			mgr.Account_register(user, "pw", answers.get(answers.size() - 1).optString("authCode"));
			mgr.Account_login(user, "pw");
			shadowOf(Looper.getMainLooper()).idle();
			// Drops earlier requests so that report() finds this round's interface line.
			got.clear();
			mgr.play(ctx, "vid=999&ft=1");
			String r = report("interface");
			assertTrue(r, r.contains("&username=" + user + " errorcode=1"));
		}
		// Resets the static user name so later tests do not report this login.
		BipHelper.s_userName = "";
	}

	@Test
	public void onePlayIsPostedAsOnePlaybackReportWhenItEnds() throws Exception {
		PPTVVideoViewForMobile view = new PPTVVideoViewForMobile(ctx);
		PPTVSdkMgr mgr = start(view);
		mgr.play(ctx, "vid=1001&ft=1&enablead=0");
		idleUntil(() -> events.contains("onPrepared"));
		// Timeline: 3000 ms playing, 2000 ms paused, then 500 ms playing. The expected view=3500
		// is 3000 + 500, so paused time is not counted, and seeknum=1 is the one seek. vsecond=600
		// matches the stub view's default clip of 600000 ms.
		mgr.seek(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		mgr.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		mgr.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		mgr.unInitVideoView();
		String r = report("playback");
		assertTrue(r, r.matches("/playback\\?appplt=aph&.* gz pt=0&vid=1001&sid=&ft=1&catid=&viewfrom=[^&]*&vt=3&vsecond=600&bitrate=\\d+&"
				+ "cname=.+&pw=1&phase=60&errorcode=&uiinit=0&prepare=\\d+&view=3500&seeknum=1&seektime=0&buffernum=0&buffertime=0&.*"));
	}

	@Test
	public void aTimingReportCarriesTheWatchDurationOnlyWhenAServerIsSet() throws Exception {
		DACWatch w = new DACWatch();
		w.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1234));
		// With the property cleared, report 3 is expected to send nothing. Only report 4 reaches
		// the server, carrying the 1234 ms the watch ran on the shadow clock. got.size() of 1
		// shows the type 3 report was dropped rather than sent late.
		System.clearProperty(DACService.SERVER_PROPERTY);
		DACService.addDacReport(3, w);
		System.setProperty(DACService.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
		DACService.addDacReport(4, w);
		assertEquals("/timing?type=4 duration=1234&", report("timing"));
		assertEquals(1, got.size());
	}
}
