/*
 * Writes every info event of the VR MediaPlayer, with its what and extra codes, to the debug log,
 * and returns true for each one to report it handled.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * The VR view's info codes are only logged.
 */
final class VrInfoListener implements MediaPlayer.OnInfoListener
{
	final PPTVVideoViewForVR videoView;

	VrInfoListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		LogUtils.debug("vr onInfo: what=" + what + ", extra=" + extra);
		return true;
	}
}
