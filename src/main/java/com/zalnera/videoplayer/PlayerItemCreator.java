/*
 * Acts as the Parcelable.Creator for PPTVPlayerItem: each parcel goes to the item's package
 * constructor, and arrays come back empty at the size asked.
 */
package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PPTVPlayerItem's CREATOR, through its package constructor.
 */
final class PlayerItemCreator implements Parcelable.Creator<PPTVPlayerItem>
{
	@Override
	public final PPTVPlayerItem createFromParcel(Parcel in)
	{
		return new PPTVPlayerItem(in, (byte) 0);
	}

	@Override
	public final PPTVPlayerItem[] newArray(int size)
	{
		// Entries stay null; Android fills them when it reads a parcelled array.
		return new PPTVPlayerItem[size];
	}
}
