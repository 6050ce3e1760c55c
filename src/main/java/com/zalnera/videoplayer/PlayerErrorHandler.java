/*
 * Routes player errors onto a Handler and decides whether each one is absorbed. onError packs
 * what, extra and from into message 1 for ErrorMessageHandler. handleError returns false once
 * uninit has dropped the view; when the network is down it resets the retry count and posts
 * message 3 after 2000 ms, otherwise it absorbs odd-numbered retries and passes even ones on.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

public class PlayerErrorHandler {
    public static final int CHECK_REQUEST = 9001;
    public static final int CHECK_RESULT = 9002;
    public static final String EXTRA_MESSAGE = "title";
    int what = 0;
    int extra = 0;
    /**
     * Counts errors seen while the network is up; reset to 0 whenever handleError finds the
     * network down.
     */
    int retryCount = 0;

    Context context;

    PPTVVideoView videoView;


    public void onError(int what, int extra, int from) {
        // Moves the error onto the handler's thread: what goes in arg1, extra in arg2, and from is
        // boxed into obj.
        Message msg = handler.obtainMessage(1);
        msg.arg1 = what;
        msg.arg2 = extra;
        msg.obj = from;
        handler.sendMessage(msg);

    }

    public PlayerErrorHandler(Context context, PPTVVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    public void uninit() {
        videoView = null;
    }

    /**
     * Receives message 1 from onError and the delayed message 3 network checks.
     */
    Handler handler = new ErrorMessageHandler(this);

    final void scheduleNetworkCheck() {
        // Posts the delayed check only while the network is unavailable.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Message msg = handler.obtainMessage(3);
            handler.sendMessageDelayed(msg, 2000);
        }
    }

    // 返回true表示错误已处理（等待网络恢复或重试）
    boolean handleError(int what, int extra) {
        if (videoView == null) {
            return false;
        }
        LogUtils.debug("what=" + what + ";extra=" + extra);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            retryCount = 0;
            Message msg = handler.obtainMessage(3);
            handler.sendMessageDelayed(msg, 2000);
            return true;
        }
        retryCount++;
        LogUtils.debug("playErrorRetryCount:" + retryCount);
        // Odd counts are absorbed and even counts returned as unhandled: first error 1 gives true,
        // second 2 gives false, third 3 gives true.
        if (retryCount % 2 == 0) {
            return false;
        }
        // The network was up at the check above, so this posts a check only if it went down since.
        scheduleNetworkCheck();
        return true;
    }

}
