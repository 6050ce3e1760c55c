/*
 * init hands over the context; during a play the listeners fill the public fields and call
 * setPhase, onPrepare, onError, addSeekNum and onSeekComplete; resetAllDac or uninit then posts
 * and clears. The gathered flag decides whether a report is sent, so a reset with nothing recorded
 * sends nothing. The watches are replaced on every reset, so a reference kept from getDacViewVideo
 * no longer feeds the next report after a reset.
 */
package com.zalnera.videoplayer.statistics;

import java.util.Map;

import android.content.Context;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Gathers the figures of one play: the fields the player listeners fill, the last phase reached
 * (30 stream opening, 40 stream open, 60 prepared), the prepare time, buffering (701/702), seeks,
 * the view time and an error code; they are posted as one playback report when the play ends
 * ({@link #resetAllDac()} or {@link #uninit()}).
 */
public class DACHelper {
	public String pt;
	public String videoId;
	public String channelId;
	public String ft;
	public String channelcatid;
	public String viewFrom;
	public String videoType;
	public String videoSecond;
	public int bitrate;
	public String channelName;
	public String pw;
	public DACWatch uiInitDacWatch;
	public DACWatch playStartDacWatch;
	public long uiInitDuration;
	public DacPlayBackInfo dacPlaybackInfo;
	public DACParam dacParam;

	private Context context;
	/**
	 * Set only by the recording calls; filling public fields alone does not set it, so a play with
	 * only field values sends no report.
	 */
	private boolean gathered;
	private int phase;
	private String errorCode;
	private long prepareDuration;
	private int seekNum;
	private int bufferNum;
	private DACWatch viewWatch = new DACWatch();
	private DACWatch seekWatch = new DACWatch();
	private DACWatch bufferWatch = new DACWatch();

	public void init(Context context) {
		this.context = context;
	}

	/** Posts what was gathered, then forgets the context. */
	public void uninit() {
		// The reset comes first while the context is still set, since resetAllDac builds and sends
		// the report with it; clearing the context first would lose the report when no info object
		// was prepared.
		resetAllDac();
		context = null;
	}

	/** Ends the play: posts its playback report if anything was gathered, and starts afresh. */
	public void resetAllDac() {
		if (gathered) {
			// A report prepared from outside is kept; otherwise one is built from the context, and
			// without a context nothing is sent.
			if (dacPlaybackInfo == null && context != null) {
				dacPlaybackInfo = new DacPlayBackInfo(new DacBaseInfo(context));
			}
			if (dacPlaybackInfo != null) {
				// The figures are written at posting time, so the durations are the watches'
				// values at the moment of the reset.
				fill(dacPlaybackInfo.figures);
				DACService.get(context).sendRequest(dacPlaybackInfo);
			} else {
				LogUtils.info("dac playback report not sent: no context");
			}
		}
		// Every field goes back to its start value so the next play begins from nothing; chained
		// assignments clear several at once.
		pt = videoId = channelId = ft = channelcatid = viewFrom = null;
		videoType = videoSecond = channelName = pw = errorCode = null;
		bitrate = seekNum = bufferNum = phase = 0;
		uiInitDuration = prepareDuration = 0;
		uiInitDacWatch = playStartDacWatch = null;
		// New watches instead of reused ones, so times of the ended play cannot carry into the
		// next.
		viewWatch = new DACWatch();
		seekWatch = new DACWatch();
		bufferWatch = new DACWatch();
		dacPlaybackInfo = null;
		dacParam = null;
		gathered = false;
	}

	/**
	 * The last call wins: 60 then 40 reports 40.
	 */
	public void setPhase(int phase) {
		this.phase = phase;
		gathered = true;
	}

	public void onError(String code) {
		errorCode = code;
		gathered = true;
	}

	/** A play status: new start, prepared (the view time starts), buffering start and its end. */
	public void onPrepare(int what) {
		gathered = true;
		// Only the first NEW_START creates the watch, so a repeated start does not restart the
		// prepare time; PREPARE_FINISH with no start is ignored.
		if (what == BasePlayerStatusListener.STATUS_NEW_START && playStartDacWatch == null) {
			playStartDacWatch = new DACWatch();
			playStartDacWatch.start();
		} else if (what == BasePlayerStatusListener.STATUS_PREPARE_FINISH && playStartDacWatch != null) {
			playStartDacWatch.stop(true);
			prepareDuration = playStartDacWatch.getDuration();
			viewWatch.start();
		} else if (what == BasePlayerStatusListener.STATUS_BUFFER_START) {
			// Each BUFFER_START counts one stall and starts bufferWatch; BUFFER_END pauses it, and
			// its duration is reported as buffertime.
			bufferNum++;
			bufferWatch.start();
		} else if (what == BasePlayerStatusListener.STATUS_BUFFER_END) {
			bufferWatch.pause();
		}
	}

	/** A seek by the user starts; its wait ends in {@link #onSeekComplete()}. */
	public void addSeekNum() {
		// Counts the seek and starts seekWatch; onSeekComplete pauses it, and its duration is
		// reported as seektime.
		seekNum++;
		seekWatch.start();
		gathered = true;
	}

	public void onSeekComplete() {
		seekWatch.pause();
	}

	/** The watch of the time the video is seen; the view pauses it on pause and stop. */
	public DACWatch getDacViewVideo() {
		return viewWatch;
	}

	/**
	 * Writes the figures under their report keys; playcost and detailcost come from the
	 * stream-open DACParam when one was set, else null is passed.
	 */
	private void fill(Map<String, String> f) {
		DacBaseInfo.put(f, "pt", pt);
		DacBaseInfo.put(f, "vid", videoId);
		DacBaseInfo.put(f, "sid", channelId);
		DacBaseInfo.put(f, "ft", ft);
		DacBaseInfo.put(f, "catid", channelcatid);
		DacBaseInfo.put(f, "viewfrom", viewFrom);
		DacBaseInfo.put(f, "vt", videoType);
		DacBaseInfo.put(f, "vsecond", videoSecond);
		DacBaseInfo.put(f, "bitrate", bitrate);
		DacBaseInfo.put(f, "cname", channelName);
		DacBaseInfo.put(f, "pw", pw);
		DacBaseInfo.put(f, "phase", phase);
		DacBaseInfo.put(f, "errorcode", errorCode);
		DacBaseInfo.put(f, "uiinit", uiInitDuration);
		DacBaseInfo.put(f, "prepare", prepareDuration);
		DacBaseInfo.put(f, "view", viewWatch.getDuration());
		DacBaseInfo.put(f, "seeknum", seekNum);
		DacBaseInfo.put(f, "seektime", seekWatch.getDuration());
		DacBaseInfo.put(f, "buffernum", bufferNum);
		DacBaseInfo.put(f, "buffertime", bufferWatch.getDuration());
		DacBaseInfo.put(f, "playcost", dacParam != null ? dacParam.playcost : null);
		DacBaseInfo.put(f, "detailcost", dacParam != null ? dacParam.detailcost : null);
	}
}
