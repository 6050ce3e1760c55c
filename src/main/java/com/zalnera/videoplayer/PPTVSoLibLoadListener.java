/*
 * Callbacks for checking and downloading a native library: onCheckLibResult passes one of the
 * RESULT_ codes with a message, and the other methods report download start, float progress,
 * completion, failure with its Throwable, or cancellation.
 */
package com.zalnera.videoplayer;

public interface PPTVSoLibLoadListener {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FILE_IS_NOT_EXIST = -1;
    public static final int RESULT_FILE_IS_OLD = 1;
    public static final int RESULT_EROOR = 99;

    public void onCheckLibResult(int result, String msg);

    public void onStartDownload();

    public void onProgressUpdate(float progress);

    public void onDownloadComplete();

    public void onDownloadFailed(Throwable throwable);
    
    public void onDownloadCancel();

}
