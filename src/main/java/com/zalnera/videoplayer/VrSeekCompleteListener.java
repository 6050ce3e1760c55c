/*
 * Logs each finished seek of the VR MediaPlayer at debug level; nothing else in the player reacts
 * to the seek through this listener.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * The VR view's finished seeks are only logged.
 */
final class VrSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
	final PPTVVideoViewForVR videoView;

	VrSeekCompleteListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp)
	{
		LogUtils.debug("vr onSeekComplete");
	}
}
