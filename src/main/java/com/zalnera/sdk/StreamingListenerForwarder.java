/*
 * Relays streaming callbacks from PPTVSdk to the OnStreamingListener the service holds at call
 * time, dropping them when none is set.
 */
package com.zalnera.sdk;

final class StreamingListenerForwarder implements OnStreamingListener {
    final PPTVSdkService service;

    StreamingListenerForwarder(final PPTVSdkService service) {
        this.service = service;
    }

    @Override
    public final void onSuccessed(final long mHandle, final String playurl, final String playInfo) {
        // The service field is read on each callback, so a listener set after play still receives
        // the results.
        if (this.service.streamingListener != null) {
            this.service.streamingListener.onSuccessed(mHandle, playurl, playInfo);
        }
    }

    @Override
    public final void onFailed(final int error, final String message) {
        if (this.service.streamingListener != null) {
            this.service.streamingListener.onFailed(error, message);
        }
    }
}
