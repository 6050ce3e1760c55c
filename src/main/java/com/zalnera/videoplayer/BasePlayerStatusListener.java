/*
 * Callback contract a player uses to report playback state. onStatus carries one of the STATUS_
 * codes below, while the other methods report ad, size, buffering, progress, seek, error and
 * completion events one by one.
 */
package com.zalnera.videoplayer;

public interface BasePlayerStatusListener {

	int STATUS_NEW_START = 0;
	int STATUS_BUFFER_AD_START = 1;
	int STATUS_BUFFER_AD_END = 2;
	int STATUS_PREPARE_START = 3;
	int STATUS_PREPARE_FINISH = 4;
	int STATUS_PLAY_FINISH = 5;
	/**
	 * The buffer codes are 701 and 702 rather than following the small sequential values, and 6
	 * and 9 are unused, so compare against the constants and never against numeric ranges.
	 */
	int STATUS_BUFFER_START = 701;
	int STATUS_BUFFER_END = 702;
	int STATUS_PLAY_START = 7;
	int STATUS_PLAY_PAUSE = 8;
	int STATUS_PLAY_STOP = 10;
	int STATUS_PLAY_UNKNOWN = -1;
	int STATUS_PLAY_PREPARED = 11;

	void onStatus(int status);

	void onAdSizeChanged(int width, int height);

	void onAdLoading();

	void onAdCountDown(int num);

	void onAdStarted();

	void onAdFinished();

	void onAdError(int what, int extra);

	void onAdWebViewVisibleChanged(int visibility);

	void onSizeChanged(int width, int height);

	void onPrepared();

	void onStarted();

	void onStoped();

	void onPaused();

	void onResolutionChanged(int newBW);

	void onBufferStart();

	void onBufferingUpdate(int percent);

	void onBufferEnd();

	void onProgressUpdate(int currentPosition, int interval);

	void onSeekComplete(int seconds, int duration);

	void onSeekStartFromUser();

	void onError(int what, int extra, int from);

	void onCompletion();
    
    void onLoading(boolean isLoading);
    
}
