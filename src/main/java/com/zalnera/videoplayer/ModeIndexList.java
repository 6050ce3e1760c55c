/*
 * Lists the indexes 0 to count minus one; for example, three display modes give [0, 1, 2].
 */
package com.zalnera.videoplayer;

import android.pplive.media.player.MeetVideoView;

import java.util.ArrayList;

/**
 * The display mode indexes the view's player offers, in order.
 */
final class ModeIndexList extends ArrayList<Integer>
{
	ModeIndexList(MeetVideoView view)
	{
		for (int i = 0; i < view.getDisplayModeCount(); i++)
		{
			add(i);
		}
	}
}
