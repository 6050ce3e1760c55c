/*
 * One callback per renderer command: set URI, play, pause, stop, seek, volume and mute; none of
 * them takes a device UDN.
 */
package com.zalnera.dlna;

/**
 * DMR 回调接口，该接口实现了应用程序接收所连接的设备事件的统一入口。
 */
public interface OnDMRListener {

	public void onSetURI(String url, String protocolInfo, String title, int type);

	public void onPlay();

	public void onPause();

	public void onStop();

	public void onSeek(long npt);

	public void onSetVolume(long vol);

	public void onSetMute(boolean isMute);

}
