/*
 * Holds the adtype strings; VAST_PREROLL_AD is the value sent for ads played before the video.
 */
package com.zalnera.videoplayer.Vast;

/**
 * Ad types, sent to the ad server as the request's adtype.
 */
public final class VendorAdUtil {

    public static final class Vast {
        public static final String VAST_PREROLL_AD = "preroll";
    }
}
