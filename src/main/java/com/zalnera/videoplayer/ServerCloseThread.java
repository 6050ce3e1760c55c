/*
 * Runs once as a background thread: it looks up the engine's HTTP port and sends one GET for
 * close.m3u8 to the loopback address.
 */
package com.zalnera.videoplayer;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Asks the local P2P engine, on its HTTP port, to close the m3u8 connection it opened for
 * playback (GET /close.m3u8).
 */
final class ServerCloseThread extends Thread
{
	@Override
	public final void run()
	{
		try
		{
			short port = MediaSDK.getPort("http");
			HttpUtils.httpGet(String.format("http://127.0.0.1:%s/close.m3u8", port), null);
		}
		catch (Throwable e)
		{
			// Throwable is caught so no failure escapes the thread; the close is only logged when
			// it fails.
			LogUtils.error(e.toString());
		}
	}
}
