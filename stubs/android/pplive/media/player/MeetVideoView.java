/*
 * Stand-in for the outside media player library's video view (MeetVideoView): a View that renders
 * nothing but runs a player's callbacks on the main looper in a player's order: prepared after
 * setVideoURI, seek complete after a seek, completion at the clip's end. The clip lasts the URI's
 * "dur" query parameter (seconds), else DEFAULT_DURATION ms; a URI without a scheme cannot be
 * opened and reports error 1. Display modes are the indexes 0 to getDisplayModeCount() - 1.
 */
package android.pplive.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class MeetVideoView extends View {

	public static final int DEFAULT_DURATION = 600000;
	/** Fit, stretch, fill, original size. */
	private static final int DISPLAY_MODE_COUNT = 4;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable completion = this::complete;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
	private MediaPlayer.DecodeMode decodeMode = MediaPlayer.DecodeMode.AUTO;
	private int displayMode;
	/** The open clip, null when none is open. */
	private MediaPlayer player;
	private boolean prepared;
	private boolean startWhenPrepared;

	public MeetVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingUpdateListener = l;
	}

	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
		videoSizeChangedListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	public void setDecodeMode(MediaPlayer.DecodeMode mode) {
		decodeMode = mode;
	}

	public void setVideoURI(Uri uri) {
		stopPlayback();
		final MediaPlayer mp = player = new MediaPlayer(durationOf(uri));
		final boolean openable = uri != null && !TextUtils.isEmpty(uri.getScheme());
		handler.post(() -> {
			if (!openable) {
				if (errorListener != null) errorListener.onError(mp, 1, 0);
				return;
			}
			prepared = true;
			if (preparedListener != null) preparedListener.onPrepared(mp);
			if (player == mp && startWhenPrepared) start();
		});
	}

	private static int durationOf(Uri uri) {
		String dur = uri != null && uri.isHierarchical() ? uri.getQueryParameter("dur") : null;
		try {
			return dur == null ? DEFAULT_DURATION : Integer.parseInt(dur) * 1000;
		} catch (NumberFormatException e) {
			return DEFAULT_DURATION;
		}
	}

	public void start() {
		if (player == null) return;
		if (!prepared) {
			startWhenPrepared = true;
			return;
		}
		if (player.getCurrentPosition() >= player.getDuration()) player.seekTo(0);
		player.start();
		scheduleCompletion();
	}

	public void pause() {
		startWhenPrepared = false;
		if (player == null) return;
		player.pause();
		handler.removeCallbacks(completion);
	}

	public void resume() {
		start();
	}

	public void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		player = null;
		prepared = false;
		startWhenPrepared = false;
	}

	public void seekTo(int msec) {
		final MediaPlayer mp = player;
		if (mp == null) return;
		mp.seekTo(msec);
		if (!prepared) return;
		scheduleCompletion();
		handler.post(() -> {
			if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(mp);
		});
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	/** An index outside the display modes is ignored. */
	public void setDisplayMode(int mode) {
		if (mode >= 0 && mode < DISPLAY_MODE_COUNT) displayMode = mode;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public int getDisplayModeCount() {
		return DISPLAY_MODE_COUNT;
	}

	private void scheduleCompletion() {
		handler.removeCallbacks(completion);
		if (player.isPlaying()) handler.postDelayed(completion, player.getDuration() - player.getCurrentPosition());
	}

	private void complete() {
		player.pause();
		if (completionListener != null) completionListener.onCompletion(player);
	}
}
