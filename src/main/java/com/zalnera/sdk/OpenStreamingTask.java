/*
 * Opens a stream off the UI thread, then on the UI thread decides from the result whether to start
 * playback or close streaming. doInBackground passes the first string parameter to
 * PPStreamingSDK.openStreaming and keeps the returned handle in the static BipHelper.mHandle,
 * which onPostExecute reads along with the filled ResponseInfo. onPostExecute stores the response
 * on the shared PPTVSdk and checks the error code parsed from bipInfo. On success it derives the
 * play type and ft into BipHelper statics, rebuilds the ft list, starts any attached video view
 * and notifies the streaming listener. Each checked failure branch ends in PPTVSdk.closeStreaming.
 */
package com.zalnera.sdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.streamingsdk.PPStreamingSDK.ResponseInfo;
import com.zalnera.videoplayer.PPTVPlayerItem;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DacPlayBackInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

final class OpenStreamingTask extends AsyncTask<String, Integer, ResponseInfo> {
    final PPTVSdk sdk;

    private OpenStreamingTask(final PPTVSdk sdk) {
        super();
        this.sdk = sdk;
    }

    OpenStreamingTask(final PPTVSdk sdk, final byte marker) {
        this(sdk);
    }

    @Override
    protected final ResponseInfo doInBackground(final String... params) {
        return openStreaming(params);
    }

    private ResponseInfo openStreaming(final String... params) {
        // At least one parameter is required: params[0] is read here, outside the try, so
        // executing with no arguments throws before any request is made.
        LogUtils.debug("doInBackground request:" + params[0]);
        // Filled in place by openStreaming; if that call throws, this same object is still
        // returned with whatever it held at that point.
        ResponseInfo playResponse = new ResponseInfo();
        if (this.sdk.dacHelper != null) {
            this.sdk.dacHelper.setPhase(30);
        }
        try {
            // The handle goes into a static field shared with every other BipHelper reader;
            // onPostExecute treats 0 as failure.
            BipHelper.mHandle = PPStreamingSDK.openStreaming(params[0], playResponse);
            LogUtils.debug("doInBackground playUrl =" + playResponse.playUrl);
            LogUtils.debug("doInBackground playInfo =" + playResponse.playInfo);
            LogUtils.debug("doInBackground detailInfo =" + playResponse.detailInfo);
            LogUtils.debug("doInBackground bipInfo =" + playResponse.bipInfo);
            // Reached only when openStreaming returned without throwing.
            PPStreamingSDK.freeMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.error("doInBackground: playUrl=" + playResponse.playUrl);
        LogUtils.error("doInBackground: bipInfo=" + playResponse.bipInfo);
        return playResponse;
    }

    @Override
    protected final void onPostExecute(final ResponseInfo responseInfo) {
        LogUtils.error("onPostExecute: mHandle=" + BipHelper.mHandle);
        sdk.responseInfo = responseInfo;
        // A null response or a zero handle skips to the closeStreaming call in the final else.
        if (sdk.responseInfo != null && BipHelper.mHandle != 0L) {
            final DACParam param = new DACParam(sdk.responseInfo.bipInfo);
            // Only an error code that parses to a positive number is handled as a failure; any
            // other result takes the success branch.
            if (ParseUtil.parseInt(param.errorcode) > 0) {
                // Reporting and the error callback need a helper and a non-empty code, but
                // closeStreaming below runs either way.
                if (this.sdk.dacHelper != null && param.errorcode != null && !param.errorcode.equals("")) {
                    this.sdk.sendDacForSdk(this.sdk.playContext, param);
                    // Replaced before onError is called, so that call sees playback info built
                    // from the current play context.
                    this.sdk.dacHelper.dacPlaybackInfo = new DacPlayBackInfo(UtilMethod.getDacBaseInfo(this.sdk.playContext));
                    this.sdk.dacHelper.onError(param.errorcode);
                }
                PPTVSdk.closeStreaming(this.sdk);
                return;
            } else {
                if (this.sdk.dacHelper != null) {
                    this.sdk.dacHelper.dacParam = param;
                    this.sdk.dacHelper.setPhase(40);
                }

                // 回调获取成功
                if (sdk.responseInfo.playInfo != null && sdk.responseInfo.playUrl != null) {
                    if (BipHelper.mHandle != 0L) {
                        String playType;

                        if (PPTVSdk.Play_CP_Cloud.equalsIgnoreCase(BipHelper.s_cp)
                                || PPTVSdk.Play_CP_PPYun.equalsIgnoreCase(BipHelper.s_cp)) {
                            if (sdk.responseInfo.playUrl.startsWith("rtmp://")) {
                                BipHelper.s_playType = PlayType.LIVE;
                            } else {
                                BipHelper.s_playType = PlayType.VOD;
                            }
                        } else {
                            // Other CPs use the type query parameter: ...?type=ppvod2 gives VOD,
                            // type=zalnera3 gives LIVE, and a missing, empty or different value
                            // leaves s_playType unchanged.
                            playType = Uri.parse(sdk.responseInfo.playUrl).getQueryParameter("type");
                            if (playType != null && !playType.isEmpty()) {
                                if (playType.equalsIgnoreCase("ppvod2")) {
                                    BipHelper.s_playType = PlayType.VOD;
                                } else if (playType.equalsIgnoreCase("zalnera3")) {
                                    BipHelper.s_playType = PlayType.LIVE;
                                }
                            }
                        }

                        // A negative result keeps the previous BipHelper.s_ft; for example -1
                        // keeps it and 2 replaces it.
                        int urlFt = sdk.parseVideoUrlFt(sdk.responseInfo.playUrl);
                        BipHelper.s_ft = urlFt >= 0 ? urlFt : BipHelper.s_ft;
                        sdk.boxPlay = PPTVSdk.parseBoxPlay(sdk.playContext, sdk.responseInfo.playInfo);
                        // Cleared first so the list holds only the current stream's fts, in dtList
                        // order; boxPlay and its dtList must be non-null here.
                        sdk.mFtList.clear();
                        for (int i = 0; i < sdk.boxPlay.dtList.size(); i++) {
                            sdk.mFtList.add(Integer.valueOf(sdk.boxPlay.dtList.get(i).ft));
                        }
                        if (sdk.videoView != null) {
                            PPTVPlayerItem item = new PPTVPlayerItem();
                            item.mRefer = sdk.responseInfo.playUrl;
                            item.mVid = BipHelper.s_cid;

                            // The initSDK result is only logged; playback starts whatever it
                            // returns.
                            boolean inited = sdk.videoView.initSDK(sdk.playContext);
                            LogUtils.error("only test mVideoView.initSDK: " + inited);
                            UtilMethod.setPlayInfo(sdk.responseInfo.playInfo);
                            // Box play data and the click-to-UI duration are set on the view
                            // before startPPTVPlayer reads the item.
                            sdk.videoView.mBoxPlay = sdk.boxPlay;
                            sdk.videoView.durFromClickToUI = sdk.dacWatch.getDuration();
                            sdk.videoView.startPPTVPlayer(item);
                        }

                        // Notified only on this success path, after any attached video view has
                        // been started.
                        if (sdk.streamingListener != null) {
                            sdk.streamingListener.onSuccessed(BipHelper.mHandle,
                                    sdk.responseInfo.playUrl,
                                    sdk.responseInfo.playInfo);
                        }
                        return;
                    }
                } else {
                    LogUtils.error("get boxplay error");
                }
                PPTVSdk.closeStreaming(this.sdk);
                return;
            }
        } else {
            PPTVSdk.closeStreaming(this.sdk);
        }
    }
}
