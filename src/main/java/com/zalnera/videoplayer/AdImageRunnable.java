/*
 * Shows a given bitmap in the owning video view's ad image view, making it visible first; because
 * it changes views, it should run on the UI thread.
 */
package com.zalnera.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

import com.zalnera.videoplayer.utils.LogUtils;

final class AdImageRunnable implements Runnable
{
	final PPTVVideoView videoView;
	
	private final Bitmap bitmap;
	
	AdImageRunnable(PPTVVideoView outer, Bitmap bitmap)
	{
		videoView = outer;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run()
	{
		videoView.adImageView.setVisibility(View.VISIBLE);
		videoView.adImageView.setImageBitmap(bitmap);
		LogUtils.error("adImageView setVisibility success");
	}
}
