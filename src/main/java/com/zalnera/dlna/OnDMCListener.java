package com.zalnera.dlna;

/**
 * DMC 回调接口，该接口实现了应用程序接收所连接的设备事件的统一入口。 其中[UDN] 为所连接的设备的UDN
 * 
 */
public interface OnDMCListener extends OnDLNADeviceListener {
	/**
	 * 音量改变回调，UDN ：设备的UDN，volume ：音量的大小
	 */
	public void onVolumeChanged(String udn, long volume);

	/**
	 * 静音状态改变回调
	 * 
	 * @param isMute
	 */
	public void onMuteChanged(String udn, boolean isMute);

	/**
	 * PlayState 改变回调
	 */
	public void onPlayStateChanged(String udn, String playState);

	/**
	 * 播放URL 改变回调
	 */
	public void onPlayUrlChanged(String udn, String url);

	/**
	 * 获取所连接设备的CAPS 信息
	 */
	public void onGetCaps(String udn, String contentFormat);

	/**
	 * 回调DMC 中SetUrl 方法
	 */
	public void onSetUrl(String udn, long result);
	
	/**
	 * Progress for device udn, passing time and total as ints, unlike the long volume and result
	 * values above.
	 */
	public void onProgressUpdate(String udn, int time, int total);
}
