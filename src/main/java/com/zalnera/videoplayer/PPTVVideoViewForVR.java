/*
 * Plays a URL in a VR-capable view with no ad phase and no status reporting. startPPTVPlayer
 * installs this view's own listener set and then sets the URI; resume, pause, stopPlayback and
 * seekTo pass straight through to the base player, and changeScaleType forwards a display mode
 * index.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.pplive.media.player.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.List;

public class PPTVVideoViewForVR extends BaseMeetVideoView {

	/**
	 * Each listener is bound to this view and installed only by startPPTVPlayer.
	 */
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new VrBufferingUpdateListener(this);
	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VrVideoSizeChangedListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new VrCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new VrErrorListener(this);
	private MediaPlayer.OnInfoListener infoListener = new VrInfoListener(this);
	private MediaPlayer.OnPreparedListener preparedListener = new VrPreparedListener(this);
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new VrSeekCompleteListener(this);


	public PPTVVideoViewForVR(Context context) {
		this(context, null);
	}

	public PPTVVideoViewForVR(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PPTVVideoViewForVR(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public void startPPTVPlayer(String url) {
		// A null or empty URL returns without touching the player or its listeners.
		if (url == null || TextUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);

		
		// Listeners go in before setVideoURI so the callbacks of the new source reach them.
		super.setOnBufferingUpdateListener(bufferingUpdateListener);
		super.setOnVideoSizeChangedListener(videoSizeChangedListener);
		super.setOnInfoListener(infoListener);
		super.setOnCompletionListener(completionListener);
		super.setOnErrorListener(errorListener);
		super.setOnPreparedListener(preparedListener);
		super.setOnSeekCompleteListener(seekCompleteListener);
		super.setVideoURI(uri);
	}

	@Override
	public void resume() {
		
		// Resume restarts the base player with start and performs no seek.
		super.start();
		
	}

	@Override
	public void pause() {
		// 暂停视频
	
			super.pause();
		

		
	}

	@Override
	public void stopPlayback() {

		
		super.stopPlayback();



	}

	@Override
	public void seekTo(int msec) {

			super.seekTo(msec);

	}


	private List<Integer> values = new ModeIndexList(this);
	/**
	 * Forwards modeIndex unchanged to the base setDisplayMode.
	 */
	public void changeScaleType(Integer modeIndex){
		super.setDisplayMode(modeIndex);
	}


}
