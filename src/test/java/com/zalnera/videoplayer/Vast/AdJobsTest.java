package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoViewForMobile;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    final Context ctx = RuntimeEnvironment.getApplication();
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final ImageView image = new ImageView(ctx);
    HttpServer server;
    String vast, base;
    PPTVSdkMgr mgr;

    /** A VAST document with one ad: "video" (an mp4 clip of the seconds) or "image". */
    static String ad(boolean video, int seconds, String url, String click) {
        return "<Ad><InLine><Creatives><Creative><Linear><Duration>00:00:0" + seconds + "</Duration>"
                + (video ? "<MediaFiles><MediaFile>" + url + "</MediaFile></MediaFiles>" : "<StaticResource>" + url + "</StaticResource>")
                + "<VideoClicks><ClickThrough>" + click + "</ClickThrough></VideoClicks></Linear></Creative></Creatives></InLine></Ad>";
    }

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] body = x.getRequestURI().getPath().equals("/vast") ? vast.getBytes() : PNG;
            log.add("GET " + x.getRequestURI());
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("zalnera.ad.server", base + "/vast");
        BipHelper.s_enable_ad = "1";
        mgr = SdkTestHost.start("tunnel=7");
        mgr.initVideoView(ctx, new PPTVVideoViewForMobile(ctx), image);
        mgr.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { BasePlayerStatusListener.class },
                (p, m, a) -> log.add(m.getName() + (m.getName().equals("onAdCountDown") ? a[0] : ""))));
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("zalnera.ad.server");
        BipHelper.s_autoSkip = false;
    }

    /** Plays vid 1001 with the VAST document and answers the log's ad events and the content's prepare. */
    List<String> play(String extra, String doc, long ms) throws Exception {
        vast = "<VAST version=\"3.0\">" + doc + "</VAST>";
        mgr.play(ctx, "vid=1001&ft=1" + extra);
        SdkTestHost.idle(ms);
        List<String> events = new ArrayList<>();
        for (String s : log) if (s.startsWith("onAd") || s.startsWith("GET /vast") || s.equals("onPrepared")) events.add(s);
        return events;
    }

    @Test
    public void theAdsPlayInOrderThenTheVideo() throws Exception {
        List<String> events = play("", ad(true, 2, base + "/a.mp4?dur=2", "x") + ad(false, 1, base + "/b.png", "y"), 5000);
        assertTrue(events.get(0).matches("GET /vast\\?adtype=preroll&vvid=[^&]*&vid=1001"));
        assertEquals(Arrays.asList("onAdLoading", "onAdStarted", "onAdCountDown3", "onAdCountDown2"), events.subList(1, 5));
        assertTrue(log.contains("GET /b.png"));
        int img = events.lastIndexOf("onAdStarted");
        assertEquals(Arrays.asList("onAdStarted", "onAdCountDown1", "onAdCountDown0", "onAdFinished", "onPrepared"), events.subList(img, events.size()));
        assertEquals(android.view.View.GONE, image.getVisibility());
    }

    @Test
    public void aSkippedAdEndsTheAdPhase() throws Exception {
        play("", ad(true, 9, base + "/a.mp4?dur=9", "x"), 1000);
        mgr.skipAd();
        List<String> events = play("", "", 0);
        assertEquals(Arrays.asList("onAdFinished", "onPrepared"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void autoSkipPlaysTheVideoAtOnce() throws Exception {
        mgr.autoSkip(true);
        assertEquals(Arrays.asList("onAdFinished", "onPrepared"), play("", ad(true, 9, base + "/a.mp4?dur=9", "x"), 500));
    }

    @Test
    public void theAdDetailOpensTheClickThrough() throws Exception {
        play("", ad(true, 9, base + "/a.mp4?dur=9", "http://ads.test/buy"), 1000);
        mgr.playAdDetail();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://ads.test/buy", i.getDataString());
    }

    @Test
    public void enableAdZeroRequestsNoAd() throws Exception {
        assertEquals(Arrays.asList("onPrepared"), play("&enablead=0", ad(true, 9, base + "/a.mp4?dur=9", "x"), 500));
        BipHelper.s_enable_ad = "1";
    }
}
