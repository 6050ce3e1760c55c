/*
 * Extends the Meet SDK video view with a setup step. The setup points SDK logs at the app cache
 * directory, initializes the SDK and picks a decode mode from the static BipHelper settings.
 * Subclasses may override the buffering-time hook.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.pplive.media.MeetSDK;
import android.pplive.media.player.MediaPlayer.DecodeMode;
import android.pplive.media.player.MeetVideoView;
import android.util.AttributeSet;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;

public abstract class BaseMeetVideoView extends MeetVideoView {

    public boolean canLiveSeek;

    public BaseMeetVideoView(Context context) {
        this(context, null);
    }

    public BaseMeetVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMeetVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Decode mode is AUTO only when s_cp is "2" or "3" (case-insensitive) and the play type is
     * LIVE; otherwise it is HW_SYSTEM. The SDK init result is returned even when false, and every
     * call resets canLiveSeek to false.
     */
    public boolean initSDK(Context context) {
        MeetSDK.setLogPath(context.getCacheDir().getAbsolutePath() + "/log/meetplayer.log", context.getCacheDir().getAbsolutePath() + "/");
        boolean ret = MeetSDK.initSDK(context);

		canLiveSeek = false;
        if ("2".equalsIgnoreCase(BipHelper.s_cp) || "3".equalsIgnoreCase(BipHelper.s_cp)) {
            if (BipHelper.s_playType == PlayType.LIVE) {
                super.setDecodeMode(DecodeMode.AUTO);
            } else {
                super.setDecodeMode(DecodeMode.HW_SYSTEM);
            }
        } else {
            super.setDecodeMode(DecodeMode.HW_SYSTEM);
        }

        return ret;
    }

    protected int getM3u8BuffingTime() {
        return 0;
    }

}
