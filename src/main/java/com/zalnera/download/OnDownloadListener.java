package com.zalnera.download;

/**
 * Download listener: registered through PPTVSdkMgr and returned, nothing more.
 */
public interface OnDownloadListener {
}
