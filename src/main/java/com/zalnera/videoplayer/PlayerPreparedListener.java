/*
 * Handles the prepared event for the main video view, accepting it only in a start or buffering
 * state. It moves the view to the prepared state and fills the DAC helper from BipHelper's static
 * fields and the box play data. It then notifies the status listener, sends message 1 to the
 * handler, applies any delayed seek and starts playback.
 */
package com.zalnera.videoplayer;

import android.net.Uri;
import android.pplive.media.player.MediaPlayer;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.LogUtils;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
	final PPTVVideoView videoView;
	
	PlayerPreparedListener(PPTVVideoView outer)
	{
		videoView = outer;
	}
	
	@Override
    public final void onPrepared(MediaPlayer mp)
    {
    	LogUtils.error("onPrepared");
    	// Ignore prepare callbacks that arrive in any other play state.
    	if (videoView.playState != BasePlayerStatusListener.STATUS_NEW_START 
    	  && videoView.playState != BasePlayerStatusListener.STATUS_PLAY_START 
    	  && videoView.playState != BasePlayerStatusListener.STATUS_BUFFER_START)
    	{
    		LogUtils.error("skip: mPlayState=" + videoView.playState);
    	    return;
    	}

        // The state changes here, so any later prepare callback fails the check above and is
        // skipped.
        videoView.playState = BasePlayerStatusListener.STATUS_PLAY_PREPARED;
    	if (videoView.dacHelper != null)
    	{
    		videoView.dacHelper.pt = "0";
    		videoView.dacHelper.videoId = BipHelper.s_cid;
    		videoView.dacHelper.channelId = BipHelper.s_sid;
    		videoView.dacHelper.ft = String.valueOf(BipHelper.s_ft);
    		videoView.dacHelper.channelcatid = BipHelper.s_cataId;
    		videoView.dacHelper.viewFrom = BipHelper.s_viewfrom;
    		if(videoView.mBoxPlay != null){
    			videoView.dacHelper.videoType = videoView.mBoxPlay.channel.vt;
    			// Bitrate comes from the file items for on-demand play and from the stream items
    			// for live play. The first item whose ft equals BipHelper.s_ft wins; if none
    			// matches, bitrate keeps its previous value.
    			if(BipHelper.s_playType == PlayType.VOD){
    				videoView.dacHelper.videoSecond = String.valueOf(videoView.mBoxPlay.channel.dur);
    				if(videoView.mBoxPlay.channel.file != null && videoView.mBoxPlay.channel.file.itemList != null){
    					for(BoxPlay2.Channel.Item item : videoView.mBoxPlay.channel.file.itemList){
    						if(item.ft == BipHelper.s_ft){
    							videoView.dacHelper.bitrate = item.bitrate;
    							break;
    						}
    					}
    				}
    			}else if(BipHelper.s_playType == PlayType.LIVE){
    				if(videoView.mBoxPlay.channel.stream != null && videoView.mBoxPlay.channel.stream.itemList != null){
    					for(BoxPlay2.Channel.Item item : videoView.mBoxPlay.channel.stream.itemList){
    						if(item.ft == BipHelper.s_ft){
    							videoView.dacHelper.bitrate = item.bitrate;
    							break;
    						}
    					}
    				}
    			}
    			videoView.dacHelper.channelName = videoView.mBoxPlay.channel.nm;
    		}

			
        	// This needs playerItem and its mRefer to be set, since the playlink query value is
        	// read from that address.
        	Uri uri = Uri.parse(videoView.playerItem.mRefer);
        	String playlink = uri.getQueryParameter("playlink");
        	// pw is only touched when a playlink is present; it becomes "-1" unless "bwtype=" is
        	// found with a character after it.
        	if (playlink != null && !playlink.isEmpty())
        	{
        		videoView.dacHelper.pw = "-1";
        		int index = playlink.indexOf(P2PEngineUtilNew.P2PType);
        		// The code is the single character after the 7-character prefix; e.g. if the
        		// prefix starts at index 10, pw is the character at index 17, which needs a length
        		// of at least 18.
        		if (index >= 0 && index + 7 < playlink.length())
        		{
        			videoView.dacHelper.pw = playlink.substring(index + 7, index + 8);
        		}
        	}
        	videoView.dacHelper.onPrepare(BasePlayerStatusListener.STATUS_PREPARE_FINISH);
            
			videoView.dacHelper.setPhase(60);
    	}
        
        videoView.playState = BasePlayerStatusListener.STATUS_PLAY_PREPARED;
        
        if (videoView.playStatusListener != null)
        {
        	videoView.playStatusListener.onPrepared();
			videoView.playStatusListener.onStatus(videoView.playState);
        }
		// Message 1 is sent before delaySeek and start, so the handler's work is queued ahead of
		// playback starting.
		videoView.handler.sendEmptyMessage(1);

		videoView.delaySeek();
		videoView.start();
    }
}
