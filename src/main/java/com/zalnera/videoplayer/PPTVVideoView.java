/*
 * Base class for the SDK's player views. Subclasses play ads and video through the abstract
 * methods. This class keeps the state that the ad listeners, PlayerHandler and ErrorMessageHandler
 * read directly, and builds resume, replay, stop and scale-type handling on top of those methods.
 * In the code here, a status change sets playState before the status listener hears of it, so
 * getPlayState matches the last report.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.statistics.DACHelper;

import java.util.List;

/**
 * The SDK's player view: what PPTVSdk calls, and the state that the ad and player listeners share.
 * playState is the last status the view reported (BasePlayerStatusListener.STATUS_*), -1 before any.
 */
public abstract class PPTVVideoView extends BaseMeetVideoView {

    /**
     * Null when there is no ad controller; every use shown here checks for null first.
     */
    VastAdController vastAdController;
    ImageView adImageView;
    DACHelper dacHelper;
    BasePlayerStatusListener playStatusListener;
    PPTVPlayerItem playerItem;
    Context context;
    /**
     * The ad position in ms; a value above 0 makes the ad listeners seek there before starting the
     * ad or after an ad error.
     */
    int adPosition;
    /**
     * Created with the view and bound to the main looper; its message 1 is the progress timer.
     */
    Handler handler = new PlayerHandler(this);
    /**
     * Stays STATUS_PLAY_UNKNOWN until the first status report.
     */
    int playState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
    public BoxPlay2 mBoxPlay;
    public long durFromClickToUI;

    public PPTVVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void init(Context context, ImageView imageview, DACHelper dacHelper);

    public abstract void uninit();

    public abstract void startPPTVPlayer(PPTVPlayerItem playerItem);

    public abstract void setStatusListener(BasePlayerStatusListener listener);

    public abstract BasePlayerStatusListener getPlayStatusListener();

    public abstract DACHelper getDacHelper();

    public abstract void onUIInitEnd();

    public abstract boolean isAdFinish();

    public abstract void playPauseAd(IAdPlayController adListener);

    public abstract boolean playPlayerAd(IAdPlayController adListener);

    public abstract boolean isAdPlaying();

    public abstract void setAdExist(boolean exist, boolean isAd);

    public abstract void showVideoAdView();

    public abstract void clickToDetail();

    public abstract void clickToSkip();

    public abstract void seekTo(int msec, boolean isByUser);

    public abstract void setForceSeekTo(int pos);

    public abstract boolean getEnableAd();

    public abstract void setEnableAd(boolean enable);

    /** force keeps the position for delaySeek. */
    public abstract void stopPlayback(boolean force);

    abstract void prepareToPlayImageAd(Bitmap bitmap);

    abstract void prepareToPlayVideoAd(String url);

    abstract void startAdAndBuffering();

    abstract void pauseAdAndHideBuffering();

    abstract void notifyAdFinish();

    abstract void openVideo(Uri uri);

    abstract void delaySeek();

    /** Goes on with a paused ad, or with the video (status 7). */
    @Override
    public void resume() {
        // While an ad is current, only the ad restarts, the video stays paused and no status is
        // reported.
        if (isAdPlaying()) {
            startAdAndBuffering();
            return;
        }
        super.start();
        if (dacHelper != null) {
            dacHelper.getDacViewVideo().start(); // the view's pause paused it
        }
        playState = BasePlayerStatusListener.STATUS_PLAY_START;
        if (playStatusListener != null) {
            playStatusListener.onStatus(playState);
            playStatusListener.onStarted();
        }
    }

    /** Opens the current item's video again, without an ad. */
    public void replay() {
        // With no item or an empty mRefer, nothing happens and no status is reported.
        if (playerItem != null && !TextUtils.isEmpty(playerItem.mRefer)) {
            openVideo(Uri.parse(playerItem.mRefer));
        }
    }

    /** Stops (status 10); completed then reports the end (status 5 and onCompletion). */
    public void stop(boolean force, boolean completed) {
        // Playback stops even when completed is false; only the end report depends on it. For
        // example, stop(false, true) stops playback, sets STATUS_PLAY_FINISH, then calls onStatus
        // and onCompletion.
        stopPlayback(force);
        if (completed) {
            playState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
            if (playStatusListener != null) {
                playStatusListener.onStatus(playState);
                playStatusListener.onCompletion();
            }
        }
    }

    /** The ad that played is over: the ad controller goes on to the next ad or the video. */
    void playAnotherAdOrVideo() {
        // Without an ad controller, nothing moves on here.
        if (vastAdController != null) {
            vastAdController.onAdPlayed();
        }
    }

    public int getPlayState() {
        return playState;
    }

    /** Scale types are the player's display modes. */
    public Integer getCurrentScaleType() {
        // The returned mode index is one of the values that getScaleTypeList gives.
        return getDisplayMode();
    }

    public List<Integer> getScaleTypeList() {
        // A new list on each call, so a caller can change it without affecting the view.
        return new ModeIndexList(this);
    }

    public void changeScaleType(Integer type) {
        // A null type leaves the mode unchanged; any other value goes to setDisplayMode as given,
        // without being checked against the list.
        if (type != null) {
            setDisplayMode(type);
        }
    }
}
