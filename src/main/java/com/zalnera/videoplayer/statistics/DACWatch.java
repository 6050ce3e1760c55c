/*
 * Measures elapsed milliseconds across pauses, for timing reports. A startTime of -1 marks a
 * paused or stopped watch; any other value means running since that time, and duration holds the
 * spans already closed.
 */
package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

/**
 * A stop watch on {@link SystemClock#elapsedRealtime()}: the duration sums the spans between
 * start (or the given start time) and pause or stop.
 */
public class DACWatch {
	/**
	 * -1 means not running; the constructor that takes a start time makes the watch run at once.
	 */
	private long startTime = -1;
	private long duration;

	public DACWatch() {
	}

	/** A watch running since {@code start} (an elapsedRealtime value). */
	public DACWatch(long start) {
		startTime = start;
	}

	/** Starts, or goes on after a pause or stop; a running watch is left as it is. */
	public void start() {
		if (startTime < 0) {
			startTime = SystemClock.elapsedRealtime();
		}
	}

	public void pause() {
		if (startTime >= 0) {
			// Closes the current span: started at 1000 and paused at 1600, it adds 600.
			duration += SystemClock.elapsedRealtime() - startTime;
			startTime = -1;
		}
	}

	/** Stops the watch; {@code keep} false also clears the duration. */
	public void stop(boolean keep) {
		pause();
		if (!keep) {
			duration = 0;
		}
	}

	/** The milliseconds counted so far, the running span included. */
	public long getDuration() {
		// For example, with duration 600, restarted at 2000 and read at 2300, the result is 900.
		return startTime < 0 ? duration : duration + SystemClock.elapsedRealtime() - startTime;
	}
}
