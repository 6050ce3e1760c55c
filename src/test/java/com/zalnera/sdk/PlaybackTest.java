/*
 * Drives playback end to end through PPTVSdkMgr after SdkTestHost binds the service. Each test
 * plays a vid, a cdn URL or an encoded request and checks either the player's status callbacks or
 * the streaming listener's result. The open runs on a background thread and posts back to the main
 * looper, so play() keeps advancing the looper until an awaited text shows in the joined event
 * log. BipHelper's static fields outlive a test, so start() resets them before each one.
 */
package com.zalnera.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.ImageView;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoViewForMobile;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 3's jobs through PPTVSdkMgr, over the streaming, P2P and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	final Application app = RuntimeEnvironment.getApplication();
	final List<String> events = new ArrayList<>();
	PPTVSdkMgr mgr;
	PPTVVideoViewForMobile view;

	@Before
	public void start() {
		// s_ft -1 means no ft has been chosen; the changeFt test checks it stays so when no stream
		// is open. mHandle 0 means no open stream.
		BipHelper.s_ft = -1;
		BipHelper.s_viewfrom = "-3";
		BipHelper.mHandle = 0;
		BipHelper.s_enable_ad = "1";
		mgr = SdkTestHost.start("tunnel=1");
	}

	private void withView() {
		view = new PPTVVideoViewForMobile(app);
		mgr.initVideoView(app, view, new ImageView(app));
		// The dynamic proxy implements every listener method and logs each call as its name plus
		// its arguments, for example onStatus[0] or onSeekComplete[100, 600].
		mgr.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BasePlayerStatusListener.class }, (p, m, a) -> {
					events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					return null;
				}));
	}

	private void withListener() {
		mgr.setOnStreamingListener(new OnStreamingListener() {
			public void onSuccessed(long handle, String playUrl, String playInfo) {
				// Only whether the handle is positive is logged, since the handle's value differs
				// between runs.
				events.add("ok " + (handle > 0) + " " + playUrl + " " + playInfo);
			}

			public void onFailed(int error, String message) {
				events.add("failed " + message);
			}
		});
	}

	private String log() {
		return String.join("|", events);
	}

	/** Plays, then runs the main looper until the log holds the text (the open runs on a background thread). */
	private void play(String s, String awaited) throws Exception {
		assertTrue(mgr.play(app, s));
		// The loop runs at most 400 rounds of 50 ms looper time and ends without failing. A
		// missing event then shows up in the test's own asserts, with the log as message.
		for (int i = 0; i < 400 && !log().contains(awaited); i++) {
			SdkTestHost.idle(50);
		}
	}

	@Test
	public void playsAVidInTheViewWithoutAd() throws Exception {
		withView();
		// enablead=0 skips the ad phase, so the first onProgressUpdate comes from the video
		// itself.
		play("vid=1001&ft=1&enablead=0", "onProgressUpdate");
		assertEquals(Arrays.asList(0, 1, 2), mgr.getFtList());
		assertEquals(Integer.valueOf(1), mgr.getCurrentFt());
		// The opening reports status 0, then 3, then onPrepared directly followed by status 11.
		assertTrue(log(), log().matches("onStatus\\[0\\]\\|.*onStatus\\[3\\].*onPrepared\\|onStatus\\[11\\].*onProgressUpdate.*"));
		assertFalse(log(), log().contains("onAd"));
		// The view's DacHelper holds the played channel's title, its bitrate and its duration of
		// 600 seconds as text.
		assertEquals("Sample Film", view.getDacHelper().channelName);
		assertEquals(800, view.getDacHelper().bitrate);
		assertEquals("600", view.getDacHelper().videoSecond);
	}

	@Test
	public void playsACdnUrlStraightInTheView() throws Exception {
		withView();
		// A cdnurl is played as is, without a stream open. Its dur=42 becomes the duration, and
		// viewfrom changes from "-3" to "26".
		play("cdnurl=http://127.0.0.1/clip.mp4?dur=42&enablead=0", "onPrepared");
		assertTrue(log(), log().contains("onPrepared"));
		assertEquals(42, mgr.getDuration());
		assertEquals("26", BipHelper.s_viewfrom);
	}

	@Test
	public void withoutViewTheListenerHearsTheStreamOrItsFailure() throws Exception {
		withListener();
		play("vid=1001&ft=2", "ok");
		// The success carries a local record.m3u8 URL of type ppvod2 whose encoded playlink holds
		// the vid and ft 2, followed by the play info document.
		assertTrue(log(), log().matches("ok true http://127\\.0\\.0\\.1:\\d+/record\\.m3u8\\?type=ppvod2&playlink=1001%3Fft%3D2.* <play>.*"));
		assertNotEquals(0, BipHelper.mHandle);
		events.clear();
		// vid 9999 fails with errorcode=411, and the failed open clears the handle.
		play("vid=9999", "failed");
		assertTrue(log(), log().startsWith("failed errorcode=411"));
		assertEquals(0, BipHelper.mHandle);
	}

	@Test
	public void anEncodedRequestIsDecodedAndTheNextPlayHasItsOwnVidAndType() throws Exception {
		withListener();
		// The request is URL-safe Base64 of "a=2001&vt=4&f=2". a becomes the cid, vt 4 makes it
		// LIVE on play.m3u8 of type zalnera3, and f gives ft 2.
		String a = Base64.getUrlEncoder().encodeToString("a=2001&vt=4&f=2".getBytes());
		play("encodeurl=" + a, "ok");
		assertEquals("2001", BipHelper.s_cid);
		assertEquals("4", BipHelper.s_vt);
		assertEquals("26", BipHelper.s_viewfrom);
		assertEquals(PlayType.LIVE, BipHelper.s_playType);
		assertTrue(log(), log().contains("play.m3u8?type=zalnera3&playlink=2001%3Fft%3D2"));
		assertEquals(Integer.valueOf(2), mgr.getCurrentFt());
		events.clear();
		// A plain vid afterwards must not inherit the decoded cid or vt. It plays as VOD on
		// record.m3u8 of type ppvod2.
		play("vid=1001&ft=1", "ok");
		assertEquals(PlayType.VOD, BipHelper.s_playType);
		assertTrue(log(), log().contains("record.m3u8?type=ppvod2&playlink=1001%3F"));
	}

	@Test
	public void controlsReachThePlayerAndTheListener() throws Exception {
		withView();
		// The awaited text is the first progress report at 2 seconds, so relative time is at least
		// 2 afterwards.
		play("vid=1001&ft=1&enablead=0", "onProgressUpdate[2");
		assertEquals(600, mgr.getDuration());
		assertTrue(mgr.getRelTime() >= 2);
		mgr.pause();
		// Play state 8 is paused, 7 playing and 10 stopped.
		assertEquals(8, mgr.getPlayState());
		mgr.resume();
		assertEquals(7, mgr.getPlayState());
		mgr.seek(100);
		SdkTestHost.idle(100);
		assertEquals(100, mgr.getAbsTime());
		// onSeekComplete carries the new position and the duration, both in seconds.
		assertTrue(log(), log().contains("onSeekComplete[100, 600]"));
		mgr.stop(false);
		assertEquals(10, mgr.getPlayState());
		events.clear();
		// replay reopens the stopped play from status 0 through onPrepared and status 11.
		mgr.replay();
		SdkTestHost.idle(300);
		assertTrue(log(), log().matches("onStatus\\[0\\].*onPrepared\\|onStatus\\[11\\].*"));
	}

	@Test
	public void changeFtRestartsOnTheNewFtWithoutAdAtTheSamePlace() throws Exception {
		withView();
		mgr.changeFt(2); // no open stream: nothing happens
		assertEquals(Integer.valueOf(-1), BipHelper.s_ft);
		play("vid=1001&ft=1", "onProgressUpdate"); // with the ad phase: no ad server, so the video plays
		// Seeking to 30 first lets the test see that the new ft restarts from the same place, with
		// relative time at least 30.
		mgr.seek(30);
		SdkTestHost.idle(100);
		events.clear();
		mgr.changeFt(2);
		SdkTestHost.idle(300);
		assertEquals(Integer.valueOf(2), mgr.getCurrentFt());
		assertFalse(log(), log().contains("onAd"));
		assertTrue(log(), log().contains("onPrepared"));
		assertTrue("" + mgr.getRelTime(), mgr.getRelTime() >= 30);
		// The restart skipped the ad, but the view keeps ads enabled for later plays.
		assertTrue(view.getEnableAd());
		events.clear();
		// Changing to the ft already playing does nothing, so no event is logged.
		mgr.changeFt(2);
		assertEquals("", log());
	}
}
