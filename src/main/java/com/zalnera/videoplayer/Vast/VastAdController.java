/*
 * Runs one pre-roll phase: loadVastAd fetches and parses the VAST list on a worker thread, then
 * playNext walks the ads in order, handing videos to the IAdPlayController and downloading images
 * first. The view reports back through onAdStarted, onAdPlayed, onAdPaused and onAdFinished; an
 * image ad ends itself when its countdown runs out, a video ad needs onAdPlayed. AdLoad results
 * return through the main-looper handler, and once finished is set every later callback is
 * ignored. end() is the only exit and always calls pleasePlayVideo.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Plays the ads of one request before the video. The VAST document comes from the ad server
 * (system property zalnera.ad.server, a base URL; the request adds adtype, vvid and vid). Each
 * Ad element, in document order, is a video (its first mp4 MediaFile) or an image
 * (StaticResource), with Duration (HH:MM:SS) and ClickThrough or NonLinearClickThrough.
 * Loads run off the main thread; everything else runs on the main looper.
 */
public class VastAdController {

    /**
     * One parsed ad: its media or image URL, an optional click-through, whether it is an image,
     * and its length in whole seconds.
     */
    static final class Ad {
        String url;
        String click;
        boolean image;
        int seconds;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Ad> ads = new ArrayList<>();
    private BasePlayerStatusListener listener;
    private IAdPlayController player;
    /**
     * Starts at -1; playNext pre-increments, so the first ad is 0 and a value of ads.size() means
     * the list is used up.
     */
    private int adIndex = -1;
    /**
     * Set only by end(); it makes the phase end once and blocks every later callback.
     */
    private boolean finished;
    private int left; // seconds left of the current ad
    private int rest; // seconds of the ads after it

    /**
     * Each second it reports left + rest and decrements left; an image moves on when left reaches
     * 0, a video stays at 0 until the view reports its end. Example, images of 5 s then 10 s: the
     * first ad shows 15, 14, 13, 12, 11, 10, then onAdPlayed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onAdCountDown(left + rest);
            if (left <= 0 && ads.get(adIndex).image) {
                onAdPlayed();
                return;
            }
            if (left > 0) left--;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * A null context falls back to the view's context; the context is only used to open the
     * click-through.
     */
    public VastAdController(Context context, PPTVVideoView view) {
        this.context = context != null ? context : view.getContext();
    }

    public void setPlayStatusListener(BasePlayerStatusListener listener) {
        this.listener = listener;
    }

