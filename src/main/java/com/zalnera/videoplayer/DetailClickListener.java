/*
 * Connects a click to the player view's detail action; the clicked view itself is ignored.
 */
package com.zalnera.videoplayer;

import android.view.View;

/**
 * A click opens the detail view via clickToDetail.
 */
final class DetailClickListener implements View.OnClickListener
{
	final PPTVVideoView videoView;
	
	DetailClickListener(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final void onClick(View pView)
    {
    	videoView.clickToDetail();
    }
}
