/*
 * Combines playback, stream fetching, play statistics, DLNA device roles and account calls behind
 * one object that an app creates, initialises with init, and then drives. init reads the config
 * into BipHelper statics, starts the P2P engine, and starts each DLNA role whose bit is set in
 * BipHelper.s_sdkType. play either sends a CDN address straight to the video view or starts an
 * OpenStreamingTask to fetch stream info. Most playback calls forward to the PPTVVideoView given
 * to initVideoView. The format state (s_ft, mHandle) lives in BipHelper statics, so local and DLNA
 * format changes see each other.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.os.AsyncTask.Status;
import android.widget.ImageView;

import com.zalnera.account.Account;
import com.zalnera.account.AccountListener;
import com.zalnera.dlna.DLNASdkMTFileInfo;
import com.zalnera.dlna.DLNASdkService;
import com.zalnera.dlna.DLNASdkUIReceiver;
import com.zalnera.dlna.OnDMCListener;
import com.zalnera.dlna.OnDMPListener;
import com.zalnera.dlna.OnDMRListener;
import com.zalnera.dlna.OnDMTListener;
import com.zalnera.download.OnDownloadListener;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVPlayerItem;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.handler.BaseXmlHandler;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DACService;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.statistics.DacInterfaceInfo;
import com.zalnera.videoplayer.utils.ApplogManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PPTVSdk {
	
	/**
	 * Written to the log when init succeeds.
	 */
	public static final String version = "1.0.20160623.0";
	
	public static final String Type_Vod = "ppvod2";
	public static final String Type_Live = "zalnera3";
	public static final String Type_Unicom = "ppliveunicom";
	
	public static final String AccessType_Wifi = "wifi";
	public static final String AccessType_3G = "3g";
	
	public static final String Play_Protocol = "m3u8|mp4";
	public static final String Play_EPG_Type = "phone.android";
	public static final String Play_PPYUN_Type = "phone.android.cloudplay";

	public static final String Config_Prefix = "pptv://config/?";
	public static final String Play_Prefix = "pptv://player/?";
	
	public static final String Play_Protocol_Rtsp = "rtsp";
	public static final String Play_Protocol_Http = "http";
	
	public static final String Play_CP_Cloud = "2";
	public static final String Play_CP_PPYun = "3";
	
	/**
	 * Passed as the first argument to the player status listener's onError when fetching stream
	 * info fails; see notifyStreamingError.
	 */
	public static final int ERROR_STREAMINGSDK = 3;
	
	/**
	 * Read only by notifyStreamingError for the bip info it passes to onFailed. changeFt and
	 * DMC_ChangeFt declare a local ResponseInfo of the same name and do not touch this field.
	 */
	PPStreamingSDK.ResponseInfo responseInfo = null;
	private Context context = null;
	/**
	 * Context of the latest play call, held apart from the context given to init that the DLNA and
	 * unit calls use.
	 */
	Context playContext = null;
	PPTVVideoView videoView = null;
	DACHelper dacHelper = null;
	DACWatch dacWatch = null;
	BoxPlay2 boxPlay = null;
	/**
	 * play cancels this task before replacing it if it has not finished, so at most one stream
	 * fetch started here is live at a time.
	 */
	private OpenStreamingTask playTask = null;
	private Account account = null;
	
	/**
	 * getFtList returns this same list object, so changes made by the caller show up here too.
	 */
	public List<Integer> mFtList = new ArrayList<Integer>();
	
	OnStreamingListener streamingListener = null;
	private OnDownloadListener downloadListener = null;
	private OnDMCListener dmcListener = null;
	private OnDMPListener dmpListener = null;
	private OnDMRListener dmrListener = null;
	private OnDMTListener dmtListener = null;
	
	/**
	 * Must run before the other calls. It creates dacHelper, which initVideoView hands to the
	 * view, and account, which every Account_ method dereferences. The DLNA checks read
	 * BipHelper.s_sdkType and the related statics only after getConfigHelper has been given
	 * config. Returns true on every path that does not throw, so failures show up only as
	 * exceptions.
	 */
	public boolean init(Context ctx, String url, String config, String libpath) throws Exception{
		context = ctx;
		
		// 初始化dac
		dacHelper = new DACHelper();
		
		//初始登录类
		account = new Account();
		
		//缓存目录 及 P2P引擎
		String cacheDir = null;
		// The cache path is used only when there is one, it is writable and has more than
		// 1 * 1024 * 1024 = 1048576 bytes free. Otherwise cacheDir stays null, and the log manager,
		// P2P engine and stream config all receive null.
		File cachepath = ctx.getExternalCacheDir();
		// With no external cache dir the free space counts as 0, so the size check below fails
		// without calling getUsableSpace on null.
		long usableSpace = cachepath == null ? 0 : cachepath.getUsableSpace();
		if(cachepath != null && cachepath.canWrite() && usableSpace > 1 * 1024 * 1024){
			cacheDir = cachepath.getAbsolutePath();
		}
		//初始化ApplogManager
		ApplogManager.getInstance().init(ctx, cacheDir);
		
		UtilMethod.startP2PEngine(ctx, libpath, cacheDir);
		
		BipHelper.getConfigHelper(ctx, config);
		
		NetworkUtils.initUserAgent(ctx);
		
		//初始化DLNA服务端
		if((BipHelper.s_sdkType & SDKType.DLNA_DMC.getValue()) != 0 
				|| (BipHelper.s_sdkType & SDKType.DLNA_DMP.getValue()) != 0 
				|| (BipHelper.s_sdkType & SDKType.DLNA_DMR.getValue()) != 0 
				|| (BipHelper.s_sdkType & SDKType.DLNA_DMS.getValue()) != 0 || (BipHelper.s_sdkType & SDKType.DLNA_DMT.getValue()) != 0){
			// initSdk runs once if any of the five DLNA role bits is set, and before any role
			// starts. Each role below is then tested on its own bit, so several can run together.
			// For example, with only the DMR bit set, the code runs initSdk and then startDMR.
			DLNASdkUIReceiver.initSdk(ctx);
		}
		//启动服务
		if((BipHelper.s_sdkType & SDKType.DLNA_DMC.getValue()) != 0)
		{
			DLNASdkUIReceiver.startDMC(ctx);
		}
		
		if((BipHelper.s_sdkType & SDKType.DLNA_DMP.getValue()) != 0)
		{
			DLNASdkUIReceiver.startDMP(ctx);
		}
		
		if((BipHelper.s_sdkType & SDKType.DLNA_DMR.getValue()) != 0)
		{
			String friendlyName = BipHelper.s_friendlyName;
			// The DMR, DMS and DMT UDNs are the same s_mac with a different suffix (":dmr",
			// ":dms", ":dmt"), so roles on one device get distinct ids. Each role passes an empty
			// manufacturer string.
			String udn = BipHelper.s_mac + ":dmr";
			String manufacturer = "";
			// Only the DMR role is started with a capability string.
			String nCaps = BipHelper.s_dmrCaps;
			DLNASdkUIReceiver.startDMR(ctx, friendlyName, udn, manufacturer, nCaps);
		}
		
		if((BipHelper.s_sdkType & SDKType.DLNA_DMS.getValue()) != 0)
		{
			String friendlyName = BipHelper.s_friendlyName;
			String udn = BipHelper.s_mac + ":dms";
			String manufacturer = "";
			DLNASdkUIReceiver.startDMS(ctx, friendlyName, udn, manufacturer);
		}
		
		if((BipHelper.s_sdkType & SDKType.DLNA_DMT.getValue()) != 0)
		{
			String friendlyName = BipHelper.s_friendlyName;
			String udn = BipHelper.s_mac + ":dmt";
			String manufacturer = "";
			DLNASdkUIReceiver.startDMT(ctx, friendlyName, udn, manufacturer);
		}

		if((BipHelper.s_sdkType & SDKType.NO_PPMEDIA_PLAYER.getValue()) != 0){
			
		}
		//初始化鹏对象存
		UtilMethod.configPPStream(ctx, libpath, cacheDir);
		//init log
		LogUtils.enableLog();
		
		LogUtils.error("pptv sdk init success. version=" + version);
		
		return true;
	}
	
	/**
	 * Stops the P2P engine. It tears down DLNA only when s_sdkType is positive and not exactly the
	 * NO_PPMEDIA_PLAYER value; with that value alone, init started no DLNA role either. It uses
	 * the context saved by init. It leaves the video view and playTask alone, so unInitVideoView
	 * and stop must be called separately.
	 */
	public void unit(){
		
		// unit engine
		UtilMethod.stopP2PEngine();

		if ( BipHelper.s_sdkType > 0 
			&& BipHelper.s_sdkType != SDKType.NO_PPMEDIA_PLAYER.getValue() ) { 
			DLNASdkUIReceiver.uninitSdk(context);	
		}

		LogUtils.error("pptv sdk unit success");
	}

	public void DisableUpload(boolean on)
	{
		UtilMethod.DisableUpload(on);
	}

	public void ResumeOrPause(boolean resume)
	{
		UtilMethod.ResumeOrPause(resume);
	}
	/**
	 * Call this after init so that dacHelper is non-null when the view receives it. Passing a null
	 * video only sets the field to null.
	 */
	public void initVideoView(Context ctx, PPTVVideoView video, ImageView loadView){
		videoView = video;
		if(videoView != null){
			videoView.init(ctx, loadView, dacHelper);
		}
	}
	
	public void unInitVideoView(){
		if(videoView != null){
			videoView.uninit();
		}
		videoView = null;
	}
	
	public PPTVVideoView getVideoView(){
		return videoView;
	}
	
	/**
	 * Loads uri into BipHelper statics, then takes one of two branches. If s_cdn_url is non-empty,
	 * it plays that address directly with s_viewfrom set to "26", with no DACWatch and no stream
	 * task; this branch needs a video view. Otherwise it starts a DACWatch and runs an
	 * OpenStreamingTask on s_player_uri. Returns true whenever it does not throw, because stream
	 * results arrive later through the task.
	 */
	public boolean play(Context ctx, String uri) throws Exception{
		LogUtils.error("play");
				
		playContext = ctx;
		BipHelper.getPlayerHelper(ctx, uri);
		if (videoView != null) {
			// Ads stay on unless s_enable_ad is exactly "0"; a null value counts as enabled.
			videoView.setEnableAd(!"0".equals(BipHelper.s_enable_ad));
		}
		
		if (BipHelper.s_cdn_url != null && !BipHelper.s_cdn_url.isEmpty()) {
			LogUtils.error("cdn: " + BipHelper.s_cdn_url);
			PPTVPlayerItem item = new PPTVPlayerItem();
			item.mRefer = BipHelper.s_cdn_url;
			BipHelper.s_viewfrom = "26";
			videoView.startPPTVPlayer(item);
		} else {

			LogUtils.error("uri: " + BipHelper.s_player_uri);

			//统计
			dacWatch = new DACWatch();
			dacWatch.start();
			
			//获取流信息
			if((playTask != null) && (playTask.getStatus() != Status.FINISHED)){
				// A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so the
				// older fetch does not deliver its result the normal way after the new one starts.
				playTask.cancel(true);
			}
			playTask = new OpenStreamingTask(this, (byte) 0);
			playTask.execute(new String[] {BipHelper.s_player_uri });
		}
		
		return true;
	}
	
	public void resume(){
		if(videoView != null){
			videoView.resume();
		}
	}
	
	public void replay(){
		if(videoView != null){
			videoView.replay();
		}
	}
	
	public void pause(){
		if(videoView != null){
			videoView.pause();
		}
	}
	
	/**
	 * Passes formatChange to the view with false as the second flag. It then drops the DACWatch
	 * reference without calling stop on it, so no statistics report is sent from here. Finally it
	 * cancels any unfinished stream task.
	 */
	public void stop(boolean formatChange){
		if(videoView != null){
			videoView.stop(formatChange, false);
		}
		
		//停止dac
		if(dacWatch != null){
			dacWatch = null;
		}
		
		if((playTask != null) && (playTask.getStatus() != Status.FINISHED)){
			playTask.cancel(true);
		}
	}
	
	/**
	 * The conversion to milliseconds is int arithmetic, so values above 2147483 seconds overflow
	 * before they reach seekTo.
	 */
	public void seek(int seconds){
		if(videoView != null){
			//播放器seekto按毫秒
			videoView.seekTo(seconds * 1000, true);
		}
	}

	/**
	 * Stored in a BipHelper static, so the setting is shared by every PPTVSdk instance.
	 */
	public void autoSkip(boolean skip){
		BipHelper.s_autoSkip = skip;
	}
	
	public void skipAd(){
		if(videoView != null){
			videoView.clickToSkip();
		}
	}
	
	public void playAdDetail(){
		videoView.clickToDetail();
	}

	/**
	 * URL-decodes URI, then parses only the single character right after the first "ft=". For
	 * example, "a?ft=21" has "ft=" at index 2, so it reads charAt(5), which is '2', and returns 2.
	 * Returns -1 for a null URI, for a URI with no "ft=", or for one where "ft=" ends the string.
	 * A non-digit character is handled by ParseUtil.parseInt.
	 */
	public int parseVideoUrlFt(String URI){
		String newURI = null;
		if(URI != null){
			newURI = URLDecoder.decode(URI);
			if (newURI.contains("ft=")) {
				// Guards charAt against "ft=" sitting at the very end of the string.
				if (newURI.indexOf("ft=") + 3 < newURI.length()) {
					char ch = newURI.charAt(newURI.indexOf("ft=") + 3);
					return ParseUtil.parseInt(String.valueOf(ch));
				}
			}
		}
			
		return -1;
	}
	
	/**
	 * Requires dacWatch to be set, which only happens on play's stream-task branch. It stops the
	 * watch and passes it to DACService.addDacReport with 15. If context is non-null, it also
	 * sends an interface report. An errorcode in 410–414 picks detailcost, 420–4226 picks
	 * playcost, and any other code leaves the cost empty.
	 */
	public void sendDacForSdk(Context context, DACParam dacParam) {
		dacWatch.stop(true);
		SdkErrorType errorType = SdkErrorType.OtherError;
		if (ParseUtil.parseInt(dacParam.errorcode) >= 410 && ParseUtil.parseInt(dacParam.errorcode) <= 414) {
			errorType = SdkErrorType.DetailError;
		} else if (ParseUtil.parseInt(dacParam.errorcode) >= 420 && ParseUtil.parseInt(dacParam.errorcode) <= 4226) {
			errorType = SdkErrorType.PlayError;
		}
		DACService.addDacReport(15, dacWatch);
		if (context != null) {
			String dns = null;
			try {
				// 解析失败时保留原域名
				dns = dacParam.reqdomain;
				// getAllByName blocks for a lookup and replaces the domain with the first resolved
				// address. Any exception, including one Android raises for network access on the
				// main thread, is only logged by the catch below.
				InetAddress[] allAddress = InetAddress.getAllByName(dns);
				if (allAddress != null && allAddress.length > 0){
					dns = allAddress[0].getHostAddress();
				}
			} catch(Exception e) {
				LogUtils.error(e.toString().trim());
			}
			try {
				DacInterfaceInfo request = new DacInterfaceInfo(BaseXmlHandler.getDacBaseInfo(context));
				// Every report sent here carries errorCode "1"; the details are all in
				// errorReason.
				request.errorCode = String.valueOf(1);
				String detailcost = "";
				if (errorType == SdkErrorType.DetailError) {
					detailcost = dacParam.detailcost;
				} else if (errorType == SdkErrorType.PlayError) {
					detailcost = dacParam.playcost;
				}
				// Nine fields are joined with "::", and the last three are always empty. For
				// example, errorcode "412" gives
				// "requri::detailcost::resonsecode::ip::xcache::contentlength:::::". A null requri
				// is not replaced, so String.format prints it as "null".
				request.errorReason = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s", 
						dacParam.requri,
						detailcost != null ? detailcost : "",
						dacParam.resonsecode != null ? dacParam.resonsecode : "",
						dns != null ? dns : "",
						dacParam.xcache != null ? dacParam.xcache : "",
						dacParam.contentlength != null ? dacParam.contentlength : "",
						"",
						"",
						"");
				LogUtils.error("+++error resquest->" +  request.errorReason);
				DACService.get(context).sendRequest(request);
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
	}
	
	/**
	 * Reads the shared BipHelper.s_ft, which both changeFt and DMC_ChangeFt update.
	 */
	public Integer getCurrentFt() {
		return BipHelper.s_ft;
	}
	
	public List<Integer> getFtList() {
		return mFtList;
	}
	/**
	 * Does nothing when there is no view, when mHandle is 0, or when ft already equals s_ft.
	 * Otherwise it records ft and stops the view as a format change. It then asks PPStreamingSDK
	 * for the next stream with ft as text and frees the SDK memory. Last, it saves playInfo and
	 * restarts the player on the new playUrl with the current s_cid.
	 */
	public void changeFt(Integer ft) {
		if(videoView != null){
			if(BipHelper.mHandle == 0){
				return;
			}
			if(BipHelper.s_ft == ft){
				return;
			}
			LogUtils.error("changeFt: " + ft.toString());
			BipHelper.s_ft = ft;
			// 切换流前停止播放
			videoView.stop(true, false);
			
			// The request fields here (reasonType 1 and ft as text) match those in DMC_ChangeFt.
			PPStreamingSDK.NextStreamingInfo nextInfo = new PPStreamingSDK.NextStreamingInfo();
			nextInfo.reasonType = 1;
			nextInfo.param = ft.toString();
			PPStreamingSDK.ResponseInfo responseInfo = new PPStreamingSDK.ResponseInfo();
			PPStreamingSDK.getNextStreaming(BipHelper.mHandle, nextInfo, responseInfo);
			
			// 释放流信息
			PPStreamingSDK.freeMemory();
			
			//保存playinfo
			UtilMethod.setPlayInfo(responseInfo.playInfo);
			
			PPTVPlayerItem item = new PPTVPlayerItem();
			item.mRefer = responseInfo.playUrl;
			item.mVid = BipHelper.s_cid;
			// Ads are turned off only for this one start, so a format switch does not replay them.
			// The earlier flag is then restored for later plays.
			boolean adenable = videoView.getEnableAd();
			videoView.setEnableAd(false);
			videoView.startPPTVPlayer(item);
			videoView.setEnableAd(adenable);
		}
	}
	
	/**
	 * Returns null when no view is set; getScaleTypeList does the same.
	 */
	public Integer getCurrentScaleType(){
		if(videoView == null)
			return null;
		return videoView.getCurrentScaleType();
	}
	
	public List<Integer> getScaleTypeList(){
		if(videoView == null)
			return null;
		return videoView.getScaleTypeList();
	}
	
	public void changeScaleType(Integer type){
		if(videoView != null){
			videoView.changeScaleType(type);
		}
	}
	
	/**
	 * Requires a video view. Integer division truncates, so 2999 ms becomes 2 s.
	 */
	public long getDuration(){
		//ms转成s
		return videoView.getDuration() / 1000;
	}
	
	public long getRelTime(){
		//ms转成s
		return videoView.getCurrentPosition() / 1000;
	}
	
	/**
	 * Returns the same value as getRelTime, since both read getCurrentPosition.
	 */
	public long getAbsTime(){
		//ms转成s
		return videoView.getCurrentPosition() / 1000;
	}
	
	/**
	 * Returns -1 when no view is set; otherwise the value comes from the view.
	 */
	public int getPlayState(){
		if(videoView == null){
			return -1;
		}
		return videoView.getPlayState();
	}
	
	/*
	 * 公共扩展接口
	 */
	
	public void openP2PNetwork(){
		UtilMethod.openP2PNetwork();
	}
	
	public void closeP2PNetwork(){
		UtilMethod.closeP2PNetwork();
	}
	
	/*
	 * 注册回调
	 */
	public void setOnStreamingListener(OnStreamingListener listener){
		// Stored for notifyStreamingError, which calls onFailed on it.
		streamingListener = listener;
	}
	
	/**
	 * The listener is not stored here; it goes straight to the current view. With no view it is
	 * dropped, and a view set later by initVideoView does not receive it, so call this after
	 * initVideoView.
	 */
	public void setOnPlayerStatusListener(BasePlayerStatusListener listener){
		if(videoView != null){
			videoView.setStatusListener(listener);
		}
	}
	
	public void setOnDownloadListener(OnDownloadListener listener){
		downloadListener = listener;
	}
	
	public OnDownloadListener getOnDownloadListener(){
		return downloadListener;
	}
	
	/**
	 * Sends the current DLNASdkService.mDMRList to the new listener right away, so it starts with
	 * the known devices instead of waiting for a change.
	 */
	public void setOnDMCListener(OnDMCListener listener){
		this.dmcListener = listener;
		
		if(dmcListener != null){
			dmcListener.onDeviceListChanged(DLNASdkService.mDMRList);
		}
	}
	
	public OnDMCListener getOnDMCListener(){
		return dmcListener;
	}
	
	/**
	 * Like setOnDMCListener, but the new listener receives mDMSList.
	 */
	public void setOnDMPListener(OnDMPListener listener){
		this.dmpListener = listener;

		if(dmpListener != null){
			dmpListener.onDeviceListChanged(DLNASdkService.mDMSList);
		}
	}
	
	public OnDMPListener getOnDMPListener(){
		return dmpListener;
	}
	
	/**
	 * Unlike the DMC, DMP and DMT setters, this one makes no first call to the listener.
	 */
	public void setOnDMRListener(OnDMRListener listener){
		this.dmrListener = listener;
	}
	
	public OnDMRListener getOnDMRListener(){
		return dmrListener;
	}
	
	/**
	 * Sends the current mDMTList to the new listener right away.
	 */
	public void setOnDMTListener(OnDMTListener listener){
		this.dmtListener = listener;
		
		if(dmtListener != null){
			dmtListener.onDeviceListChanged(DLNASdkService.mDMTList);
		}
	}
	
	public OnDMTListener getOnDMTListener(){
		return dmtListener;
	}
	
	/*
	 * DLNA 应用接口
	 */
	public void refreshDLNADeviceList(){
		// Uses the context from init, so calling this before init passes a null context.
		DLNASdkUIReceiver.refreshDevices(context);
	}
	
	/**
	 * Applies the same checks and next-stream request as changeFt, but without a local view. The
	 * new playUrl is sent to the remote device instead. Because s_ft is shared, a change here also
	 * makes a later local changeFt to the same ft return early.
	 */
	public void DMC_ChangeFt(String deviceId, Integer ft){
		if(BipHelper.mHandle == 0){
			return;
		}
		if(BipHelper.s_ft == ft){
			return;
		}
		BipHelper.s_ft = ft;
		PPStreamingSDK.NextStreamingInfo nextInfo = new PPStreamingSDK.NextStreamingInfo();
		nextInfo.reasonType = 1;
		nextInfo.param = ft.toString();
		PPStreamingSDK.ResponseInfo responseInfo = new PPStreamingSDK.ResponseInfo();
		PPStreamingSDK.getNextStreaming(BipHelper.mHandle, nextInfo, responseInfo);
		PPStreamingSDK.freeMemory();
		
		DLNASdkUIReceiver.DMC_ChangeFt(context, deviceId, responseInfo.playUrl);
	}
	
	/**
	 * Queries like this one call DLNASdkService.getDLNASdk() directly and return the answer at
	 * once. Commands like DMC_SetURI go through DLNASdkUIReceiver with the init context.
	 */
	public String DMC_GetDeviceCapabilities(String deviceId){
		return DLNASdkService.getDLNASdk().GetDeviceCaps(deviceId);
	}
	
	public String DMC_GetProtocols(String deviceId){
		return DLNASdkService.getDLNASdk().GetProtocols(deviceId);
	}
	
	public String DMC_GetMediaUri(String deviceId){
		return DLNASdkService.getDLNASdk().GetMediaUri(deviceId);
	}
	
	public long DMC_GetVolume(String deviceId){
		return DLNASdkService.getDLNASdk().GetVolume(deviceId);
	}
	
	public boolean DMC_GetMute(String deviceId){
		return DLNASdkService.getDLNASdk().GetMute(deviceId);
	}
	
	public String DMC_GetTransportState(String deviceId){
		return DLNASdkService.getDLNASdk().GetTransportState(deviceId);
	}
	
	public long DMC_GetPosition(String deviceId){
		return DLNASdkService.getDLNASdk().GetPosition(deviceId);
	}
	
	/**
	 * Reports the device's total time as the duration.
	 */
	public long DMC_GetDuration(String deviceId){
		return DLNASdkService.getDLNASdk().GetTotalTime(deviceId);
	}
	
	public void DMC_SetURI(String deviceId, String fileUrl){
		DLNASdkUIReceiver.DMC_SetUri(context, deviceId, fileUrl);
	}
	
	public void DMC_Play(String deviceId){
		DLNASdkUIReceiver.DMC_Play(context, deviceId);
	}
	
	public void DMC_Pause(String deviceId){
		DLNASdkUIReceiver.DMC_Pause(context, deviceId);
	}
	
	public void DMC_Stop(String deviceId){
		DLNASdkUIReceiver.DMC_Stop(context, deviceId);
	}
	
	public void DMC_Seek(String deviceId, long position){
		DLNASdkUIReceiver.DMC_Seek(context, deviceId, position);
	}
	
	public void DMC_SetVolume(String deviceId, long volume){
		DLNASdkUIReceiver.DMC_SetVolume(context, deviceId, volume);
	}
	
	public void DMC_SetMute(String deviceId, boolean mute){
		DLNASdkUIReceiver.DMC_SetMute(context, deviceId, mute);
	}
	
	public void startHttpServer(int nPort){
		DLNASdkUIReceiver.StartHttpServer(context, nPort);
	}
	
	public void stopHttpServer(){
		DLNASdkUIReceiver.StopHttpServer(context);
	}
	
	public String getServerFileUrl(String filePath){
		return DLNASdkService.getDLNASdk().GetServerFileUrl(filePath);
	}
	
	public boolean DMP_Browse(String deviceId, String objectId, long startIndex, long requestCount, boolean isDirectory){
		return DLNASdkService.getDLNASdk().Browse(deviceId, objectId, startIndex, requestCount, isDirectory);
	}
	
	public void DMR_Play(){
		DLNASdkUIReceiver.DMR_Play(context);
	}
	
	public void DMR_Pause(){
		DLNASdkUIReceiver.DMR_Pause(context);
	}
	
	public void DMR_Stop(){
		DLNASdkUIReceiver.DMR_Stop(context);
	}
	
	public void DMR_Seek(long position){
		DLNASdkUIReceiver.DMR_Seek(context, position);
	}
	
	public void DMR_SetVolume(long volume){
		DLNASdkUIReceiver.DMR_SetVolume(context, volume);
	}
	
	public void DMR_SetMute(boolean mute){
		DLNASdkUIReceiver.DMR_SetMute(context, mute);
	}

	public void DMR_SetTotalTime(long totalTime){
		DLNASdkUIReceiver.DMR_SetTotalTime(context, totalTime);
	}
	
	public void DMS_AddVirtualPath(String path){
		DLNASdkUIReceiver.DMS_AddVirtualPath(context, path);
	}
	
	public void DMS_RemoveVirtualPath(String path){
		DLNASdkUIReceiver.DMS_RemoveVirtualPath(context, path);
	}
	
	public String DMS_GetVirtualPathUrl(String path){
		return DLNASdkService.getDLNASdk().GetVirtualPathUrl(path);
	}
	
	public void DMT_DisConnect(final String deviceId){
		DLNASdkUIReceiver.DMT_senderDisconnect(context, deviceId);
	}
	
	public void DMT_Connect(final String deviceId){
		DLNASdkUIReceiver.DMT_senderConnect(context, deviceId);
	}
	
	public void DMT_AddTransportFile(String deviceId, String fileUrl, String fileName, String mimeType,
			String title, boolean isImage){
		DLNASdkUIReceiver.DMT_senderAddTransportFile(context, deviceId, fileUrl, fileName, mimeType, title, isImage);
	}
	
	public void DMT_RemoveTransportFile(String deviceId, String fileHash){
		DLNASdkUIReceiver.DMT_senderRemoveTransportFile(context, deviceId, fileHash);
	}
	
	/**
	 * Returns null when the file is unknown. Otherwise it returns a new object holding four copied
	 * transport fields, so the caller's changes do not reach the object returned by getDLNASdk.
	 */
	public DLNASdkMTFileInfo DMT_GetTransportFileInfo(String deviceId, String fileHash){
		DLNASdkMTFileInfo mtFileInfo = DLNASdkService.getDLNASdk().GetTransportFileInfo(deviceId, fileHash);
		if(mtFileInfo == null){
			return null;
		}
		
		DLNASdkMTFileInfo fileInfo = new DLNASdkMTFileInfo();
		fileInfo.TransportState = mtFileInfo.TransportState;
		fileInfo.TransportSpeed = mtFileInfo.TransportSpeed;
		fileInfo.TransportTotalSize = mtFileInfo.TransportTotalSize;
		fileInfo.TransportReceiveSize = mtFileInfo.TransportReceiveSize;
		
		return fileInfo;
	}
	
	/**
	 * fileInfo must be non-null; only its four transport fields are sent.
	 */
	public void DMT_UpdateTransportInfo(String deviceId, DLNASdkMTFileInfo fileInfo){
		DLNASdkUIReceiver.DMT_receiverUpdateTransportFile(context, deviceId,  fileInfo.TransportState, fileInfo.TransportSpeed, fileInfo.TransportTotalSize, fileInfo.TransportReceiveSize);
	}
	
	/**
	 * Needs init to have run first, because account is created there. The context passed in here,
	 * not the one from init, goes to the account.
	 */
	public void Account_init(Context context, AccountListener listener)
	{
		account.init(context, listener);
	}
	
	public void Account_queryUserName(String userName)
	{
		account.queryUserName(userName);
	}
	
	public void Account_sendAuthCode(String phone)
	{
		account.sendAuthCode(phone);
	}
	
	public void Account_register(String userName, String password, String authCode)
	{
		account.register(userName, password, authCode);
	}
	
	public void Account_login(String userName, String password)
	{
		account.login(userName, password);
	}
	
	public void Account_getUserInfo(String userName, String token)
	{
		this.account.getUserInfo(userName, token);
	}
	
	public void Account_getUserScore(String userName, String token)
	{
		this.account.getUserScore(userName, token);
	}
	
	// 取流失败时通知播放器和回调
	private void notifyStreamingError(){
		// Reports the failure to two places: the view's status listener with ERROR_STREAMINGSDK,
		// and streamingListener with responseInfo.bipInfo. The second call reads the responseInfo
		// field, which must be non-null whenever a streaming listener is set.
		if(videoView != null){
			videoView.getPlayStatusListener().onError(ERROR_STREAMINGSDK, 0, 0);
		}
		if(streamingListener != null){
			streamingListener.onFailed(0, responseInfo.bipInfo);
		}
	}
	
	// 取流失败时关闭流并通知
	static void closeStreaming(PPTVSdk sdk){
		// The BipHelper stream is closed before the listeners are told, so their callbacks run
		// after the stream is already closed.
		BipHelper.closeStreamSDK();
		sdk.notifyStreamingError();
	}
	
	// 解析流SDK返回的xml
	static BoxPlay2 parseBoxPlay(Context ctx, String xml){
		// A new BoxPlayHandler2 is built for each call, so no parse state is shared between calls.
		return new BoxPlayHandler2(ctx).parseXMLforStreamSDK(xml);
	}
}
