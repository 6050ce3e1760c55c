/*
 * Clears the ad buffering state whenever the ad player reports buffering progress; the main video
 * is not touched.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Any ad buffering update clears the ad buffering indicator.
 */
final class AdBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	final PPTVVideoView videoView;
	
	AdBufferingListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent)
    {
    	LogUtils.error("onBufferingUpdate: percent=" + percent);
        // The percent only goes to the log, so 0 and 100 both clear the indicator.
        if (videoView.vastAdController != null) videoView.vastAdController.onAdBuffering(false);
    }
}
