/*
 * Wraps a bound SDK service behind one lazily created, process-wide manager, so callers can drive
 * playback, downloads, DLNA roles (DMC, DMP, DMR, DMS, DMT), an HTTP file server and account calls
 * through a single object. init stores the context and startup strings. bindService then uses that
 * stored context to bind by action within the app's own package, so init must run before
 * bindService. Apart from init and the bind calls, every method forwards to mPPTVSdkService only
 * when that reference is non-null; otherwise it does nothing or returns a fixed default (null, 0,
 * false, or -1 for the play state). unbindService clears the reference, after which all calls fall
 * back to those defaults.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;
import android.widget.ImageView;

import com.zalnera.account.AccountListener;
import com.zalnera.dlna.DLNASdkMTFileInfo;
import com.zalnera.dlna.OnDMCListener;
import com.zalnera.dlna.OnDMPListener;
import com.zalnera.dlna.OnDMRListener;
import com.zalnera.dlna.OnDMTListener;
import com.zalnera.download.OnDownloadListener;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;

import java.util.List;

public class PPTVSdkMgr {

	/**
	 * Package-private and starts null; every wrapper below treats null as not connected.
	 * SdkServiceConnection lives in this same package and is handed this manager, so it can reach
	 * the field directly.
	 */
	PPTVSdkService mPPTVSdkService = null;

	/**
	 * Filled by init and kept between calls: bindService reads mContext, and init hands mUrl,
	 * mParam and mLibpath on to the service.
	 */
	Context mContext = null;// 上下文
	String mUrl = null;// 地址
	String mParam = null;// 参数
	String mLibpath = null;// 库路径

	/**
	 * Gets onInitBegin on every init call, but onInitEnd only when a service was connected at that
	 * moment.
	 */
	PPTVSdkStatusListener mListener = null;// 初始化监听事件

	/**
	 * Created on first use by getInstance while holding the class lock, so concurrent first calls
	 * still share one instance.
	 */
	private static PPTVSdkMgr mPPTVSdkMgr = null;

	public synchronized static PPTVSdkMgr getInstance() {
		if (mPPTVSdkMgr == null) {
			mPPTVSdkMgr = new PPTVSdkMgr();
		}
		return mPPTVSdkMgr;
	}

	/**
	 * Created once per manager and passed to both bindService and unbindService; Android
	 * identifies a binding by this object, so unbinding needs the very instance that was bound.
	 */
	ServiceConnection mServiceConnection = new SdkServiceConnection(this);

	/*****************************************************************************************************************
	 **** PPTVSdkService Binder
	 */

	// 连接远程服务
	public boolean bindService(String remoteAction) {
		// The intent names only an action; setPackage limits resolution to this application's own
		// package, which also meets Android's rule that service binding needs an explicit intent.
		Intent cIntent = new Intent();
		cIntent.setAction(remoteAction);
		cIntent.setPackage(mContext.getPackageName());
		// Binding through the application context keeps the connection independent of the calling
		// Activity's lifecycle. BIND_AUTO_CREATE starts the service if it isn't running. A true
		// result only means the request was accepted; the connection arrives later, so the
		// wrappers may still see a null service right after this returns.
		return mContext.getApplicationContext().bindService(cIntent,
				mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	// 和远程服务断开连接
	public void unbindService() {
		// Android throws IllegalArgumentException when the connection isn't bound, and a null
		// mContext throws NullPointerException. Both are logged and swallowed, and in either case
		// the reset below is skipped, so mPPTVSdkService keeps its old value.
		try {
			mContext.getApplicationContext().unbindService(mServiceConnection);
			mPPTVSdkService = null;
		} catch (Exception e) {
			Log.e("pptv_sdk", e.toString());
		}
	}

	/*****************************************************************************************************************
	 **** Method
	 */

	// 初始化视频播放框
	public void initVideoView(Context context, PPTVVideoView videoView,
			ImageView logo) {
		// Before the service connects this silently does nothing, so a view set up too early stays
		// uninitialized with no error; the same holds for every void wrapper below.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.initVideoView(context, videoView, logo);
		}
	}

	// 取消初始化视频播放框
	public void unInitVideoView() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.unInitVideoView();
		}
	}

	// 初始化
	public void init(Context context, String url, String param, String libpath,
			PPTVSdkStatusListener listener) {
		Log.e("pptv_sdk", "context=" + context + ", url=" + url + ", param="
				+ param + " , libpath=" + libpath);
		// Stored first so that a later bindService has a context even when no service is connected
		// yet and the rest of init is skipped.
		this.mContext = context;
		this.mUrl = url;
		this.mParam = param;
		this.mLibpath = libpath;
		this.mListener = listener;

		// Stays -1 if the service call throws and becomes 0 only after it returns normally, so
		// onInitEnd receives 0 for success and -1 for failure.
		int initRet = -1;

		if (mListener != null) {
			mListener.onInitBegin();
		}

		// With no connected service the values are still stored, but onInitEnd is never sent, so
		// the listener sees onInitBegin without a matching end.
		if (mPPTVSdkService != null) {
			try {
				mPPTVSdkService.init(mContext, mUrl, mParam, mLibpath);
				initRet = 0;
			} catch (Exception e) {
				// Not rethrown: the caller learns of the failure only through the -1 passed to
				// onInitEnd, or not at all when no listener was given.
				e.printStackTrace();
				Log.e("pptv_sdk", "mPPTVSdkService.init failed: " + e.toString());
			}

			if (mListener != null) {
				mListener.onInitEnd(initRet);
			}
		}
	}

	// 反初始化
	public void unit() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.unit();
		}
	}

	// 禁用上传
	public void DisableUpload(boolean bDisable) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DisableUpload(bDisable);
		}
	}

	// 暂停恢复
	public void ResumeOrPause(boolean bResume) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.ResumeOrPause(bResume);
		}
	}

	// 打开/关闭P2P网络
	public void openP2PNetwork() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.openP2PNetwork();
		}
	}

	public void closeP2PNetwork() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.closeP2PNetwork();
		}
	}

	// 设置OnStreamingListener监听事件
	public void setOnStreamingListener(OnStreamingListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnStreamingListener(l);
		}
	}

	// 设置OnPlayerStatusListener监听事件
	public void setOnPlayerStatusListener(BasePlayerStatusListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnPlayerStatusListener(l);
		}
	}

	// 设置OnDownloadListener监听事件
	public void setOnDownloadListener(OnDownloadListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnDownloadListener(l);
		}
	}

	// 获取OnDownloadListener监听事件
	public OnDownloadListener getOnDownloadListener() {
		// Returns null when unconnected; the DMC, DMP, DMR and DMT listener getters below follow
		// the same rule.
		if (null != mPPTVSdkService) {
			return mPPTVSdkService.getOnDownloadListener();
		}

		return null;
	}

	// 设置OnDMCListener监听事件
	public void setOnDMCListener(OnDMCListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnDMCListener(l);
		}
	}

	// 获取OnDMCListener监听事件
	public OnDMCListener getOnDMCListener() {
		if (null != mPPTVSdkService) {
			return mPPTVSdkService.getOnDMCListener();
		}

		return null;
	}

	// 设置OnDMPListener监听事件
	public void setOnDMPListener(OnDMPListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnDMPListener(l);
		}
	}

	// 获取OnDMPListener监听事件
	public OnDMPListener getOnDMPListener() {
		if (null != mPPTVSdkService) {
			return mPPTVSdkService.getOnDMPListener();
		}

		return null;
	}

	// 设置OnDMRListener监听事件
	public void setOnDMRListener(OnDMRListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnDMRListener(l);
		}
	}

	// 获取OnDMRListener监听事件
	public OnDMRListener getOnDMRListener() {
		if (null != mPPTVSdkService) {
			return mPPTVSdkService.getOnDMRListener();
		}

		return null;
	}

	// 设置OnDMTListener监听事件
	public void setOnDMTListener(OnDMTListener l) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.setOnDMTListener(l);
		}
	}
	
	// 获取OnDMTListener监听事件
	public OnDMTListener getOnDMTListener() {
		if (null != mPPTVSdkService) {
			return mPPTVSdkService.getOnDMTListener();
		}

		return null;
	}
	
	// 播放
	public boolean play(Context context, String playParam) throws Exception {
		// Returns false when unconnected instead of throwing; any exception from the service's
		// play reaches the caller through the throws clause.
		if (null == mPPTVSdkService) {
			return false;
		}

		return mPPTVSdkService.play(context, playParam);
	}

	// 获取当前码率
	public Integer getCurrentFt() {
		// Boxed so that null can mean not connected; unboxing the result straight into an int
		// would throw NullPointerException in that case.
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.getCurrentFt();
	}

	// 获取码率列表
	public List<Integer> getFtList() {
		// Null rather than an empty list when unconnected, so callers iterating the result must
		// check for null first.
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.getFtList();
	}

	// 设置码率
	public void changeFt(Integer ft) {
		if (null == mPPTVSdkService) {
			return;
		}

		mPPTVSdkService.changeFt(ft);
	}

	// 获取当前画面模式
	public Integer getCurrentScaleType() {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.getCurrentScaleType();
	}
	
	// 获取画面模式列表
	public List<Integer> getScaleTypeList() {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.getScaleTypeList();
	}
	
	// 设置画面模式
	public void changeScaleType(Integer scaleType) {
		if (null == mPPTVSdkService) {
			return;
		}

		mPPTVSdkService.changeScaleType(scaleType);
	}
	
	// 获取时长
	public long getDuration() {
		// 0 when unconnected, which can't be told apart from a genuine zero duration; getRelTime
		// and getAbsTime behave alike.
		if (null == mPPTVSdkService) {
			return 0;
		}

		return mPPTVSdkService.getDuration();
	}

	// 获取相对时间
	public long getRelTime() {
		if (null == mPPTVSdkService) {
			return 0;
		}
		
		return mPPTVSdkService.getRelTime();
	}
	
	// 获取绝对时间
	public long getAbsTime() {
		if (null == mPPTVSdkService) {
			return 0;
		}

		return mPPTVSdkService.getAbsTime();
	}
	
	// 获取状态
	public int getPlayState() {
		// -1 means not connected; any other value comes unchanged from the service.
		if (null == mPPTVSdkService) {
			return -1;
		}

		return mPPTVSdkService.getPlayState();
	}
	
	// 开始下载任务
	public void startDownloadTask(String infoHash) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.startDownloadTask(infoHash);
		}
	}
	
	// 停止下载任务
	public void stopDownloadTask(String infoHash) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.stopDownloadTask(infoHash);
		}
	}
	
	// 删除下载任务
	public void removeDownloadTask(String infoHash, boolean bDeleteFile) {
		// bDeleteFile is forwarded as given; this wrapper adds no confirmation or check.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.removeDownloadTask(infoHash, bDeleteFile);
		}
	}
	
	// 恢复
	public void resume() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.resume();
		}
	}
	
	// 重播
	public void replay() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.replay();
		}
	}
	
	// 暂停
	public void pause() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.pause();
		}
	}
	
	// 停止
	public void stop(boolean bForce) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.stop(bForce);
		}
	}
	
	// 跳转
	public void seek(int gotoTime) {
		// gotoTime is an int here, while DMC_Seek and DMR_Seek take long positions; the value is
		// forwarded without conversion.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.seek(gotoTime);
		}
	}
	
	// 视频广告跳过
	public void autoSkip(boolean autoSkip) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.autoSkip(autoSkip);
		}
	}
	
	// 跳过当前视频广告
	public void skipAd() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.skipAd();
		}
	}
	
	// 广告详情
	public void playAdDetail() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.playAdDetail();
		}
	}

	// 重新刷新DLNA设备列表
	public void refreshDLNADeviceList() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.refreshDLNADeviceList();
		}
	}

	// DMC设置码率
	public void DMC_ChangeFt(String deviceID, Integer currentFt) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_ChangeFt(deviceID, currentFt);
		}
	}
	
	// DMC获取设备能力
	public String DMC_GetDeviceCapabilities(String deviceID) {
		// Like the other DMC string getters below, returns null when unconnected, so a null result
		// doesn't by itself mean the device reported nothing.
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.DMC_GetDeviceCapabilities(deviceID);
	}
	
	// DMC获取设备协议
	public String DMC_GetProtocols(String deviceID) {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.DMC_GetProtocols(deviceID);
	}
	
	// DMC获取媒体路径
	public String DMC_GetMediaUri(String deviceID) {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.DMC_GetMediaUri(deviceID);
	}
	
	// DMC获取音量
	public long DMC_GetVolume(String deviceID) {
		// 0 when unconnected, the same value a muted-down device could report; DMC_GetMute
		// likewise gives false.
		if (null == mPPTVSdkService) {
			return 0;
		}

		return mPPTVSdkService.DMC_GetVolume(deviceID);
	}
	
	// DMC获取静音状态
	public boolean DMC_GetMute(String deviceID) {
		if (null == mPPTVSdkService) {
			return false;
		}

		return mPPTVSdkService.DMC_GetMute(deviceID);
	}
	
	// DMC获取传输状态
	public String DMC_GetTransportState(String deviceID) {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.DMC_GetTransportState(deviceID);
	}
	
	// DMC获取播放位置
	public long DMC_GetPosition(String deviceID) {
		// 0 when unconnected for both position and duration, so a progress ratio computed from
		// them would divide by zero.
		if (null == mPPTVSdkService) {
			return 0;
		}

		return mPPTVSdkService.DMC_GetPosition(deviceID);
	}
	
	// DMC获取播放时长
	public long DMC_GetDuration(String deviceID) {
		if (null == mPPTVSdkService) {
			return 0;
		}

		return mPPTVSdkService.DMC_GetDuration(deviceID);
	}
	
	// DMC设置URI
	public void DMC_SetURI(String deviceID, String url) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_SetURI(deviceID, url);
		}
	}
	
	// DMC播放
	public void DMC_Play(String deviceID) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_Play(deviceID);
		}
	}
	
	// DMC暂停
	public void DMC_Pause(String deviceID) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_Pause(deviceID);
		}
	}
	
	// DMC停止
	public void DMC_Stop(String deviceID) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_Stop(deviceID);
		}
	}
	
	// DMC跳转
	public void DMC_Seek(String deviceID, long position) {
		// Passed through unchanged as a long with no range check here; DMR_Seek behaves the same
		// way.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_Seek(deviceID, position);
		}
	}
	
	// DMC设置音量
	public void DMC_SetVolume(String deviceID, long volume) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_SetVolume(deviceID, volume);
		}
	}
	
	// DMC设置静音状态
	public void DMC_SetMute(String deviceID, boolean bMute) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMC_SetMute(deviceID, bMute);
		}
	}
	
	// 开启HTTP服务
	public void startHttpServer(int port) {
		// The port goes through unchecked; any range rule is left to the service.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.startHttpServer(port);
		}
	}
	
	// 关闭HTTP服务
	public void stopHttpServer() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.stopHttpServer();
		}
	}
	
	// 文件的共享地址
	public String getServerFileUrl(String filePath) {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.getServerFileUrl(filePath);
	}

	// DMP浏览设备文件
	public boolean DMP_Browse(String deviceID, String objectID, long startIndex, long requestCount, boolean isDirectChildren) {
		// False when unconnected; otherwise the service's own result is returned, with startIndex
		// and requestCount passed through unchanged.
		if (null == mPPTVSdkService) {
			return false;
		}

		return mPPTVSdkService.DMP_Browse(deviceID, objectID, startIndex, requestCount, isDirectChildren);
	}
	
	// DMR播放媒体文件
	public void DMR_Play() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_Play();
		}
	}
	
	// DMR暂停媒体文件
	public void DMR_Pause() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_Pause();
		}
	}
	
	// DMR停止媒体文件
	public void DMR_Stop() {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_Stop();
		}
	}
	
	// DMR跳转
	public void DMR_Seek(long position) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_Seek(position);
		}
	}
	
	// DMR设置音量
	public void DMR_SetVolume(long volume) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_SetVolume(volume);
		}
	}
	
	// DMR设置静音状态
	public void DMR_SetMute(boolean bMute) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_SetMute(bMute);
		}
	}
	
	// DMR设置媒体文件总时长
	public void DMR_SetTotalTime(long time) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMR_SetTotalTime(time);
		}
	}
	
	// DMS添加虚拟路径
	public void DMS_AddVirtualPath(String path) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMS_AddVirtualPath(path);
		}
	}
	
	// DMS删除虚拟路径
	public void DMS_RemoveVirtualPath(String path) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMS_RemoveVirtualPath(path);
		}
	}
	
	// DMS获取虚拟路径地址
	public String DMS_GetVirtualPathUrl(String path) {
		if (null == mPPTVSdkService) {
			return null;
		}

		return mPPTVSdkService.DMS_GetVirtualPathUrl(path);
	}
	
	// DMT连接中断
	public void DMT_DisConnect(String deviceID) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMT_DisConnect(deviceID);
		}
	}
	
	// DMT连接
	public void DMT_Connect(String deviceID) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMT_Connect(deviceID);
		}
	}
	
	// DMT添加传输文件
	public void DMT_AddTransportFile(String deviceID, String fileUrl, String fileName, String mimeType, String title, boolean isImage) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMT_AddTransportFile(deviceID, fileUrl, fileName, mimeType, title, isImage);
		}
	}
	
	// DMT删除传输文件
	public void DMT_RemoveTransportFile(String deviceID, String fileHash) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMT_RemoveTransportFile(deviceID, fileHash);
		}
	}
	
	// DMT查询传输文件信息
	public DLNASdkMTFileInfo DMT_GetTransportFileInfo(String deviceID, String fileHash) {
		// Null when unconnected, the only wrapper here that returns a DLNASdkMTFileInfo.
		if (null ==  mPPTVSdkService) {
			return null;
		}
		
		return mPPTVSdkService.DMT_GetTransportFileInfo(deviceID, fileHash);
	}
	
	// DMT更新文件信息
	public void DMT_UpdateTransportInfo(String deviceID, DLNASdkMTFileInfo info) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.DMT_UpdateTransportInfo(deviceID, info);
		}
	}

	// 加载账户系统
	public void Account_init(Context context, AccountListener l) {
		// Takes its own context, independent of the one stored by init, and forwards it without
		// keeping a copy in this manager.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_init(context, l);
		}
	}
	
	// 查询用户名
	public void Account_queryUserName(String userName) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_queryUserName(userName);
		}
	}
	
	// 发送验证码
	public void Account_sendAuthCode(String phone) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_sendAuthCode(phone);
		}
	}
	
	// 注册
	public void Account_register(String userName, String passWord, String authCode) {
		// Unlike init, this wrapper writes nothing to the log, so the password and code aren't
		// printed at this level.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_register(userName, passWord, authCode);
		}
	}
	
	// 登录
	public void Account_login(String userName, String password) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_login(userName, password);
		}
	}
	
	// 获取用户信息
	public void Account_getUserInfo(String userName, String token) {
		// Returns nothing; whatever the service produces for userName and token isn't passed back
		// through this method.
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_getUserInfo(userName, token);
		}
	}
	
	// 获取用户积分
	public void Account_getUserScore(String userName, String token) {
		if (null != mPPTVSdkService) {
			mPPTVSdkService.Account_getUserScore(userName, token);
		}
	}
}
