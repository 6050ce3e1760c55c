/*
 * Receives buffering progress from the VR view's MediaPlayer and writes each percentage to the
 * debug log; playback itself is not touched here.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * The VR view's buffering updates are only logged.
 */
final class VrBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener
{
	/**
	 * The VR view this listener was built for, set once in the constructor.
	 */
	final PPTVVideoViewForVR videoView;

	VrBufferingUpdateListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		LogUtils.debug("vr onBufferingUpdate: " + percent);
	}
}
