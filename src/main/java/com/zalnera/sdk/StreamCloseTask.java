/*
 * Holds one streaming handle and closes it when run, so the close can happen away from the
 * caller's thread.
 */
package com.zalnera.sdk;

import com.zalnera.streamingsdk.PPStreamingSDK;

/**
 * Closes one stream handle in the streaming SDK (run on its own thread by BipHelper.closeStreamSDK).
 */
final class StreamCloseTask implements Runnable {
	private final long handle;

	StreamCloseTask(long handle) {
		this.handle = handle;
	}

	@Override
	public void run() {
		PPStreamingSDK.closeStreaming(handle);
	}
}
