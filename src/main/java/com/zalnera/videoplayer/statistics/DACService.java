/*
 * Builds statistics reports as ordered string maps and hands them to DacLogClient on one
 * background thread. Each sender turns its info object into two maps: the basic fields, which go
 * into the URL, and the report fields, which go into the body. It then calls post, which reads the
 * server property at call time, copies both maps into entry arrays and queues the upload. Reports
 * go out in submission order because the executor has a single thread. When the property is unset
 * or empty, nothing is queued and the maps are only logged.
 */
package com.zalnera.videoplayer.statistics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;

import com.zalnera.dac.logclient.DacLogClient;
import com.zalnera.dac.logclient.DataLogSource;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Posts the reports to the statistics server named by the system property
 * {@value #SERVER_PROPERTY} (a base URL), one at a time off the calling thread. Unset: a report
 * is only logged.
 */
public final class DACService {
	public static final String SERVER_PROPERTY = "zalnera.dac.server";
	private static final DACService INSTANCE = new DACService();
	/**
	 * One daemon worker, so posts run one after another in queue order and a pending post does not
	 * keep the JVM alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "dac-post");
			t.setDaemon(true);
			return t;
		}
	});

	private DACService() {
	}

	/**
	 * The same instance is returned for any context.
	 */
	public static DACService get(Context context) {
		return INSTANCE;
	}

	/** Posts an interface (error) report. */
	public void sendRequest(DacInterfaceInfo info) {
		Map<String, String> report = new LinkedHashMap<String, String>();
		// Both fields go in the body; a null field becomes an empty string through
		// DacBaseInfo.put.
		DacBaseInfo.put(report, "errorcode", info.errorCode);
		DacBaseInfo.put(report, "errorreason", info.errorReason);
		post(DataLogSource.INTERFACE, info.base.params, report, false);
	}

	/** Posts a playback report, gzipped. */
	void sendRequest(DacPlayBackInfo info) {
		post(DataLogSource.PLAYBACK, info.base.params, info.figures, true);
	}

	/** Posts a timing report: the type in the URL, the watch's duration (ms) in the body. */
	public static void addDacReport(int type, DACWatch watch) {
		Map<String, String> basic = new LinkedHashMap<String, String>();
		Map<String, String> report = new LinkedHashMap<String, String>();
		// put turns the int type and the long duration into text; for example, a watch that ran
		// 1500 ms sends duration=1500.
		DacBaseInfo.put(basic, "type", type);
		// getDuration counts the running span too, so the watch need not be stopped first.
		DacBaseInfo.put(report, "duration", watch.getDuration());
		post(DataLogSource.TIMING, basic, report, false);
	}

	@SuppressWarnings("unchecked")
	private static void post(final DataLogSource source, Map<String, String> basic,
			Map<String, String> report, final boolean compressed) {
		// Read on every post, so setting or clearing the property takes effect from the next
		// report.
		final String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.isEmpty()) {
			LogUtils.info("dac " + source + " not posted (no server): " + basic + " " + report);
			return;
		}
		// Both maps are copied here on the caller's thread, in insertion order, so later changes
		// to the caller's maps do not reach the queued upload.
		final Entry<String, String>[] b = new LinkedHashMap<String, String>(basic).entrySet().toArray(new Entry[0]);
		final Entry<String, String>[] r = new LinkedHashMap<String, String>(report).entrySet().toArray(new Entry[0]);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// The result of DacLogClient.post is only logged at debug level.
				LogUtils.debug("dac " + source + " posted: "
						+ new DacLogClient(source, server).post(b, r, compressed));
			}
		});
	}
}
