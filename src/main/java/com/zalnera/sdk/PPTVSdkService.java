/*
 * Bound Android service that owns one lazily created PPTVSdk and exposes its playback, DLNA, HTTP
 * server and account calls as thin wrappers. Clients bind, reach the service through
 * PPTVSdkBinder, and must call init before most wrappers do anything; until then each either does
 * nothing or returns a fixed default such as null, 0, -1, false or an empty string. Between
 * onCreate and onDestroy a connectivity receiver posts each broadcast's NetworkInfo to
 * NetworkStateHandler. Streaming results reach the client's OnStreamingListener through a
 * StreamingListenerForwarder that play installs on the sdk.
 */
package com.zalnera.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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

public class PPTVSdkService extends Service{
	/**
	 * Created by the first init call and reused by later ones; the null checks in the wrappers
	 * below test this field.
	 */
	private PPTVSdk sdk = null;		
	Context context = null;
	/**
	 * Stored even before init and read by StreamingListenerForwarder on each callback, so
	 * replacing it redirects the results of a play already started.
	 */
	OnStreamingListener streamingListener = null;
	
	/**
	 * Created during field initialization, so it uses the looper of the thread constructing the
	 * service.
	 */
	Handler handler = new NetworkStateHandler(this);
	
	@Override
	public IBinder onBind(Intent intent){
		// Each bind gets a new binder, and every one leads back to this same service instance.
		return new PPTVSdkService.PPTVSdkBinder(); 
	}
	
