/*
 * Carries the inputs of one ad request as final fields; VastAdController puts adType, vvid and vid
 * into the request URL.
 */
package com.zalnera.videoplayer.Vast;

/**
 * One ad request: the ad type (a VendorAdUtil constant), the play's vvid and vid, an extra value
 * (not sent) and the content's length in ms.
 */
public class AdParam {
    public final String adType;
    public final String vvid;
    public final String vid;
    public final String extra;
    public final long videoLength;

    /**
     * Values are stored as given; the controller sends a null vvid or vid as an empty parameter.
     */
    public AdParam(String adType, String vvid, String vid, String extra, long videoLength) {
        this.adType = adType;
        this.vvid = vvid;
        this.vid = vid;
        this.extra = extra;
        this.videoLength = videoLength;
    }
}
