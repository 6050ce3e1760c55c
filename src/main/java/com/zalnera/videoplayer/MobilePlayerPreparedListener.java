/*
 * On prepare, records the event with the DAC helper, shows the video ad view, starts playback, and
 * then tells the status listener.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

final class MobilePlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
	final PPTVVideoViewForMobile mobileView;
	
	MobilePlayerPreparedListener(PPTVVideoViewForMobile outer)
	{
		mobileView = outer;
	}

	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		if (mobileView.dacHelper != null)
		{
			mobileView.dacHelper.pt = "0";
			mobileView.dacHelper.onPrepare(BasePlayerStatusListener.STATUS_PREPARE_FINISH);
		}
		
		// Now setup Adview
		mobileView.showVideoAdView();

		// Playback starts before the listener hears onPrepared, so listeners see a player that has
		// already started.
		mobileView.start();
		
		if (mobileView.playStatusListener != null)
		{
			mobileView.playStatusListener.onPrepared();
			mobileView.playStatusListener.onStatus(BasePlayerStatusListener.STATUS_PREPARE_FINISH);
		}
	}
}
