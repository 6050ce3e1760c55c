package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Any ad buffering update clears the ad buffering indicator.
 */
final class AdBufferingListener2 implements MediaPlayer.OnBufferingUpdateListener
{
	final PPTVVideoView videoView;
	
	AdBufferingListener2(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent)
    {
    	LogUtils.error("onBufferingUpdate: percent=" + percent);
        if (videoView.vastAdController != null) videoView.vastAdController.onAdBuffering(false);
    }
}
