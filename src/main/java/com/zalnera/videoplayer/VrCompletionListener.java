/*
 * Reacts to the VR MediaPlayer reaching the end of its media by logging it and stopping playback
 * on the view it was built with.
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * The end of the VR video stops the view.
 */
final class VrCompletionListener implements MediaPlayer.OnCompletionListener
{
	final PPTVVideoViewForVR videoView;

	VrCompletionListener(PPTVVideoViewForVR view)
	{
		videoView = view;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		LogUtils.info("vr onCompletion");
		videoView.stopPlayback();
	}
}
