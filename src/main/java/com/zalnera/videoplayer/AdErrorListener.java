/*
 * Handles a failed ad by moving past it so that playback can continue.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * On ad failure, resumes at adPosition if set and marks the ad played.
 */
final class AdErrorListener implements MediaPlayer.OnErrorListener
{
	final PPTVVideoView videoView;
	
	AdErrorListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final boolean onError(MediaPlayer mp, int what, int extra)
    {
		LogUtils.error("onAdError: what=" + what + ", extra=" + extra + ", pos=" + videoView.adPosition);

		// With adPosition 0 or less there is no seek and no advance here; only the controller is
		// told that the ad played.
		if (videoView.adPosition > 0)
		{
			videoView.seekTo(videoView.adPosition, true);
			videoView.playAnotherAdOrVideo();
		}
		
		if (videoView.vastAdController != null) videoView.vastAdController.onAdPlayed();

    	// Returns false, so the error is reported as unhandled.
    	return false;
    }
}
