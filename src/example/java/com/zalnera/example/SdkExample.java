package com.zalnera.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.PPTVSdkService;
import com.zalnera.sdk.PPTVSdkStatusListener;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoViewForMobile;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example, not a test: it does the host's part (Robolectric creates PPTVSdkService and
 * hands its binder to the bind that PPTVSdkMgr asks for), then calls PPTVSdkMgr as an app would and
 * prints what the SDK reports. Run by {@code mvn -B -q -Pexample test}; inputs are the system
 * properties example.config, example.play and example.seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
	static final String ACTION = "com.zalnera.sdk.PPTVSdkService";

	@Test
	public void run() throws Exception {
		String config = System.getProperty("example.config", "tunnel=1&platform=android3&enablead=0");
		String play = System.getProperty("example.play", "vid=1001&ft=1&enablead=0");
		int seconds = Integer.parseInt(System.getProperty("example.seconds", "5"));
		Application app = RuntimeEnvironment.getApplication();

		PPTVSdkService service = Robolectric.buildService(PPTVSdkService.class).create().get();
		Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, PPTVSdkService.class), service.onBind(intent));

		PPTVSdkMgr mgr = PPTVSdkMgr.getInstance();
		mgr.init(app, "", config, app.getFilesDir().getAbsolutePath(), new PPTVSdkStatusListener() {
			public void onInitBegin() { System.out.println("onInitBegin()"); }
			public void onInitEnd(int result) { System.out.println("onInitEnd(" + result + ")"); }
		});
		mgr.bindService(ACTION);
		run(1);

		mgr.initVideoView(app, new PPTVVideoViewForMobile(app), new ImageView(app));
		mgr.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { BasePlayerStatusListener.class },
				(proxy, method, args) -> {
					System.out.println("status listener: " + method.getName()
							+ (args == null ? "()" : Arrays.toString(args)));
					return null;
				}));
		System.out.println("play(" + play + ") = " + mgr.play(app, play));
		run(seconds);
		System.out.println("ftList=" + mgr.getFtList() + " currentFt=" + mgr.getCurrentFt()
				+ " duration=" + mgr.getDuration() + " playState=" + mgr.getPlayState());
		mgr.stop(false);
		mgr.unit();
		run(1);
	}

	/** Lets the main looper run for the given seconds, in steps, while background tasks finish. */
	private static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
