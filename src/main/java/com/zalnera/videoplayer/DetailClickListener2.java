package com.zalnera.videoplayer;

import android.view.View;

/**
 * A click opens the detail view via clickToDetail.
 */
final class DetailClickListener2 implements View.OnClickListener
{
	final PPTVVideoView videoView;
	
	DetailClickListener2(PPTVVideoView view)
	{
		videoView = view;
	}
	
	@Override
    public final void onClick(View pView)
    {
    	videoView.clickToDetail();
    }
}