    /**
     * State is never reset, so calling this again on a finished controller comes to nothing in
     * loaded().
     */
    public void loadVastAd(AdParam param, IAdPlayController player) {
        this.player = player;
        // With auto-skip no request is made; loaded(null) is posted so the player still hears
        // isAdExist(false) and pleasePlayVideo, after this call returns.
        if (BipHelper.s_autoSkip) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaded(null);
                }
            });
            return;
        }
        if (listener != null) listener.onAdLoading();
        String server = System.getProperty("zalnera.ad.server");
        // With no server property url stays null and load() throws, which ends as loaded(null);
        // otherwise a base gives base?adtype=preroll&vvid=&vid=42 for a null vvid and vid 42.
        final String url = server == null ? null : Uri.parse(server).buildUpon()
                .appendQueryParameter("adtype", param.adType)
                .appendQueryParameter("vvid", param.vvid == null ? "" : param.vvid)
                .appendQueryParameter("vid", param.vid == null ? "" : param.vid).toString();
        new AdLoad<List<Ad>>() {
            @Override
            List<Ad> load() throws Exception {
                String xml = url == null ? null : HttpUtils.httpGet(url, null);
                // A missing answer becomes an exception so AdLoad logs it and done() receives
                // null.
                if (xml == null) throw new IOException("no VAST document from " + url);
                return parse(xml);
            }

            @Override
            void done(List<Ad> list) {
                loaded(list);
            }
        }.start();
    }

    /**
     * Reads Ad elements in document order; an Ad with neither a valid mp4 MediaFile nor a
     * StaticResource is dropped.
     */
    static List<Ad> parse(String xml) throws Exception {
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getElementsByTagName("Ad");
        List<Ad> result = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            Ad ad = new Ad();
            NodeList files = e.getElementsByTagName("MediaFile");
            // Stops at the first MediaFile that passes isValidMp4File; the rest are not checked.
            for (int j = 0; j < files.getLength() && ad.url == null; j++) {
                String u = files.item(j).getTextContent().trim();
                if (AdUtils.isValidMp4File(u)) ad.url = u;
            }
            // Falls back to an image; with no StaticResource url stays null and the Ad is skipped.
            if (ad.url == null) {
                ad.url = text(e, "StaticResource");
                ad.image = true;
            }
            if (ad.url == null) continue;
            String duration = text(e, "Duration");
            // Duration parts are read base 60 with any fraction cut off: "00:01:30.5" gives
            // (0*60+1)*60+30 = 90; no Duration gives 0.
            for (String part : (duration == null ? "0" : duration).split(":")) {
                ad.seconds = ad.seconds * 60 + ParseUtil.parseInt(part.replaceFirst("\\..*", ""), 0);
            }
            ad.click = text(e, "ClickThrough");
            if (ad.click == null) ad.click = text(e, "NonLinearClickThrough");
            result.add(ad);
        }
        return result;
    }

    /**
     * Trimmed text of the first descendant with that tag anywhere in the Ad, or null when there is
     * none or it is blank.
     */
    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        String s = l.getLength() > 0 ? l.item(0).getTextContent().trim() : "";
        return s.isEmpty() ? null : s;
    }

    /** Runs load() off the main thread; done() gets its result (null on failure) on the main looper. */
    private abstract class AdLoad<T> extends Thread {
        abstract T load() throws Exception;

        abstract void done(T result);

        @Override
        public void run() {
            // Any exception leaves result null, so done() is called exactly once either way.
            T result = null;
            try {
                result = load();
            } catch (Exception e) {
                LogUtils.error("ad load failed", e);
            }
            final T loaded = result;
            // Posting to the main-looper handler keeps done() on the same thread as the
            // controller's callbacks.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    done(loaded);
                }
            });
        }
    }

    /**
     * Ignored after end(); an empty or failed list ends the phase at once, otherwise the player
     * hears isAdExist(true) before the first ad starts.
     */
    private void loaded(List<Ad> list) {
        if (finished) return;
        if (list == null || list.isEmpty()) {
            player.isAdExist(false);
            end();
            return;
        }
        ads.addAll(list);
        player.isAdExist(true);
        playNext();
    }

    private void playNext() {
        // Removes any pending tick of the previous ad so its countdown cannot call onAdPlayed on
        // this one.
        handler.removeCallbacks(tick);
        if (++adIndex >= ads.size()) {
            end();
            return;
        }
        final Ad ad = ads.get(adIndex);
        left = ad.seconds;
        rest = 0;
        // rest sums the later ads: lengths 5, 10, 8 at index 0 give left 5 and rest 18, so the
        // countdown starts at 23.
        for (int i = adIndex + 1; i < ads.size(); i++) rest += ads.get(i).seconds;
        // A video ad is only handed over; its countdown starts when the view calls onAdStarted.
        if (!ad.image) {
            player.prepareToPlayVideoAd(ad.url);
            return;
        }
        // The index is captured so an image that arrives after a skip or a later ad is dropped.
        final int index = adIndex;
        new AdLoad<Bitmap>() {
            @Override
            Bitmap load() throws Exception {
                // A bad URL, a failed download or an undecodable image gives null, and the next ad
                // plays instead.
                try (InputStream in = new URL(ad.url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }

            @Override
            void done(Bitmap bitmap) {
                if (finished || index != adIndex) return;
                if (bitmap == null) {
                    playNext();
                    return;
                }
                // onAdStarted is called here, so an image's countdown starts once it is handed to
                // the player.
                player.prepareToPlayImageAd(bitmap);
                onAdStarted();
            }
        }.start();
    }

    /** The ad phase is over: the status listener hears it and the video plays. */
    private void end() {
        // The guard makes end() run once; the listener hears onAdFinished before the player is
        // told to play the video.
        if (finished) return;
        finished = true;
        handler.removeCallbacks(tick);
        // After a full run adIndex equals ads.size(); before any ad it is -1 and is logged as 0.
        LogUtils.info("ads over: " + (adIndex < 0 ? 0 : adIndex) + " of " + ads.size() + " played");
        if (listener != null) listener.onAdFinished();
        player.pleasePlayVideo();
    }

    /**
     * -1 until the first ad is chosen.
     */
    public int getAdIndex() {
        return adIndex;
    }

    public int getAdCount() {
        return ads.size();
    }

    /** The current ad is over (played or failed): the next ad plays, or the video. */
    public void onAdPlayed() {
        // After end() this does nothing, so a late completion cannot restart the ads.
        if (!finished) playNext();
    }

    /** The ad phase ends now (skipped or stopped). */
    public void onAdFinished() {
        end();
    }

    /**
     * Runs tick at once, reporting the count now and scheduling the next second; after onAdPaused
     * it resumes from the seconds still left.
     */
    public void onAdStarted() {
        if (finished || adIndex < 0) return;
        if (listener != null) listener.onAdStarted();
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void onAdPaused() {
        // left keeps its value, so onAdStarted resumes the countdown where it stopped.
        handler.removeCallbacks(tick);
    }

    public void onAdBuffering(boolean buffering) {
        if (!finished && listener != null) {
            listener.onStatus(buffering ? BasePlayerStatusListener.STATUS_BUFFER_AD_START
                    : BasePlayerStatusListener.STATUS_BUFFER_AD_END);
        }
    }

    public void onAdSizeChanged(int width, int height) {
        if (listener != null) listener.onAdSizeChanged(width, height);
    }

    /** Opens the current ad's click-through. */
    public void clickToDetail() {
        // No click before the first ad or after the end; an ad without a click-through does
        // nothing.
        String click = finished || adIndex < 0 ? null : ads.get(adIndex).click;
        if (click != null) {
            // NEW_TASK lets startActivity work from a context that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
