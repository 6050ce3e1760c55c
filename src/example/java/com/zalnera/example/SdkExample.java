/*
 * Runs the SDK end to end under Robolectric and prints what it reports. SdkTestHost starts the SDK
 * from the config string. The run then wires a video view and a logging status listener, plays one
 * item, lets the main looper run for the requested time, reads back the player state and tears
 * down. The calls keep this order: view, listener, play, stop, unit.
 */
package com.zalnera.example;

import android.app.Application;
import android.widget.ImageView;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoViewForMobile;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example, not a test: SdkTestHost does the host's part (Robolectric creates
 * PPTVSdkService and hands its binder to the bind that PPTVSdkMgr.bindService asks for, after
 * PPTVSdkMgr.init), then this calls PPTVSdkMgr as an app would and prints what the SDK reports.
 * Run by {@code mvn -B -q -Pexample test}; inputs are the system properties example.config,
 * example.play and example.seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	@Test
	public void run() throws Exception {
		String config = System.getProperty("example.config", "tunnel=1&platform=android3");
		String play = System.getProperty("example.play", "vid=1001&ft=1");
		// A value that is not a whole number makes parseInt throw, which ends the run before the
		// SDK starts.
		int seconds = Integer.parseInt(System.getProperty("example.seconds", "5"));
		Application app = RuntimeEnvironment.getApplication();

		PPTVSdkMgr mgr = SdkTestHost.start(config);
		SdkTestHost.initEvents.forEach(System.out::println);

		mgr.initVideoView(app, new PPTVVideoViewForMobile(app), new ImageView(app));
		// A dynamic proxy stands in for the listener, so every callback is printed with its name
		// and arguments; args is null for a method without parameters, which prints as "()".
		mgr.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { BasePlayerStatusListener.class },
				(proxy, method, args) -> {
					System.out.println("status listener: " + method.getName()
							+ (args == null ? "()" : Arrays.toString(args)));
					return null;
				}));
		System.out.println("play(" + play + ") = " + mgr.play(app, play));
		// The long literal keeps the product in long arithmetic; the default of 5 gives 5000 ms of
		// looper time in which the player can prepare and report.
		SdkTestHost.idle(seconds * 1000L);
		System.out.println("ftList=" + mgr.getFtList() + " currentFt=" + mgr.getCurrentFt()
				+ " duration=" + mgr.getDuration() + " playState=" + mgr.getPlayState());
		mgr.stop(false);
		mgr.unit();
		// One more second lets the callbacks queued by stop and unit run before the test returns.
		SdkTestHost.idle(1000);
	}
}
