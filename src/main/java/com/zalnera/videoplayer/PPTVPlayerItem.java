/*
 * Holds a video's playback state (refer, duration, current position and vid) and flattens it into
 * an Android Parcel. writeToParcel and the private Parcel constructor must keep the same fields in
 * the same order.
 */
package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Parcelable.Creator;

/**
 * 播放器需要记录的数据
 */
public class PPTVPlayerItem implements Parcelable{
	/**
	 * 生成此对象的类名
	 */
	public String mRefer = "";
    /**
     * 当前播放视频总时长
     */
    public int mVideoDuration;
    /**
     * 当前播放时间
     */
    public int mCurrentPosition;
    /**
     * 当前播放视频的vid
     */
    public String mVid;

	@Override
	public final String toString() {
		return "VideoData [mRefer=" + mRefer + ", mVideoDuration=" + mVideoDuration + ", mCurrentPosition=" + mCurrentPosition
				+ ", mVid=" + mVid + "]";
	}

	public PPTVPlayerItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mRefer);
		// Position is written before duration, and the Parcel constructor reads them in this same
		// order, so swapping only one side would exchange the two ints.
		dest.writeInt(mCurrentPosition);
		dest.writeInt(mVideoDuration);
        dest.writeString(mVid);
	}
	
	private PPTVPlayerItem(Parcel in) {
		mRefer = in.readString();
		mCurrentPosition = in.readInt();
		mVideoDuration = in.readInt();
        mVid = in.readString();
	}

	/**
	 * 供 CREATOR 访问私有的 Parcel 构造方法
	 */
	PPTVPlayerItem(Parcel in, byte marker) {
		this(in);
	}

	public static final Creator<PPTVPlayerItem> CREATOR = new PlayerItemCreator();
	
}
