/*
 * Receives video size changes from the mobile player and only logs them; width and height are not
 * passed on to any listener.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

final class MobilePlayerSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final PPTVVideoViewForMobile mobileView;
	
	MobilePlayerSizeListener(PPTVVideoViewForMobile outer)
	{
		mobileView = outer;
	}
	
	@Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		LogUtils.debug("onVideoSizeChanged");
	}
}
