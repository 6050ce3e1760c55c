/*
 * Lets VastAdController drive the ad view: it hands over a decoded image or an mp4 path, says
 * whether ads exist, and ends every ad phase with pleasePlayVideo.
 */
package com.zalnera.videoplayer.Vast;

import android.graphics.Bitmap;

/**
 * What the ad controller asks of the player that shows the ads.
 */
public interface IAdPlayController {

    void prepareToPlayImageAd(Bitmap bitmap);

    void prepareToPlayVideoAd(String path);

    void pleaseStartAd();

    void pleasePauseAd();

    /** The ad phase is over: the content video plays. */
    void pleasePlayVideo();

    void isAdExist(boolean isExist);
}
