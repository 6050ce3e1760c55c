/*
 * Routes buffering start and end from the ad player to one of two places, depending on whether the
 * ad part has finished. Before the ad finishes, only the ad controller's buffering indicator
 * changes. After it, the view's playState, the statistics helper and the status listener are
 * updated, in that order.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * 701 is handled as buffering start and 702 as buffering end.
 */
final class AdInfoListener implements MediaPlayer.OnInfoListener
{
	final PPTVVideoView videoView;
	
	AdInfoListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        LogUtils.error("onAdInfo: what=" + what + ", extra=" + extra);
        if (what == 701)
        {
            // Before the ad finishes, buffering goes to the ad controller.
            if (!videoView.isAdFinish())
            {
            	if (videoView.vastAdController != null) videoView.vastAdController.onAdBuffering(true);
            }
            else
            {
                // After the ad, buffering sets playState; 701 is one of the states
                // PlayerPreparedListener accepts.
                videoView.playState = BasePlayerStatusListener.STATUS_BUFFER_START;
            	// playState is set first, so getPlayState already returns the new state when the
            	// helper and the listener run.
            	if (videoView.dacHelper != null) videoView.dacHelper.onPrepare(videoView.playState);
            	if (videoView.playStatusListener != null) videoView.playStatusListener.onBufferStart();
            }
        }
        else if(what == 702)
        {
        	// The same split as for 701, with false for the ad and STATUS_BUFFER_END for the
        	// video.
        	if (!videoView.isAdFinish())
        	{
            	if (videoView.vastAdController != null) videoView.vastAdController.onAdBuffering(false);
        	}
        	else
        	{
                videoView.playState = BasePlayerStatusListener.STATUS_BUFFER_END;
            	if (videoView.dacHelper != null) videoView.dacHelper.onPrepare(videoView.playState);
            	if (videoView.playStatusListener != null) videoView.playStatusListener.onBufferEnd();
        	}
        }

		// Always true; other codes are ignored.
		return true;
    }
}
