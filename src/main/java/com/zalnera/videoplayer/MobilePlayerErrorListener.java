/*
 * Handles mobile player errors by stopping playback and reporting the error to the status
 * listener. The listener gets a network error type when no network is available.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

final class MobilePlayerErrorListener implements MediaPlayer.OnErrorListener
{
	final PPTVVideoViewForMobile mobileView;
	
	MobilePlayerErrorListener(PPTVVideoViewForMobile outer)
	{
		mobileView = outer;
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		LogUtils.error("onError: what=" + what + ", extra=" + extra);
		mobileView.stopPlayback();
		    if (mobileView.playStatusListener != null) {
			    // 0 when the network is available, ERROR_NETWORK when it is not.
			    int type = NetworkUtils.isNetworkAvailable(mobileView.context) ? 0 : PPTVVideoViewForMobile.ERROR_NETWORK;
			    mobileView.playStatusListener.onError(type, what, extra);
        	}
		// Returns false, telling the player that the error was not handled here.
		return false;
	}
}
