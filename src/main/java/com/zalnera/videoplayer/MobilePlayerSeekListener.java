/*
 * Forwards seek completion from the mobile player to the DAC helper and then to the status
 * listener, with the current position and duration.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

final class MobilePlayerSeekListener implements MediaPlayer.OnSeekCompleteListener
{
	final PPTVVideoViewForMobile mobileView;
	
	MobilePlayerSeekListener(PPTVVideoViewForMobile outer)
	{
		mobileView = outer;
	}
	
	@Override
    public final void onSeekComplete(MediaPlayer mp)
    {
    	LogUtils.debug("channelVideoview onseekComplete");

    	if (mobileView.dacHelper != null)
    	{
    		mobileView.dacHelper.onSeekComplete();
    	}

    	if (mobileView.playStatusListener != null)
    	{
    		// Values pass through unscaled, unlike in PlayerSeekCompleteListener, which divides
    		// both by 1000.
    		mobileView.playStatusListener.onSeekComplete(mobileView.getCurrentPosition(), mobileView.getDuration());
    	}
    }
}
