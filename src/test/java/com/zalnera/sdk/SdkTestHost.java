/*
 * Starts the SDK under Robolectric the way an app would. It builds PPTVSdkService, registers its
 * binder so that a bind for ACTION reaches it, then calls init and bindService on the process-wide
 * PPTVSdkMgr. Tests call start() first and idle() whenever background work must post back to the
 * main thread.
 */
package com.zalnera.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Host of the tests and of the README's example: does Android's part of starting the SDK (the bound service). */
public final class SdkTestHost {
	public static final String ACTION = "com.zalnera.sdk.PPTVSdkService";
	/** What the init listener heard: "onInitBegin()" and "onInitEnd(<result>)". */
	public static final List<String> initEvents = new ArrayList<>();

	private SdkTestHost() {
	}

	/** Creates the service, lets the bind reach it, calls init and bindService, and runs the main looper. */
	public static PPTVSdkMgr start(String config) {
		Application app = RuntimeEnvironment.getApplication();
		PPTVSdkService service = Robolectric.buildService(PPTVSdkService.class).create().get();
		Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
		// Robolectric hands this service's binder to a bind whose intent carries this action and
		// package.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, PPTVSdkService.class), service.onBind(intent));
		PPTVSdkMgr mgr = PPTVSdkMgr.getInstance();
		mgr.mPPTVSdkService = null; // the facade is process-wide: each test binds a fresh service
		initEvents.clear();
		mgr.init(app, "", config, app.getFilesDir().getAbsolutePath(), new PPTVSdkStatusListener() {
			public void onInitBegin() { initEvents.add("onInitBegin()"); }
			public void onInitEnd(int result) { initEvents.add("onInitEnd(" + result + ")"); }
		});
		mgr.bindService(ACTION);
		// 100 ms of looper time lets the service connection callback run before the manager is
		// used.
		idle(100);
		return mgr;
	}

	/** Runs the main looper for the given milliseconds of its clock, giving background tasks time to post back. */
	public static void idle(long millis) {
		// Each round sleeps 5 ms of real time so background threads can progress, then advances
		// the looper clock by 50 ms. For example, idle(300) runs 6 rounds: 300 ms of looper time
		// and about 30 ms of real time. idle(0) runs no round, and any millis from 1 to 50 runs
		// one.
		for (long t = 0; t < millis; t += 50) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// The interrupt flag is set again so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
