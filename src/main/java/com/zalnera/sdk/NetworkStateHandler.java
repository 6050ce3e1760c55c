/*
 * Logs whether the NetworkInfo carried by each message reports a connection; it changes no state,
 * and it runs on the looper of the thread that created the owning service.
 */
package com.zalnera.sdk;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zalnera.videoplayer.utils.LogUtils;

final class NetworkStateHandler extends Handler {
    final PPTVSdkService service;

    NetworkStateHandler(final PPTVSdkService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // A null obj, as when the broadcast had no network info extra, is skipped without logging.
        final NetworkInfo info = (NetworkInfo) msg.obj;
        if (info != null) {
            if (info.isConnected()) {
                LogUtils.error("network is connected");
            } else {
                LogUtils.error("network is not connected");
            }
        }
    }
}
