/*
 * Tests the VAST pre-roll ad phase end to end. A local HttpServer answers /vast with the current
 * document and every other path with the PNG bytes, and the zalnera.ad.server property points the
 * SDK at it. Most tests play vid 1001 through PPTVSdkMgr and read a filtered log of ad callbacks,
 * ad requests and onPrepared. The last tests call VastAdController.parse, loadVastAd and AdUtils
 * directly.
 */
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

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VastAdTest {
    /**
     * These bytes answer every path but /vast, so the ads' media and image URLs get a response.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the server thread and the main thread both add to it.
     */
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final ImageView image = new ImageView(ctx);
    final List<String> calls = new ArrayList<>();
    HttpServer server;
    String vast, base;
    PPTVSdkMgr mgr;

    /** One VAST ad: a video (MediaFile) or an image (StaticResource) of the seconds (below 10), with its click-through. */
    static String ad(boolean video, int seconds, String url, String click) {
        // seconds is appended as a single digit after "00:00:0". A video ad puts the URL in
        // MediaFile and an image ad in StaticResource.
        return "<Ad><InLine><Creatives><Creative><Linear><Duration>00:00:0" + seconds + "</Duration>"
                + (video ? "<MediaFiles><MediaFile>" + url + "</MediaFile></MediaFiles>" : "<StaticResource>" + url + "</StaticResource>")
                + "<VideoClicks><ClickThrough>" + click + "</ClickThrough></VideoClicks></Linear></Creative></Creatives></InLine></Ad>";
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which base reads back.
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
        // autoSkip is static in BipHelper, so it is reset after each test.
        BipHelper.s_autoSkip = false;
    }

    /** Plays vid 1001 after the ads of the VAST document, runs the main looper ms long (or, at 0, until the video is prepared). */
    List<String> play(String extra, String doc, long ms) throws Exception {
        vast = "<VAST version=\"3.0\">" + doc + "</VAST>";
        mgr.play(ctx, "vid=1001&ft=1" + extra);
        return events(ms);
    }

    /** The ad events, ad requests and the video's prepare heard so far, after running the main looper. */
    List<String> events(long ms) {
        // With ms above 0 the loop runs exactly ms/50 rounds. With 0 it runs up to 400 rounds,
        // stopping at onPrepared.
        for (int i = 0; ms > 0 ? i < ms / 50 : i < 400 && !log.contains("onPrepared"); i++) SdkTestHost.idle(50);
        List<String> events = new ArrayList<>();
        for (String s : log) if (s.startsWith("onAd") || s.startsWith("GET /vast") || s.equals("onPrepared")) events.add(s);
        return events;
    }

    @Test
    public void theAdsPlayInOrderThenTheVideo() throws Exception {
        List<String> events = play("", ad(true, 2, base + "/a.mp4?dur=2", "x") + ad(false, 1, base + "/b.png", "y"), 0);
        // The ad request carries adtype preroll, a 36-character vvid and the played vid.
        assertTrue(events.get(1).matches("GET /vast\\?adtype=preroll&vvid=[0-9a-f-]{36}&vid=1001"));
        // The countdown spans the whole ad phase: the 2-second video plus the 1-second image
        // starts it at 3. It counts 3 and 2 during the video and 1 and 0 during the image.
        assertEquals(Arrays.asList("onAdStarted", "onAdCountDown3", "onAdCountDown2"), events.subList(2, 5));
        assertTrue(log.contains("GET /b.png"));
        int img = events.lastIndexOf("onAdStarted");
        assertEquals(Arrays.asList("onAdStarted", "onAdCountDown1", "onAdCountDown0", "onAdFinished", "onPrepared"), events.subList(img, events.size()));
        // The image view is hidden once the image ad ends.
        assertEquals(android.view.View.GONE, image.getVisibility());
    }

    @Test
    public void eachPlayMakesItsOwnAdRequestForItsOwnVid() throws Exception {
        play("", ad(true, 1, base + "/a.mp4?dur=1", "x"), 0);
        log.clear();
        // A second play requests its own ads with vid 2001, and its ad phase again ends just
        // before onPrepared.
        mgr.play(ctx, "vid=2001&ft=1");
        List<String> events = events(0);
        assertTrue(events.toString(), events.get(1).matches("GET /vast\\?adtype=preroll&vvid=[^&]*&vid=2001"));
        assertEquals(Arrays.asList("onAdFinished", "onPrepared"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void aSkippedAdEndsTheAdPhase() throws Exception {
        // A 9-second ad on a 99-second clip is skipped after 1 second, which ends the ad phase and
        // prepares the video.
        play("", ad(true, 9, base + "/a.mp4?dur=99", "x"), 1000);
        mgr.skipAd();
        List<String> events = events(0);
        assertEquals(Arrays.asList("onAdFinished", "onPrepared"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void autoSkipPlaysTheVideoAtOnce() throws Exception {
        mgr.autoSkip(true);
        // With autoSkip on, not even a VAST request is logged.
        assertEquals(Arrays.asList("onAdFinished", "onPrepared"), play("", ad(true, 9, base + "/a.mp4?dur=99", "x"), 0));
    }

    @Test
    public void theAdDetailOpensTheClickThrough() throws Exception {
        play("", ad(true, 9, base + "/a.mp4?dur=99", "http://ads.test/buy"), 1000);
        // playAdDetail starts a VIEW activity on the current ad's click-through.
        mgr.playAdDetail();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://ads.test/buy", i.getDataString());
    }

    @Test
    public void enableAdZeroRequestsNoAd() throws Exception {
        // enablead=0 leaves only onPrepared, with no request. It also clears s_enable_ad, which is
        // set again for later tests.
        assertEquals(Arrays.asList("onPrepared"), play("&enablead=0", ad(true, 9, base + "/a.mp4?dur=99", "x"), 0));
        BipHelper.s_enable_ad = "1";
    }

    @Test
    public void theVastReadingKeepsTheOrderAndEachAdsMediaDurationAndClick() throws Exception {
        List<String> ads = new ArrayList<>();
        // The first ad's flv MediaFile is passed over for the trimmed mp4, and 00:01:05.5 becomes
        // 65 seconds. The NonLinear ad becomes an image with its own click-through, and its
        // Duration is read although it sits outside NonLinear. The webm ad without a Duration is
        // left out, and an ad without a click keeps null.
        for (VastAdController.Ad a : VastAdController.parse("<VAST><Ad><Linear><Duration>00:01:05.5</Duration><MediaFile>http://h/a.flv</MediaFile>"
                + "<MediaFile> http://h/a.mp4?x=1 </MediaFile><ClickThrough>http://c/a</ClickThrough></Linear></Ad>"
                + "<Ad><NonLinear><StaticResource>http://h/b.png</StaticResource><NonLinearClickThrough>http://c/b</NonLinearClickThrough></NonLinear>"
                + "<Duration>00:00:05</Duration></Ad><Ad><Linear><MediaFile>http://h/c.webm</MediaFile></Linear></Ad>"
                + "<Ad><Linear><Duration>00:00:03</Duration><MediaFile>http://h/d.mp4</MediaFile></Linear></Ad></VAST>")) {
            ads.add(a.url + " " + a.image + " " + a.seconds + " " + a.click);
        }
        assertEquals(Arrays.asList("http://h/a.mp4?x=1 false 65 http://c/a", "http://h/b.png true 5 http://c/b", "http://h/d.mp4 false 3 null"), ads);
    }

    @Test
    public void noAdABrokenDocumentOrNoAdServerHandOverToTheVideo() {
        // The three cases are no ad, an unclosed document, and no ad server configured (the
        // property is cleared for the null case).
        for (String doc : new String[] { "", "<Ad><Linear>", null }) {
            vast = "<VAST>" + doc + "</VAST>";
            if (doc == null) System.clearProperty("zalnera.ad.server");
            calls.clear();
            // The proxy logs each controller call as its name plus its first argument.
            new VastAdController(ctx, null).loadVastAd(new AdParam("preroll", "v", "1", "", 0), (IAdPlayController) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] { IAdPlayController.class }, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : a[0]))));
            for (int i = 0; i < 400 && calls.size() < 2; i++) SdkTestHost.idle(50);
            // Each case reports isAdExist(false) and then asks for the video.
            assertEquals(Arrays.asList("isAdExistfalse", "pleasePlayVideo"), calls);
        }
    }

    @Test
    public void mp4FilesAreKnownByNameAndLocalOnesAlsoByTheirFtypBox() throws Exception {
        File good = new File(ctx.getCacheDir(), "g.mp4"), bad = new File(ctx.getCacheDir(), "b.mp4");
        // The good file starts with a box header of type ftyp, and the bad one holds HTML.
        Files.write(good.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm' });
        Files.write(bad.toPath(), "<html>gone</html>".getBytes());
        // A remote URL is judged by its path's extension, ignoring case, query and fragment, so
        // ".mp4" in the query of an flv URL does not count.
        assertTrue(AdUtils.isValidMp4File("http://h/a.MP4?t=1#x"));
        assertTrue(AdUtils.isValidMp4File(good.getPath()));
        assertTrue(AdUtils.isValidMp4File("file://" + good.getPath()));
        assertFalse(AdUtils.isValidMp4File(bad.getPath()));
        assertFalse(AdUtils.isValidMp4File(ctx.getCacheDir() + "/none.mp4"));
        assertFalse(AdUtils.isValidMp4File("http://h/a.flv?f=.mp4"));
        assertFalse(AdUtils.isValidMp4File(null));
    }
}
