/*
 * Runs on the main looper, so error reports and replays happen on the UI thread, whatever thread
 * posted the message.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * PlayerErrorHandler's messages. 1 carries an error (arg1 what, arg2 extra, obj from): one not
 * handled reaches the view's status listener, a handled one replays once the network is up.
 * 3 polls the network: replay when it is up, else poll again.
 */
final class ErrorMessageHandler extends Handler
{
	final PlayerErrorHandler errorHandler;

	ErrorMessageHandler(PlayerErrorHandler handler)
	{
		super(Looper.getMainLooper());
		errorHandler = handler;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		PPTVVideoView view = errorHandler.videoView;
		// handleError runs only for message 1; a message 1 it handles falls through to the network
		// test below and replays at once when the device is online.
		if (msg.what == 1 && !errorHandler.handleError(msg.arg1, msg.arg2))
		{
			if (view != null && view.getPlayStatusListener() != null)
			{
				view.getPlayStatusListener().onError(msg.arg1, msg.arg2, (Integer) msg.obj);
			}
		}
		else if (view != null && NetworkUtils.isNetworkAvailable(errorHandler.context))
		{
			view.replay();
		}
		else if (view != null && msg.what == 3)
		{
			errorHandler.scheduleNetworkCheck();
		}
	}
}
