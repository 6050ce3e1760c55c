/*
 * Connects the ad callbacks of IAdPlayController to the video view. Image and video ads are
 * prepared on the view, and start and pause requests switch ad playback along with its buffering
 * display. A request to play the video hides the ad image, finishes any running ad, and then opens
 * the content address.
 */
package com.zalnera.videoplayer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.utils.LogUtils;

final class AdPlayController implements IAdPlayController
{
	final PPTVVideoView videoView;
	
	AdPlayController(PPTVVideoView view)
	{
		videoView = view;
	}
	
    @Override
    public final void prepareToPlayImageAd(Bitmap bitmap)
    {
    	// Playback is stopped before an image ad is prepared; the video ad path hands its path on
    	// without stopping first.
    	videoView.stopPlayback();
    	videoView.prepareToPlayImageAd(bitmap);
    }

    @Override
    public final void prepareToPlayVideoAd(String path)
    {
    	videoView.prepareToPlayVideoAd(path);
    }

    @Override
    public final void pleaseStartAd()
    {
    	videoView.startAdAndBuffering();
    }

    @Override
    public final void pleasePauseAd()
    {
    	videoView.pauseAdAndHideBuffering();
    }


    @Override
    public final void pleasePlayVideo()
    {
        if (videoView.adImageView != null)
        {
        	videoView.adImageView.setVisibility(View.GONE);
        }

        if (videoView.isAdPlaying())
        {
        	LogUtils.info("condition adcallback onAdfinish");
        	videoView.notifyAdFinish();
        	videoView.setEnableAd(false);
        }
        
    	// With no item or no address there is nothing to open, so playback is stopped instead.
    	if (videoView.playerItem != null && videoView.playerItem.mRefer != null)
    	{
    		videoView.openVideo(Uri.parse(videoView.playerItem.mRefer));
    	}
    	else
    	{
    		videoView.stopPlayback();
    	}
    }

    @Override
    public final void isAdExist(boolean isExist)
    {
        videoView.setAdExist(isExist, true);
    }

}
