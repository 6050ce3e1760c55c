/*
 * Logs each new video size from the player and passes width and height unchanged to the status
 * listener when one is set.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

final class PlayerVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final PPTVVideoView videoView;
	
	PlayerVideoSizeListener(PPTVVideoView outer)
	{
		videoView = outer;
	}
	
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
	    LogUtils.error("onSizeChanged: width=" + width + ", height=" + height);
		if (videoView.playStatusListener != null) videoView.playStatusListener.onSizeChanged(width, height);
	}
}
