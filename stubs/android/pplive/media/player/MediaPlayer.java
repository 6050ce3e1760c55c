/*
 * Stand-in for the outside media player library's player (MediaPlayer): it decodes and renders
 * nothing. It declares the library's listener types and decode modes and keeps one clip's play
 * clock: a fixed duration, and a position that moves with the clock while playing.
 */
package android.pplive.media.player;

import android.os.SystemClock;

public class MediaPlayer {

	public enum DecodeMode { AUTO, HW_SYSTEM }

	public interface OnBufferingUpdateListener { void onBufferingUpdate(MediaPlayer mp, int percent); }

	public interface OnVideoSizeChangedListener { void onVideoSizeChanged(MediaPlayer mp, int width, int height); }

	public interface OnInfoListener { boolean onInfo(MediaPlayer mp, int what, int extra); }

	public interface OnCompletionListener { void onCompletion(MediaPlayer mp); }

	public interface OnErrorListener { boolean onError(MediaPlayer mp, int what, int extra); }

	public interface OnPreparedListener { void onPrepared(MediaPlayer mp); }

	public interface OnSeekCompleteListener { void onSeekComplete(MediaPlayer mp); }

	private final int duration;
	private int position;
	/** Clock time at which playing began; -1 while not playing. */
	private long startedAt = -1;

	MediaPlayer(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	int getCurrentPosition() {
		if (startedAt < 0) {
			return position;
		}
		return (int) Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
	}

	boolean isPlaying() {
		return startedAt >= 0;
	}

	void start() {
		if (startedAt < 0) {
			startedAt = SystemClock.uptimeMillis();
		}
	}

	void pause() {
		position = getCurrentPosition();
		startedAt = -1;
	}

	void seekTo(int msec) {
		position = Math.max(0, Math.min(msec, duration));
		if (startedAt >= 0) {
			startedAt = SystemClock.uptimeMillis();
		}
	}
}
