/*
 * Handles errors of the VR MediaPlayer: the what and extra codes go to the error log, then the
 * view it was built with stops playback, and true reports the error as handled.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * A player error stops the VR view; it is handled here (true).
 */
final class VrErrorListener implements MediaPlayer.OnErrorListener
{
	final PPTVVideoViewForVR videoView;

	VrErrorListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		LogUtils.error("vr onError: what=" + what + ", extra=" + extra);
		videoView.stopPlayback();
		return true;
	}
}
