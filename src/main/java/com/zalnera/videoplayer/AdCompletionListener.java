/*
 * When an ad finishes, tells the view to move on to the next ad or the video, then logs where the
 * ad controller now stands.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Moves on after an ad ends; the controller values are only logged.
 */
final class AdCompletionListener implements MediaPlayer.OnCompletionListener
{
	final PPTVVideoView videoView;
	
	AdCompletionListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final void onCompletion(MediaPlayer mp)
    {
		LogUtils.error("onAdCompletion: pos=" + videoView.adPosition + ", duration=" + mp.getDuration());

        // Runs first, so the logged index and count reflect the advance.
        videoView.playAnotherAdOrVideo();
        // Without an ad controller only the log line remains, because playAnotherAdOrVideo needs a
        // controller too.
        if (videoView.vastAdController != null)
        {
        	int index = videoView.vastAdController.getAdIndex();
        	int count = videoView.vastAdController.getAdCount();
        	LogUtils.error("AdIndex=" + index + ", AdCount=" + count);
        }
    }
}
