/*
 * Forwards seek completion to the DAC helper and the status listener, passing position and
 * duration each divided by 1000.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

final class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
	final PPTVVideoView videoView;
	
	PlayerSeekCompleteListener(PPTVVideoView outer)
	{
		videoView = outer;
	}
	
	@Override
	public final void onSeekComplete(MediaPlayer mp)
	{
	    LogUtils.error("onSeekComplete");
        if (videoView.dacHelper != null) videoView.dacHelper.onSeekComplete();
		// Integer division truncates, so a position of 61999 is reported as 61.
		if (videoView.playStatusListener != null) videoView.playStatusListener.onSeekComplete(videoView.getCurrentPosition() / 1000, videoView.getDuration() / 1000);
	}
}
