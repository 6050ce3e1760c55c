/*
 * Routes buffering info from the mobile player. While the ad is not finished, it goes to the ad
 * controller; after that, it goes to the DAC helper and the status listener.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Unlike AdInfoListener, this leaves playState unchanged and also sends onStatus with 701 or 702.
 */
final class MobilePlayerInfoListener implements MediaPlayer.OnInfoListener
{
	final PPTVVideoViewForMobile mobileView;
	
	MobilePlayerInfoListener(PPTVVideoViewForMobile outer)
	{
		mobileView = outer;
	}
	
	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		LogUtils.info("onInfo: what=" + what + ", extra=" + extra);
		// 701 is treated as buffering start and 702 as buffering end, matching the status
		// constants passed on; other codes are only logged.
		if (what == 701)
		{
			// isAdFinish decides the route, so buffering during an ad never reaches the status
			// listener.
			if (!mobileView.isAdFinish())
			{
				if (mobileView.vastAdController != null) mobileView.vastAdController.onAdBuffering(true);
			}
			else
			{
				if (mobileView.dacHelper != null) mobileView.dacHelper.onPrepare(BasePlayerStatusListener.STATUS_BUFFER_START);
				if (mobileView.playStatusListener != null) {
					mobileView.playStatusListener.onBufferStart();
					mobileView.playStatusListener.onStatus(BasePlayerStatusListener.STATUS_BUFFER_START);
				}
			}
		}
		else if (what == 702)
		{
			if (!mobileView.isAdFinish())
			{
				if (mobileView.vastAdController != null) mobileView.vastAdController.onAdBuffering(false);
			}
			else
			{
				if (mobileView.dacHelper != null) mobileView.dacHelper.onPrepare(BasePlayerStatusListener.STATUS_BUFFER_END);
				if (mobileView.playStatusListener != null)
				{
					mobileView.playStatusListener.onBufferEnd();
					mobileView.playStatusListener.onStatus(BasePlayerStatusListener.STATUS_BUFFER_END);
				}
			}
		}
		
		// Returns true for every code, including the ones it does nothing with.
		return true;
	}

}
