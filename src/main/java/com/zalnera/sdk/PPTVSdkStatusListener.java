/*
 * Called around SDK initialization, with its result at the end.
 */
package com.zalnera.sdk;

/**
 * Init callbacks of PPTVSdkMgr: onInitEnd(0) on success, -1 on failure.
 */
public interface PPTVSdkStatusListener {
	void onInitBegin();

	void onInitEnd(int result);
}
