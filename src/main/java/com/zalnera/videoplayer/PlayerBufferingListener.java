/*
 * Passes the player's buffering percentage on to the status listener, if one is set, after logging
 * it.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	final PPTVVideoView videoView;
	
	PlayerBufferingListener(PPTVVideoView outer)
	{
		videoView = outer;
	}
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		LogUtils.error("onBufferingUpdate: " + percent);
		// The percent is forwarded as received, with no range check.
		if (videoView.playStatusListener != null) videoView.playStatusListener.onBufferingUpdate(percent);
	}
}
