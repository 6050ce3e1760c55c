/*
 * Stops the video view with stop(false, true) when the player reports that playback completed,
 * logging the event first.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
	final PPTVVideoView videoView;

	PlayerCompletionListener(PPTVVideoView outer)
	{
		videoView = outer;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		LogUtils.error("onCompletion");
		videoView.stop(false, true);
	}
}
