/*
 * Drives the progress timer: one message renews itself every interval and reports only while the
 * video plays.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 (sent once the video is prepared, removed on stop) reports the position in seconds to
 * the status listener while the video plays, with the interval in ms, and comes back after it.
 */
final class PlayerHandler extends Handler
{
	static final int INTERVAL = 1000;

	final PPTVVideoView videoView;

	PlayerHandler(PPTVVideoView view)
	{
		super(Looper.getMainLooper());
		videoView = view;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Other message codes are ignored and do not stop the timer.
		if (msg.what != 1) return;
		if (videoView.isPlaying() && videoView.playStatusListener != null)
		{
			// getCurrentPosition is in ms, so 12345 ms is reported as 12 seconds.
			videoView.playStatusListener.onProgressUpdate(videoView.getCurrentPosition() / 1000, INTERVAL);
		}
		// A second prepare must not start a second round.
		removeMessages(1);
		sendEmptyMessageDelayed(1, INTERVAL);
	}
}
