/*
 * Runs a local HttpServer on the P2P engine's HTTP port, handed over through system properties, to
 * check P2PEngineUtilNew's URL builders and its requests to the engine. The server records each
 * request URI in asked. It answers /playinfo.mp4 with the current playinfo text and every other
 * path with "media".
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.videoplayer.bean.PlayInfo;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P2PEngineUtilNewTest {
	HttpServer engine;
	int port;
	String playinfo;
	/**
	 * A copy-on-write list, because the server thread adds while the test thread reads.
	 */
	final List<String> asked = new CopyOnWriteArrayList<>();

	@Before
	public void serveTheEnginePort() throws Exception {
		// the engine's port is a short: bind one below 32768
		for (port = 20000 + (int) (Math.random() * 9000); engine == null; port++) {
			try {
				engine = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (java.io.IOException busy) {
			}
		}
		port--;
		engine.createContext("/", ex -> {
			asked.add(ex.getRequestURI().toString());
			byte[] b = (ex.getRequestURI().getPath().equals("/playinfo.mp4") ? playinfo : "media").getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		engine.start();
		// The util takes both engine ports from these properties. Nothing listens on rtsp port
		// 6000; it only appears in URLs.
		System.setProperty("zalnera.p2p.httpPort", "" + port);
		System.setProperty("zalnera.p2p.rtspPort", "6000");
	}

	@After
	public void stop() {
		engine.stop(0);
		System.clearProperty("zalnera.p2p.httpPort");
		System.clearProperty("zalnera.p2p.rtspPort");
	}

	@Test
	public void urlsUseTheEnginePorts() {
		// The playlink is percent-encoded ("x=1" becomes "x%3D1"), and the ppvod2 URL appends
		// segment duration 5.
		assertEquals("http://127.0.0.1:" + port + "/record.m3u8?type=ppvod2&playlink=x%3D1&mux.M3U8.segment_duration=5",
				P2PEngineUtilNew.getHttpM3u8PPVOD2Url("x=1"));
		assertEquals("http://127.0.0.1:" + port + "/play.m3u8?type=zalnera3&playlink=y",
				P2PEngineUtilNew.getHttpM3U8ZALNERA3Url("y"));
		String rtsp = P2PEngineUtilNew.getRtspEsUnicomUrl("z");
		// Only the prefix is checked, because the encoded "&t=" is followed by a value that
		// varies.
		assertTrue(rtsp, rtsp.startsWith("rtsp://127.0.0.1:6000/play.es?type=ppliveunicom&playlink=z%26t%3D"));
	}

	@Test
	public void playInfoAndMediaInfoComeFromTheEngine() throws Exception {
		playinfo = "<r><download><speed>300</speed><percent>40</percent></download></r>";
		PlayInfo info = P2PEngineUtilNew.getPlayInfo();
		// speed and percent come from the download element, and the absent area stays 0.
		assertEquals(300, info.download.speed);
		assertEquals(40, info.download.percent);
		assertEquals(0, info.download.area);
		playinfo = "<r/>";
		// A document without a download element gives null.
		assertNull(P2PEngineUtilNew.getPlayInfo());
		assertEquals("media", P2PEngineUtilNew.getMediaInfoPPVOD2("a b&c"));
		// The third request (index 2) has its playlink form-encoded: the space becomes + and &
		// becomes %26.
		assertEquals("/mediainfo.mp4?type=ppvod2&playlink=a+b%26c", asked.get(2));
		P2PEngineUtilNew.closeM3U8Connection();
		// The close request reaches the server only later, so the test polls up to 100 times 20 ms
		// for a fourth request.
		for (int i = 0; i < 100 && asked.size() < 4; i++) {
			Thread.sleep(20);
		}
		assertEquals("/close.m3u8", asked.get(3));
	}
}
