/*
 * Reports each change of the ad's video size to the ad controller; without a controller the change
 * is only logged.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Passes the ad's video size to the ad controller, if one exists.
 */
final class AdVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final PPTVVideoView videoView;
	
	AdVideoSizeListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
    	LogUtils.error("onAdSizeChanged: width=" + width + ", height=" + height);
        // Width and height are passed on exactly as the player gave them.
        if (videoView.vastAdController != null) videoView.vastAdController.onAdSizeChanged(width, height);
	}
}
