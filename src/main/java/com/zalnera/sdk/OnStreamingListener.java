/*
 * Reports either the handle and play URL of an opened stream, or an error.
 */
package com.zalnera.sdk;

/**
 * Result of opening a stream for a play without a video view.
 */
public interface OnStreamingListener {
	void onSuccessed(long handle, String playUrl, String playInfo);

	void onFailed(int error, String message);
}