	@Override
	public void onCreate(){	
		super.onCreate();	
		
		IntentFilter mFilter = new IntentFilter();		
		// The receiver is an instance field, so it already exists when onCreate registers it here.
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, mFilter);
	};

    @Override
    @Deprecated
	public void onStart(Intent intent, int startId){
	    super.onStart(intent, startId);
	};

	@Override
	public boolean onUnbind(Intent intent){
		return super.onUnbind(intent);

	}

	@Override
	public void onRebind(Intent intent){
		super.onRebind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		
		if (receiver != null){
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; catching it keeps onDestroy from failing.
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A second call reuses the existing PPTVSdk and runs its init again. Exceptions from
	 * PPTVSdk.init reach the caller, but the sdk object is kept, so later wrappers still call into
	 * it.
	 */
	public void init(Context context, String url, String param, String libpath) throws Exception{
		if(null == sdk){
		    sdk = new PPTVSdk();   
		}
		this.sdk.init(context, url, param, libpath);
	}
	
	/**
	 * The sdk reference is kept, so wrappers keep delegating to it after unit.
	 */
	public void unit(){
		if(null != sdk){
			this.sdk.unit();
		}
	}	
	
	
	public void ResumeOrPause(boolean resume){
		if(null != sdk){
			this.sdk.ResumeOrPause(resume);
		}
	}

	/*
	 * 注册监听后，需要在创建类里实现该接口，片源数据将通过回调
	 * 返回给调用者
	 */
	public void setOnStreamingListener(OnStreamingListener listener){
		// Not passed to the sdk here; play wires it in through StreamingListenerForwarder.
		this.streamingListener = listener;
	}
	
	/*
	 * 注册播发器监听后，其所回调函数都将通过该接口回调出，调用者可以根据需求
	 * 自行实现里面定义的接口函数
	 */
	public void setOnPlayerStatusListener(BasePlayerStatusListener listener){
		// Before init the listener is dropped, not kept for a later init; the same holds for the
		// other listener setters below.
		if(sdk != null){
			this.sdk.setOnPlayerStatusListener(listener);
		}
	}
	
	public void DisableUpload(boolean bDisable){
		if(sdk != null){
			this.sdk.DisableUpload(bDisable);
		}
	}
	
	public void openP2PNetwork(){
		if(sdk != null){
			this.sdk.openP2PNetwork();
		}
	}
	
	public void closeP2PNetwork(){
		if(sdk != null){
			this.sdk.closeP2PNetwork();
		}
	}
	
	/*
	 * 框架下载恢复监听
	 */
	public void setOnDownloadListener(OnDownloadListener listener){
		if(sdk != null){
			this.sdk.setOnDownloadListener(listener);
		}
	}
	
	public OnDownloadListener getOnDownloadListener()
	{
		if(sdk == null)
		{
			return null;
		}
		return sdk.getOnDownloadListener();
	}
	
	/*
	 * 设置控制点监听
	 */
	public void setOnDMCListener(OnDMCListener listener){
		if(sdk != null){
			this.sdk.setOnDMCListener(listener);
		}
	}
	
	/*
	 * 控制点监听获取
	 */
	public OnDMCListener getOnDMCListener(){
		if(sdk == null){
			return null;
		}
		return this.sdk.getOnDMCListener();
	}
	
	/*
	 * 设置控制点播放监听回调
	 */
	public void setOnDMPListener(OnDMPListener listener) {
        if(sdk != null) {
            sdk.setOnDMPListener(listener);
        }
	}
	
	/*
	 * 获取控制点播放监听回调
	 */
	public OnDMPListener getOnDMPListener(){
		if(sdk == null){
			return null;
		}
		return this.sdk.getOnDMPListener();
	}
	
	/*
	 * 设置控制点播放渲染监听回调
	 */
	public void setOnDMRListener(OnDMRListener listener){
		if(sdk != null){
			this.sdk.setOnDMRListener(listener);
		}
	}
	
	/*
	 * 获取控制点播放渲染监听回调
	 */
	public OnDMRListener getOnDMRListener(){
		if(sdk == null){
			return null;
		}
		return this.sdk.getOnDMRListener();
	}
	
	/*
	 * 设置DMT监听回调
	 */
	public void setOnDMTListener(OnDMTListener listener){
		if(sdk != null){
			this.sdk.setOnDMTListener(listener);
		}
	}
	
	/*
	 * 获取DMT监听回调
	 */
	public OnDMTListener getOnDMTListener(){
		if(sdk == null){
			return null;
		}
		return this.sdk.getOnDMTListener();
	}

	/*
	 * 使用内置播放器进行播放，需要先进行初始化
	 * 需要传递界面渲染参数，如imageView进来
	 */	
	public void initVideoView(Context context,PPTVVideoView zalneraPlayer ,ImageView view){
		if(sdk != null){
			this.sdk.initVideoView(context, zalneraPlayer, view);
		}
		
	}
	
	public void unInitVideoView(){
		if(sdk != null){
			this.sdk.unInitVideoView();
		}		
	}
	
	/*
	 * 启动播放，需要传递视频播放拼接地址mLink
	 */
	public boolean play(Context context, String mLink) throws Exception{
		// Needs both init and a non-null context, otherwise it returns false without throwing;
		// exceptions from PPTVSdk.play reach the caller.
		if(sdk != null && context != null){
			// With a video view attached the sdk's current streaming listener is left as it is;
			// only without one is the forwarder installed.
			if(sdk.getVideoView() != null){}else{
				sdk.setOnStreamingListener(new StreamingListenerForwarder(this));}
			return this.sdk.play(context,mLink);
		}
		return false;
		
	}
	
	/*
	 * 获取当前片源的ft，未初始化时返回null
	 */
	public Integer getCurrentFt(){
		if(null != sdk){
			return this.sdk.getCurrentFt();
		}else{
			return null;
		}
	}
	
	/*
	 * 获取当前片源包含的清晰度列表，未初始化时返回null
	 */
	public List<Integer> getFtList(){
		if(null != sdk){
			return this.sdk.getFtList();
		}else{
			return null;
		}
	}	
	
	/*
	 * 播放过程中，切换片源
	 */
	public void changeFt(Integer ft){
		if(null != sdk){
			this.sdk.changeFt(ft);
		}
	}

	/*
	 * 获取当前ScaleType
	 */
	public Integer getCurrentScaleType(){
		if(null!=sdk){
			return this.sdk.getCurrentScaleType();
		}else{
			return null;
		}
	}
	
	/*
	 * 获取ScaleType列表,判断框架当前支持类型
	 */
	public List<Integer> getScaleTypeList(){
		if(null!=sdk){
			return this.sdk.getScaleTypeList();
		}else{
			return null;
		}
	}
	
	/*
	 * 设置ScaleType
	 */
	public void changeScaleType(Integer scaleType){
		if(null != sdk){
			this.sdk.changeScaleType(scaleType);
		}
	}
	
	/*
	 * 获取视频时长
	 */
	public long getDuration() {
		// Returns 0 before init, which the caller cannot tell apart from a zero duration reported
		// by the sdk.
		if(null == sdk){
			return 0;
		}else{
			return this.sdk.getDuration();
		}
	}

	/*
	 * 获取当前进度
	 */
	public long getRelTime() {
		if(null == sdk){
			return 0;
		}else{
			return this.sdk.getRelTime();
		}
	}

	/*
	 * 获取快进快退后，时长相对时间（0~）
	 */
	public long getAbsTime() {
		if(null == sdk){
			return 0;
		}else{
			return this.sdk.getAbsTime();
		}
	}
	
	/*
	 * 获取当前播放器状态
	 * 
	 */
	public int getPlayState() {
		// -1 marks the case with no sdk; states from the sdk pass through unchanged.
		if(null != sdk){
			return this.sdk.getPlayState();
		}else{
			return -1;
		}
	}
	
	public void startDownloadTask(String taskId)
	{
	}
	
	public void stopDownloadTask(String taskId)
	{
		
	}
	
	public void removeDownloadTask(String taskId, boolean isDelete)
	{
	}

	/*
	 * 播放器相关，播放，暂停，停止，续播，前后快进快退 
	*/
	public void resume() {
		if(null != sdk){
			this.sdk.resume();
		}
	}
	
	public void replay() {
		if(null != sdk){
			this.sdk.replay();
		}
	}

	public void pause() {
		if(null != sdk){
			this.sdk.pause();
		}
	}

	public void stop(boolean force) {
		if(null != sdk){
			this.sdk.stop(force);
		}
	}

	public void seek(int seconds) {
		if(null!=sdk){
			this.sdk.seek(seconds);
		}
	}
	
	public void autoSkip(boolean isAutoSkip){
		if(null != sdk){
			sdk.autoSkip(isAutoSkip);
		}
	}
	
	public void skipAd(){
		if(null != sdk){
			sdk.skipAd();
		}
	}	
	
	public void playAdDetail(){
		if(null != sdk){
			sdk.playAdDetail();
		}
	}
	
	/*
	 * 刷新DLNA设备列表
	 */
	public void refreshDLNADeviceList(){
		if(null != sdk){
			sdk.refreshDLNADeviceList();
		}
	}
	
	/*
	 * 跟随视频切换片源
	 */
	public void DMC_ChangeFt(String strUDN, Integer ft){
		if(null != sdk){
			sdk.DMC_ChangeFt(strUDN, ft);
		}
	}
	
	/*
	 * 获取在线设备的播放能力
	 */
	public String DMC_GetDeviceCapabilities(String strUDN){
		// Returns null before init, as do the other string getters in this group except
		// DMC_GetTransportState.
		if(null != sdk)
			return sdk.DMC_GetDeviceCapabilities(strUDN);
		else
			return null;			
	}
	
	/*
	 * 获取设备的协议族
	 */
	public String DMC_GetProtocols(String strUDN){
		if(null != sdk)
			return sdk.DMC_GetProtocols(strUDN);
		else
			return null;
	}
	
	/*
	 * 获取设备当前的MediaUri
	 */
	public String DMC_GetMediaUri(String strUDN){
		if(null != sdk)
			return sdk.DMC_GetMediaUri(strUDN);
		else
			return null;
	}
	
	/*
	 * 获取音量
	 */
	public long DMC_GetVolume(String strUDN){
		if(null != sdk)
			return sdk.DMC_GetVolume(strUDN);
		else
			return 0;
	}
	
	/*
	 * 获取是否静音
	 */
	public boolean DMC_GetMute(String strUDN){
		if(null != sdk)
			return sdk.DMC_GetMute(strUDN);
		else
			return false;
	}
	
	/*
	 * 获取当前播发状态
	 */
	public String DMC_GetTransportState(String strUDN){
		// Unlike the other DMC string getters, this returns an empty string rather than null
		// before init.
		if(null != sdk)
			return sdk.DMC_GetTransportState(strUDN);
		else
			return "";
	}
	
	/*
	 * 获取媒体查看进度
	 */
	public long DMC_GetPosition(String strUDN){
		if(null != sdk)
			return sdk.DMC_GetPosition(strUDN);
		else
			return 0;
	}
	
	/*
	 * 获取播放总时长
	 */
	public long DMC_GetDuration(String strUDN){
		if(null != sdk)
			return sdk.DMC_GetDuration(strUDN);
		else
			return 0;
	}
	
	/*
	 * 设置Uri到远端渲染器
	 */
	public void DMC_SetURI(String strUDN, String strURI){
		if(null != sdk)
			sdk.DMC_SetURI(strUDN, strURI);
	}
	
	/*
	 * 远程渲染开始播放
	 */
	public void DMC_Play(String strUDN){
		if(null != sdk)
			sdk.DMC_Play(strUDN);
	}
	
	/*
	 * 远程渲染暂停播放
	 */
	public void DMC_Pause(String strUDN){
		if(null != sdk)
			sdk.DMC_Pause(strUDN);
	}
	
	/*
	 * 远程渲染停止播放
	 */
	public void DMC_Stop(String strUDN){
		if(null != sdk)
			sdk.DMC_Stop(strUDN);
	}

	public void DMC_Seek(String strUDN, long position){
		if(null != sdk)
			sdk.DMC_Seek(strUDN, position);
	}
	
	/*
	 * 远程渲染的音量控制
	 */
	public void DMC_SetVolume(String strUDN, long volume){
		if(null != sdk)
			sdk.DMC_SetVolume(strUDN, volume);
	}
	
	/*
	 * 远程设备静音
	 */
	public void DMC_SetMute(String strUDN, boolean mute){
		if(null != sdk)
			sdk.DMC_SetMute(strUDN, mute);
	}
	
	/************************************************************************/
	/*DMS模块*/
	/************************************************************************/
	
	public void startHttpServer(int port){
		if(null != sdk){
			sdk.startHttpServer(port);
		}
	}
	
	/*
	 * 停止DMS Server服务
	 */
	public void stopHttpServer(){
		if(null != sdk){
			sdk.stopHttpServer();
		}
	}
	
	/*
	 * 由于安卓系统只能提供文件整路径，对该文件提供可供远程访问的http路径
	 * 入参：文件整路径
	 * 返回：该服务有效的http访问接口
	 */
	public String getServerFileUrl(String filePath){
		// Returns an empty string before init, so callers need no null check.
		if(null != sdk)
			return sdk.getServerFileUrl(filePath);
		else
			return "";
	}
	
	
	/************************************************************************/
	/*DMP模块*/
	/************************************************************************/
	public boolean DMP_Browse(String udn, String objectid, long index, long count, boolean bDirectory){
		// Returns false before init without browsing; index, count and bDirectory go to the sdk
		// unchanged.
		if(null != sdk)
			return sdk.DMP_Browse(udn, objectid, index, count, bDirectory);		
		else
			return false;
	}
	
	/************************************************************************/
	/*DMR模块*/
	/************************************************************************/	
	public void DMR_Play(){
		if(null != sdk)
			sdk.DMR_Play();
	}
	
	public void DMR_Pause(){
		if(null != sdk)
			sdk.DMR_Pause();
	}
	
	public void DMR_Stop(){
		if(null != sdk)
			sdk.DMR_Stop();
	}
	
	public void DMR_Seek(long position){
		if(null != sdk)
			sdk.DMR_Seek(position);
	}
	
	public void DMR_SetVolume(long vol){
		if(null != sdk)
			sdk.DMR_SetVolume(vol);
	}
	
	public void DMR_SetMute(boolean mute){
		if(null != sdk)
			sdk.DMR_SetMute(mute);
	}
	
	public void DMR_SetTotalTime(long totaltime){
		if(null != sdk)
			sdk.DMR_SetTotalTime(totaltime);
	}
	
	/************************************************************************/
	/*DMS模块*/
	/************************************************************************/
	public void DMS_AddVirtualPath(String path)
	{
		if(null != sdk)
			sdk.DMS_AddVirtualPath(path);
	}

	public void DMS_RemoveVirtualPath(String path)
	{
		if(null != sdk)
			sdk.DMS_RemoveVirtualPath(path);
	}
	
	public String DMS_GetVirtualPathUrl(String path)
	{
		if(null != sdk)
			return sdk.DMS_GetVirtualPathUrl(path);
		else
			return "";
	}
	
	/************************************************************************/
	/*DMT模块*/
	/************************************************************************/
	public void DMT_DisConnect(String strUdn)
	{
		if(null != sdk)
			sdk.DMT_DisConnect(strUdn);
	}
	
	public void DMT_Connect(String strUdn)
	{
		if(null != sdk)
			sdk.DMT_Connect(strUdn);
	}
	
	public void DMT_AddTransportFile(String strUdn, String fileUrl, String fileName, String mimeType, String title, boolean isImage)
	{
		if(null != sdk)
			sdk.DMT_AddTransportFile(strUdn, fileUrl, fileName, mimeType, title, isImage);
			
	}
	
	public void DMT_RemoveTransportFile(String strUdn,String fileHash)
	{
		if(null != sdk)
			sdk.DMT_RemoveTransportFile(strUdn, fileHash);
	}
	
	public DLNASdkMTFileInfo DMT_GetTransportFileInfo(String strUdn, String fileHash)
	{
		if(null != sdk)
			return sdk.DMT_GetTransportFileInfo(strUdn, fileHash);
		else
			return null;
	}
	
	public void DMT_UpdateTransportInfo(String strUdn, DLNASdkMTFileInfo fileInfo)
	{
		if(null != sdk)
			sdk.DMT_UpdateTransportInfo(strUdn, fileInfo);
	}
	
	/************************************************************************/
	/*Account*/
	/************************************************************************/
	public void Account_init(Context context, AccountListener listener){
		// Does nothing before init, and the listener is not kept for a later init; each account
		// call below is dropped the same way.
		if(null != sdk){
			sdk.Account_init(context, listener);
		}
	}
	
	/*
	 * 查询用户是否存在
	 */
	public void Account_queryUserName(String userName){
		if(null != sdk){
			sdk.Account_queryUserName(userName);
		}
	}
	
	/*
	 * 发送短信验证码给用户
	 */
	public void Account_sendAuthCode(String phoneNum){
		if(null != sdk){
			sdk.Account_sendAuthCode(phoneNum);
		}
	}
	
	/*
	 * 提交注册用户信息
	 */
	public void Account_register(String userName, String password, String authCode){
		if(null != sdk){
			sdk.Account_register(userName, password, authCode);
		}
	}
	
	/*
	 * 登陆用户账户
	 */
	public void Account_login(String userName, String password){
		if(null != sdk){
			sdk.Account_login(userName, password);
		}
	}
	
	/*
	 * 拉取用户详细信息
	 */
	public void Account_getUserInfo(String PPName, String token){
		if(null != sdk){
			sdk.Account_getUserInfo(PPName, token);
		}
	}
	
	/*
	 * 拉取用户积分信息
	 */
	public void Account_getUserScore(String PPName, String token){
		if(null != sdk){
			sdk.Account_getUserScore(PPName, token);
		}
	}
	
	/**
	 * Holds no state of its own; it only leads back to the enclosing service instance.
	 */
	public class PPTVSdkBinder extends Binder {   

		/**
		 * Package-private. Only callers in com.zalnera.sdk can reach the service instance. Casting
		 * the IBinder to this type works only for a bind within the same process.
		 */
		PPTVSdkService getService(){
			return PPTVSdkService.this; 			
		}
    } 
	
	/**
	 * Runs on each connectivity change and only repackages the NetworkInfo extra as a handler
	 * message.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra may be absent, giving a null obj that NetworkStateHandler skips.
			NetworkInfo mNetInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			Message msg = handler.obtainMessage();
			msg.obj = mNetInfo;
			// A zero delay queues the message behind those already pending on the handler's looper
			// instead of handling it inline.
			handler.sendMessageDelayed(msg, 0);
		}
	};	
	
}
