/*
 * Extends the base video view with a mobile playback flow that can run a VAST ad phase before the
 * content stream. startPPTVPlayer stores the item and, when ads are enabled, starts an ad load
 * through playPlayerAd; otherwise openVideo starts the DAC timers, reports the new-start and
 * prepare-start statuses, installs the content listener set and sets the URI. Ad video swaps in
 * its own listener set through prepareToPlayVideoAd, and package-private helpers such as
 * startAdAndBuffering, notifyAdFinish and delaySeek change the ad and seek state. The flags
 * adActive and adFinished together decide whether pause, skip and stop treat the player as showing
 * an ad. vvid names one viewing session and is replaced on uninit.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.pplive.media.player.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.Vast.AdParam;
import com.zalnera.videoplayer.Vast.AdUtils;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.Vast.VendorAdUtil;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.common.DataCommon;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PPTVVideoViewForMobile extends PPTVVideoView {
    /**
     * Passed as the last AdParam argument in buildAdParam.
     */
    public static final int DETAIL_LIVE_TOTALTIME = 1800000;
    public static final int STATUS_BUFFER_START = 701;// 播放缓冲视频中
    public static final int STATUS_BUFFER_END = 702;// 播放缓冲视频结束

    /**
     * Status codes sent through playStatusListener.onStatus; in this class only openVideo sends
     * any, and only NEW_START and PREPARE_START.
     */
    public static final int STATUS_NEW_START = 0;
    public static final int STATUS_PREPARE_START = 3;
    public static final int STATUS_PREPARE_FINISH = 4;
    public static final int STATUS_PLAY_FINISH = 5;
    public static final int STATUS_PLAY_START = 7;

    public static final String SCHEME_PPVOD = "ppvod2";
    public static final String SCHEME_ZALNERA2 = "zalnera2";
    public static final String SCHEME_PPTV = "pptv";
    public static final String SCHEME_PPTVS = "pptvs";
    public static final String SCHEME_VIDEO = "video";
    public static final String HOST_PLAYER = "player";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_CHANNEL_ID = "channel_id";
    public static final String PARAM_VIDEO_ID = "video_id";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_START_POS = "start_pos";
    /**
     * startPPTVPlayer reports ERROR_VIRTUAL when it has no item or no refer URL to play.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PLAY = 2;
    public static final int ERROR_VIRTUAL = 4;

    // 新广告处理
    private boolean adActive = false;
    /**
     * Set true only by notifyAdFinish; playPlayerAd, prepareToPlayImageAd and prepareToPlayVideoAd
     * each reset it to false.
     */
    boolean adFinished = false;
    private boolean playAd = true; // 是否需要播放广告

    /**
     * Written by pauseAdAndHideBuffering and cleared by resetPausedAdPosition.
     */
    int pausedAdPosition;

    /**
     * Session id passed into every AdParam; uninit swaps in a new random UUID.
     */
    private String vvid = UUID.randomUUID().toString();
    public int liveSeekTime; // 直播seek的时间
    /**
     * Armed only by stopPlayback(true) and consumed by delaySeek; forceSeekPosition is also
     * written by pause and setForceSeekTo.
     */
    boolean forceSeek;
    int forceSeekPosition = 0;
    private boolean paused = false;

    @Override
    public BasePlayerStatusListener getPlayStatusListener() {
        return this.playStatusListener;
    }

    public PPTVVideoViewForMobile(Context context) {
        this(context, null);
    }

    public PPTVVideoViewForMobile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTVVideoViewForMobile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * What-code of the handler messages that stopPlayback clears.
     */
    private final int messageWhat = 1;

    @Override
    public void init(Context context, ImageView imageview, DACHelper dacHelper) {
        adImageView = imageview;
        this.dacHelper = dacHelper;
        this.context = context;
        if (adImageView != null) {
            adImageView.setOnClickListener(new DetailClickListener(this));
        }
        dacHelper.init(this.getContext());

        // 用于描述终端类型
        int currentPlayerType = ConfigUtil.getVideoQualityPref(this.getContext()
                .getApplicationContext());
        // A video quality preference of 1 selects the ANDROID3 platform; any other value selects
        // ANDROID_PHONE.
        if (currentPlayerType == 1) {
            DataCommon.changePlatform(DataCommon.PLATFORM.ANDROID3);
        } else {
            DataCommon.changePlatform(DataCommon.PLATFORM.ANDROID_PHONE);
        }

        // 获取client info
        try {
            // A throwaway WebView supplies the default user agent; if that fails the exception is
            // printed and s_userAgent keeps its previous value.
            BipHelper.s_userAgent = new WebView(this.context).getSettings()
                    .getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uninit() {
        forceSeek = false;
        liveSeekTime = 0;
        // Both branches end with the DAC state reset and a fresh vvid in place; only the order of
        // the two steps differs.
        if (vvid == null) {
            vvid = UUID.randomUUID().toString();
            resetDac();
        } else {
            resetDac();
            vvid = UUID.randomUUID().toString();
        }
        dacHelper.uninit();
        // With context cleared, init must run again before the ad controller is built with a
        // context.
        context = null;
    }

    @Override
    public void setStatusListener(BasePlayerStatusListener listener) {
        playStatusListener = listener;
    }

    private void resetDac() {
        if (dacHelper != null) {
            dacHelper.resetAllDac();
        }
    }

    @Override
    public DACHelper getDacHelper() {
        return dacHelper;
    }

    @Override
    public void onUIInitEnd() {
        // No-op until openVideo has created the watch.
        if (dacHelper == null || dacHelper.uiInitDacWatch == null)
            return;

        // The UI watch is stopped first so that getDuration returns the finished span recorded in
        // uiInitDuration.
        dacHelper.uiInitDacWatch.stop(true);

        dacHelper.uiInitDuration = dacHelper.uiInitDacWatch.getDuration();
    }

    /**
     * Pauses the base player, keeps the ad position in pausedAdPosition and then tells the ad
     * controller.
     */
    final void pauseAdAndHideBuffering() {
        super.pause();
        this.pausedAdPosition = getCurrentPosition();
        LogUtils.error("jdoe 广告被暂停 = >" + pausedAdPosition);
        if (vastAdController != null) {
            vastAdController.onAdPaused();
        }
    }

    @Override
    public boolean isAdFinish() {
        // Returns false when no ad is active, so clickToSkip and stopPlayback still call
        // onAdFinished on an existing controller in that case.
        if (adActive) {
            return adFinished;
        }
        return false;
    }

    /**
     * 广告是否在播放中
     */
    public boolean isAdvertInPlayback() {
        // adPosition counts as ad playback only strictly between 0 and 162.
        if (adPosition > 0 && adPosition < 162) {
            return true;
        }
        return false;
    }

    @Override
    public void playPauseAd(IAdPlayController adListener){
        // Same ad load as playPlayerAd, but adActive is left true from buildAdParam and adFinished
        // is not reset.
        AdParam params = buildAdParam();
        if(params == null){
            return;
        }
        vastAdController = new VastAdController(context, this);
        vastAdController.setPlayStatusListener(playStatusListener);
        vastAdController.loadVastAd(params, adListener);
    }

    private AdParam buildAdParam(){
        // Requires playerItem to be set.
        AdParam params = new AdParam(VendorAdUtil.Vast.VAST_PREROLL_AD, getVvid(), playerItem.mVid, "",
                DETAIL_LIVE_TOTALTIME);
        // Set as a side effect; playPlayerAd clears it right after building the params, while
        // playPauseAd leaves it true.
        adActive = true;

        return params;
    }

    @Override
    public boolean isAdPlaying() {
        // pause relies on this to route to pauseAdAndHideBuffering instead of the content pause
        // path.
        if (adActive && !adFinished) {
            return true;
        }
        return false;
    }


    @Override
    public void setAdExist(boolean exist, boolean isAd) {
        // Only exist is stored; when it is false the refer URL of the current item is logged.
        adActive = exist;
        if (!exist) {
            if (playerItem != null && playerItem.mRefer != null) {
                LogUtils.info("videourl:" + playerItem.mRefer);
            }
        }
    }

    public boolean getEnableAd() {
        return playAd;
    }

    public void setEnableAd(boolean playAd) {
        this.playAd = playAd;
    }

    @Override
    public void showVideoAdView() {
        if (adImageView != null) {
            adImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickToDetail() {
        // Relies on vastAdController having been created by an earlier ad load.
        vastAdController.clickToDetail();
    }

    @Override
    public void clickToSkip() {
        if(!isAdFinish()){
            if(vastAdController != null){
                vastAdController.onAdFinished();
            }
        }
    }

    @Override
    public void startPPTVPlayer(PPTVPlayerItem playerItem) {
        // A null item or empty refer reports the error and keeps the previous playerItem.
        if (playerItem == null || TextUtils.isEmpty(playerItem.mRefer)) {
            playStatusListener.onError(ERROR_VIRTUAL, 0, 0);
            return;
        }
        this.playerItem = playerItem;
        // Once the ad load starts, content playback is left to the ad controller callbacks. Each
        // play with playAd on starts its own ad phase; with playAd false the stream starts directly.
        if (playAd && playPlayerAd(adPlayController)) { // 需要播放的时候才播放广告
            return;
        }

        openVideo(Uri.parse(playerItem.mRefer));
    }

    /**
     * Listener handed to playPlayerAd by startPPTVPlayer.
     */
    private IAdPlayController adPlayController = new AdPlayController(this);

    @Override
    public boolean playPlayerAd(IAdPlayController adListener){
        AdParam params = buildAdParam();
        if(params == null){
            return false;
        }
        vastAdController = new VastAdController(context, this);
        vastAdController.setPlayStatusListener(playStatusListener);
        vastAdController.loadVastAd(params, adListener);
        // After the load starts both flags are false, so isAdPlaying stays false until adActive is
        // set again, for example through setAdExist(true, ...).
        adFinished = false;
        adActive = false;
        LogUtils.error("jdoe play ad === >"+true);
        return true;
    }

    final void openVideo(Uri uri){
        // One elapsedRealtime reading seeds both DAC watches so they share the same start.
        long startTime = SystemClock.elapsedRealtime();
        LogUtils.debug("dacHelper is null: " + (dacHelper == null));
        if (dacHelper != null) {
            LogUtils.debug("dacHelper start: " + startTime);
            // An existing watch is reused, so timing counts from the first openVideo call.
            // onUIInitEnd below then stops the UI watch at once.
            dacHelper.uiInitDacWatch = dacHelper.uiInitDacWatch == null ? new DACWatch(startTime)
                    : dacHelper.uiInitDacWatch;
            dacHelper.playStartDacWatch = dacHelper.playStartDacWatch == null ? new DACWatch(startTime)
                    : dacHelper.playStartDacWatch;
        }
        onUIInitEnd();
        // playState is reset before the listener hears the two opening statuses.
        playState = STATUS_NEW_START;
        if (null != playStatusListener) {
            playStatusListener.onStatus(STATUS_NEW_START);
            playStatusListener.onStatus(STATUS_PREPARE_START);
        }
        if (null != dacHelper) {
            dacHelper.onPrepare(STATUS_NEW_START);
        }

        // The content listeners replace the ad set of prepareToPlayVideoAd. They must be in place
        // before setVideoURI so prepare and error callbacks of the new URI reach them.
        super.setOnBufferingUpdateListener(playerBufferingUpdateListener);
        super.setOnVideoSizeChangedListener(playerVideoSizeChangedListener);
        super.setOnInfoListener(playerInfoListener);
        super.setOnCompletionListener(playerCompletionListener);
        super.setOnErrorListener(playerErrorListener);
        super.setOnPreparedListener(playerPreparedListener);
        super.setOnSeekCompleteListener(playerSeekCompleteListener);
        super.setVideoURI(uri);
    }

    /**
     * Ad listener set installed by prepareToPlayVideoAd; it has no seek-complete listener, so that
     * one is left as it was.
     */
    MediaPlayer.OnBufferingUpdateListener adBufferingUpdateListener = new AdBufferingListener(this);

    MediaPlayer.OnVideoSizeChangedListener adVideoSizeChangedListener = new AdVideoSizeListener(this);

    MediaPlayer.OnInfoListener adInfoListener = new AdInfoListener(this);

    MediaPlayer.OnCompletionListener adCompletionListener = new AdCompletionListener(this);

    MediaPlayer.OnPreparedListener adPreparedListener = new AdPreparedListener(this);

    MediaPlayer.OnErrorListener adErrorListener = new AdErrorListener(this);

    /**
     * Content listener set installed by openVideo before each setVideoURI.
     */
    private MediaPlayer.OnBufferingUpdateListener playerBufferingUpdateListener = new PlayerBufferingListener(this);
    private MediaPlayer.OnVideoSizeChangedListener playerVideoSizeChangedListener = new PlayerVideoSizeListener(this);
    private MediaPlayer.OnCompletionListener playerCompletionListener = new PlayerCompletionListener(this);
    private MediaPlayer.OnErrorListener playerErrorListener = new MobilePlayerErrorListener(this);
    private MediaPlayer.OnInfoListener playerInfoListener = new MobilePlayerInfoListener(this);
    private MediaPlayer.OnPreparedListener playerPreparedListener = new PlayerPreparedListener(this);
    private MediaPlayer.OnSeekCompleteListener playerSeekCompleteListener = new PlayerSeekCompleteListener(this);

    @Override
    public void pause() {
        // 暂停视频
        if (isAdPlaying()) {
            pauseAdAndHideBuffering();
        } else {
            // Keeps the content position but leaves forceSeek untouched, so delaySeek uses this
            // value only once forceSeek is armed.
            forceSeekPosition = super.getCurrentPosition();
            LogUtils.error("jdoe 视频被暂停了：" + forceSeekPosition);
            super.pause();
            playState = BasePlayerStatusListener.STATUS_PLAY_PAUSE;
            if (playStatusListener != null) {
                playStatusListener.onStatus(BasePlayerStatusListener.STATUS_PLAY_PAUSE);

                playStatusListener.onPaused();
            }
            // The DAC view-video watch is paused together with playback so paused time is not
            // counted.
            if(dacHelper != null &&dacHelper.getDacViewVideo() != null) {
                dacHelper.getDacViewVideo().pause();
            }
        }

    }

    /**
     * Ends an unfinished ad through the controller, pauses the DAC view-video watch, drops pending
     * messages, optionally keeps the position, then stops and reports STATUS_PLAY_STOP.
     */
    public void stopPlayback(boolean force) {
        if (!isAdFinish()) {
            LogUtils.debug("msmith 广告还未结束");
            LogUtils.info("msmith saveHistory getCurrentPosition:" + getCurrentPosition()
                    + " getDuration:" + getDuration());
            if (null != vastAdController) {
                vastAdController.onAdFinished();
            }

        }
        if(dacHelper != null &&dacHelper.getDacViewVideo() != null) {
            dacHelper.getDacViewVideo().pause();
        }
        // Clears pending messages of this what-code so none fires after the stop.
        handler.removeMessages(messageWhat);
        if (force) {
            forceSeek = true;
            // A forced stop saves the position and arms forceSeek so delaySeek can restore it
            // later.
            forceSeekPosition = super.getCurrentPosition();
            LogUtils.info("saveSeek: forceSeekTo=" + forceSeekPosition);
        }
        super.stopPlayback();
        playState = BasePlayerStatusListener.STATUS_PLAY_STOP;

        if (null != playStatusListener) {
            playStatusListener.onStatus(BasePlayerStatusListener.STATUS_PLAY_STOP);
            playStatusListener.onStoped();
        }
    }

    @Override
    public void seekTo(int msec, boolean isByUser) {
        // The seek always happens; only user seeks are counted in DAC and reported, so the restore
        // seek of delaySeek, which passes false, is not counted.
        super.seekTo(msec);
        if (isByUser) {
            if (null != dacHelper) {
                dacHelper.addSeekNum();
            }
            if (null != playStatusListener) {
                playStatusListener.onSeekStartFromUser();
            }
        }
    }

    @Override
    public void setForceSeekTo(int pos) {
        this.forceSeekPosition = pos;
    }

    public String getVvid() {
        return vvid;
    }



    public static boolean isIp(String address) {
        String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(address);
        return matcher.matches();
    }

    void resetPausedAdPosition() {
        pausedAdPosition = 0;
    }

    /**
     * Starts the player first, then tells the ad controller the ad has started.
     */
    void startAdAndBuffering() {
        super.start();
        if (vastAdController != null) {
            vastAdController.onAdStarted();
        }
    }

    // 恢复停止前保存的播放位置
    void delaySeek() {
        // Needs both an armed flag and a position above 0; with position 0 the flag stays armed.
        // Example: stopPlayback(true) at 45000 ms arms it, and this seeks to 45000 and clears
        // both.
        if (forceSeek && forceSeekPosition > 0) {
            seekTo(forceSeekPosition, false);
            forceSeekPosition = 0;
            forceSeek = false;
        }
    }

    /**
     * Shows the bitmap in the ad image view if there is one and marks the ad unfinished.
     */
    void prepareToPlayImageAd(Bitmap bitmap) {
        if (adImageView != null) {
            adImageView.setVisibility(View.VISIBLE);
            adImageView.setImageBitmap(bitmap);
        }
        adFinished = false;
    }

    void prepareToPlayVideoAd(String url) {
        LogUtils.info("msmith condition playVideoAd =>" + url);
        adFinished = false;
        // Only a non-empty URL accepted by isValidMp4File switches to the ad listeners and loads;
        // otherwise nothing loads, yet adFinished is still reset.
        if (!TextUtils.isEmpty(url) && AdUtils.isValidMp4File(url)) {
            super.setOnBufferingUpdateListener(adBufferingUpdateListener);
            super.setOnVideoSizeChangedListener(adVideoSizeChangedListener);
            super.setOnCompletionListener(adCompletionListener);
            super.setOnErrorListener(adErrorListener);
            super.setOnPreparedListener(adPreparedListener);
            super.setOnInfoListener(adInfoListener);
            super.setVideoURI(Uri.parse(url));
        }
    }

    /**
     * Starts the base player without notifying the ad controller, unlike startAdAndBuffering.
     */
    void startPlayback() {
        super.start();
    }

    void notifyAdFinish() {
        // The only place adFinished becomes true, which ends isAdPlaying.
        adFinished = true;
    }

}
