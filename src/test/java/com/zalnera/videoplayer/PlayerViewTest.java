/*
 * Exercises PPTVVideoViewForMobile and PPTVVideoViewForVR directly, together with
 * PlayerErrorHandler, PPTVPlayerItem's parceling and DirectoryManager. The views drive their
 * callbacks from the main looper, so each test advances Robolectric's looper clock and reads the
 * listener calls logged by a proxy. The play states seen are 11 once prepared, 7 playing, 8
 * paused, 10 stopped and 5 completed.
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {
	final Context ctx = RuntimeEnvironment.getApplication();
	final List<String> log = new ArrayList<>();
	final PPTVVideoViewForMobile v = new PPTVVideoViewForMobile(ctx);

	static void idle(long ms) {
		// Advances the main looper's clock by ms, running tasks as they fall due. idle(0) runs
		// only tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	BasePlayerStatusListener listener() {
		// The proxy logs every listener call as its name plus its arguments.
		return (BasePlayerStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BasePlayerStatusListener.class },
				(p, m, a) -> log.add(m.getName() + (a == null ? "" : Arrays.toString(a))));
	}

	/** Opens the URL in the view without an ad and runs the main looper. */
	void play(String url) {
		// Ads are off so the view opens the URL itself, and idle(0) afterwards is enough to reach
		// status 11.
		v.setEnableAd(false);
		v.setStatusListener(listener());
		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = url;
		v.startPPTVPlayer(item);
		idle(0);
	}

	@Test
	public void scaleTypesAreThePlayersDisplayModes() {
		PPTVSdkMgr mgr = SdkTestHost.start("tunnel=7");
		// The view is set up without an image view.
		mgr.initVideoView(ctx, v, null);
		// The four scale types are 0 to 3, and changeScaleType makes the chosen one current.
		assertEquals(Arrays.asList(0, 1, 2, 3), mgr.getScaleTypeList());
		mgr.changeScaleType(2);
		assertEquals(Integer.valueOf(2), mgr.getCurrentScaleType());
	}

	@Test
	public void playStateGatesEachOpenAndProgressRunsWhilePlaying() {
		play("http://h/v.mp4");
		// Opening reports status 0, then 3, onPrepared and 11, in that order.
		assertEquals(Arrays.asList("onStatus[0]", "onStatus[3]", "onPrepared", "onStatus[11]"), log.subList(0, 4));
		assertEquals(11, v.getPlayState());
		idle(3000);
		// Progress reports seconds played and the duration in seconds. Without a dur parameter the
		// duration is 1000, so after 3 seconds the report is [3, 1000].
		assertTrue(log.contains("onProgressUpdate[3, 1000]"));
		v.pause();
		assertEquals(8, v.getPlayState());
		log.clear();
		idle(2000);
		// A paused view sends no progress.
		assertTrue(log.isEmpty());
		v.resume();
		assertEquals(7, v.getPlayState());
		v.stop(false, false);
		assertEquals(10, v.getPlayState());
		idle(2000);
		// resume reports 7 and onStarted, and stop reports 10 and onStoped. No progress follows
		// the stop.
		assertEquals(Arrays.asList("onStatus[7]", "onStarted", "onStatus[10]", "onStoped"), log);
		// A stopped view opens again and reaches 11.
		play("http://h/v.mp4");
		assertEquals(11, v.getPlayState());
	}

	@Test
	public void forcedStopSeeksBackAndTheEndReportsCompletion() {
		play("http://h/v.mp4?dur=10");
		idle(4000);
		// A forced stop keeps the position, so the next play of the same URL seeks back to 4000 ms
		// and reports [4, 10].
		v.stop(true, false);
		play("http://h/v.mp4?dur=10");
		assertEquals(4000, v.getCurrentPosition());
		assertTrue(log.contains("onSeekComplete[4, 10]"));
		// The remaining 6 seconds of the 10-second clip run out. The view then reports a stop
		// followed by status 5 and onCompletion.
		idle(6000);
		assertEquals(Arrays.asList("onStatus[10]", "onStoped", "onStatus[5]", "onCompletion"),
				log.subList(log.size() - 4, log.size()));
		assertEquals(5, v.getPlayState());
	}

	@Test
	public void vrViewPlaysThroughItsListeners() {
		PPTVVideoViewForVR vr = new PPTVVideoViewForVR(ctx);
		// An empty URL plays nothing and leaves the duration at -1.
		vr.startPPTVPlayer("");
		idle(0);
		assertEquals(-1, vr.getDuration());
		vr.startPPTVPlayer("http://h/v.mp4?dur=4");
		idle(0);
		assertTrue(vr.isPlaying());
		// dur=4 gives a duration of 4000 ms.
		assertEquals(4000, vr.getDuration());
		vr.pause();
		assertFalse(vr.isPlaying());
		vr.resume();
		vr.seekTo(3000);
		vr.changeScaleType(1);
		assertEquals(1, vr.getDisplayMode());
		idle(500);
		// After seeking to 3000 ms, 500 ms of playing gives 3500. Another 600 ms passes the 4000
		// ms end, after which the duration is -1 again.
		assertEquals(3500, vr.getCurrentPosition());
		idle(600);
		assertEquals(-1, vr.getDuration());
	}

	@Test
	public void errorsAreRetriedInTurnAndOfflineWaitsForTheNetwork() {
		play("http://h/v.mp4");
		PlayerErrorHandler h = new PlayerErrorHandler(ctx, v);
		log.clear();
		// The first error is retried: the view reopens with status 0 and the listener hears no
		// onError.
		h.onError(1, 2, 3);
		idle(0);
		assertTrue(log.contains("onStatus[0]"));
		assertFalse(log.contains("onError[1, 2, 3]"));
		log.clear();
		h.onError(1, 2, 3);
		idle(0);
		// A second error on the same play reaches the listener with its three codes.
		assertEquals(Arrays.asList("onError[1, 2, 3]"), log);
		ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network and the view stopped, an error does not reopen. Nothing happens
		// for 4 seconds until the network returns, and then the view reopens within 2 seconds.
		shadowOf(cm).setActiveNetworkInfo(null);
		v.stop(false, false);
		log.clear();
		h.onError(1, 2, 3);
		idle(4000);
		assertTrue(log.isEmpty());
		shadowOf(cm).setActiveNetworkInfo(net);
		idle(2000);
		assertTrue(log.contains("onStatus[0]"));
	}

	@Test
	public void playerItemKeepsItsFieldsThroughAParcel() {
		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = "r";
		item.mVideoDuration = 9;
		item.mCurrentPosition = 4;
		item.mVid = "v";
		Parcel p = Parcel.obtain();
		item.writeToParcel(p, 0);
		// The parcel is rewound before reading, and the copy must match the original field by
		// field through toString.
		p.setDataPosition(0);
		assertEquals(item.toString(), PPTVPlayerItem.CREATOR.createFromParcel(p).toString());
	}

	@Test
	public void directoriesAreMadeAndOldOnesCleared() throws Exception {
		File root = new File(DirectoryManager.ROOT_DIR);
		File mp4 = new File(root, ".cache/mp4");
		mp4.getParentFile().mkdirs();
		// A plain file sitting at the mp4 cache path is replaced by a directory.
		assertTrue(mp4.createNewFile());
		assertEquals(mp4.getAbsolutePath(), DirectoryManager.getMp4CacheDir());
		assertTrue(mp4.isDirectory());
		File oldImage = new File(root, "image/a/b.png");
		oldImage.getParentFile().mkdirs();
		assertTrue(oldImage.createNewFile());
		assertEquals(new File(root, ".image").getAbsolutePath(), DirectoryManager.getImageDir());
		// Asking for the .image directory removes the old image tree.
		assertFalse(new File(root, "image").exists());
		for (int i = 0; i < 2; i++) {
			// Each round recreates the old log tree, so both log paths are checked to remove it
			// and to create their own directory.
			assertTrue(new File(root, "log/x").mkdirs());
			String dir = i == 0 ? DirectoryManager.getAppLogPath() : DirectoryManager.getPadAppLogPath();
			assertEquals(new File(root, i == 0 ? ".log" : ".log/pad").getAbsolutePath(), dir);
			assertTrue(new File(dir).isDirectory());
			assertFalse(new File(root, "log").exists());
		}
		// delAllFile removes the root directory as well as its contents.
		DirectoryManager.delAllFile(root.getPath());
		assertFalse(root.exists());
	}
}
