/*
 * Starts an ad once its player is prepared, seeking first to the saved ad position when one was
 * recorded.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Resumes a partly played ad at adPosition before starting it.
 */
final class AdPreparedListener implements MediaPlayer.OnPreparedListener
{
	final PPTVVideoView videoView;
	
	AdPreparedListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final void onPrepared(MediaPlayer mp)
    {
    	LogUtils.error("onAdPrepared: pos=" + videoView.adPosition + ", duration=" + mp.getDuration());
    	
    	// An adPosition of 0 or less plays the ad from its start.
    	if (videoView.adPosition > 0)
    	{
    		videoView.seekTo(videoView.adPosition, true);
    	}
    	
    	// Runs whether or not the seek above happened.
    	videoView.startAdAndBuffering();
    }
}
