/*
 * Logs the new width and height each time the VR MediaPlayer reports a video size change; the
 * view's layout is left unchanged here.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * The VR view's size changes are only logged.
 */
final class VrVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final PPTVVideoViewForVR videoView;

	VrVideoSizeChangedListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		LogUtils.debug("vr onVideoSizeChanged: width=" + width + ", height=" + height);
	}
}
