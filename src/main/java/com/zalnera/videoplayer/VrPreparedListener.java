/*
 * Starts the VR view as soon as its MediaPlayer reports prepared, so preparing the media is enough
 * for playback to begin.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * A prepared VR video starts playing.
 */
final class VrPreparedListener implements MediaPlayer.OnPreparedListener
{
	final PPTVVideoViewForVR videoView;

	VrPreparedListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		LogUtils.info("vr onPrepared");
		videoView.start();
	}
}
