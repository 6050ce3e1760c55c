/*
 * Bridges the DLNA SDK's callbacks to the app. A device change updates one of three static maps,
 * and the changed map is handed on. Every other event goes unchanged to the DMC, DMP, DMR or DMT
 * listener, which is looked up on PPTVSdkMgr at the moment of the call. Listeners can therefore be
 * set or cleared at any time, and an event with no registered listener is dropped. The maps are
 * shared static state that listeners read directly.
 */
package com.zalnera.dlna;

import com.zalnera.sdk.PPTVSdkMgr;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the one DLNA SDK and takes its callbacks: it keeps the device lists (UDN to friendly
 * name; the DMC's renderers, the DMP's servers, the DMT's transport devices) and hands each event
 * to the listener registered on PPTVSdkMgr. The SDK calls back on the main looper.
 */
public class DLNASdkService implements DLNASdk.Callback {
	/**
	 * Insertion-ordered, so listeners see devices in the order they were first found; a device
	 * reported again keeps its place, because put on an existing key does not move it.
	 */
	public static final Map<String, String> mDMRList = new LinkedHashMap<String, String>();
	public static final Map<String, String> mDMSList = new LinkedHashMap<String, String>();
	public static final Map<String, String> mDMTList = new LinkedHashMap<String, String>();

	/**
	 * Static fields initialize in textual order, so the three maps already exist when this
	 * instance is created; the instance itself holds no state.
	 */
	private static final DLNASdk sdk = new DLNASdk(new DLNASdkService());

	public static DLNASdk getDLNASdk() {
		return sdk;
	}

	/**
	 * Looked up on every event instead of cached, so a listener set on PPTVSdkMgr after startup
	 * still receives the next event.
	 */
	private static OnDMCListener dmc() {
		return PPTVSdkMgr.getInstance().getOnDMCListener();
	}

	private static OnDMPListener dmp() {
		return PPTVSdkMgr.getInstance().getOnDMPListener();
	}

	private static OnDMRListener dmr() {
		return PPTVSdkMgr.getInstance().getOnDMRListener();
	}

	private static OnDMTListener dmt() {
		return PPTVSdkMgr.getInstance().getOnDMTListener();
	}

	@Override
	public void OnDeviceChanged(int type, String udn, String name) {
		// Any type other than DMR or DMS goes into the DMT list. For example, type DEVICE_DMS, udn
		// u1 and name Den put u1 to Den into mDMSList. The same call with a null name removes u1.
		// Removing an unknown udn changes nothing but is still reported.
		Map<String, String> list = type == DLNASdk.DEVICE_DMR ? mDMRList : type == DLNASdk.DEVICE_DMS ? mDMSList : mDMTList;
		if (name == null) {
			list.remove(udn);
		} else {
			list.put(udn, name);
		}
		onDeviceListChanged(list);
	}

	/** Hands a device list to the listener of its role. */
	@Override
	public void onDeviceListChanged(Map<String, String> list) {
		// The role is chosen by map identity, not content: DMR devices go to the DMC listener, DMS
		// devices to the DMP listener, and any other map to the DMT listener.
		OnDLNADeviceListener l = list == mDMRList ? dmc() : list == mDMSList ? dmp() : dmt();
		if (l != null) l.onDeviceListChanged(list);
	}

	// DMC: events of the renderer it controls
	@Override
	public void onVolumeChanged(String udn, long volume) {
		OnDMCListener l = dmc();
		if (l != null) l.onVolumeChanged(udn, volume);
	}

	@Override
	public void onMuteChanged(String udn, boolean isMute) {
		OnDMCListener l = dmc();
		if (l != null) l.onMuteChanged(udn, isMute);
	}

	@Override
	public void onPlayStateChanged(String udn, String playState) {
		OnDMCListener l = dmc();
		if (l != null) l.onPlayStateChanged(udn, playState);
	}

	@Override
	public void onPlayUrlChanged(String udn, String url) {
		OnDMCListener l = dmc();
		if (l != null) l.onPlayUrlChanged(udn, url);
	}

	@Override
	public void onGetCaps(String udn, String contentFormat) {
		OnDMCListener l = dmc();
		if (l != null) l.onGetCaps(udn, contentFormat);
	}

	@Override
	public void onSetUrl(String udn, long result) {
		OnDMCListener l = dmc();
		if (l != null) l.onSetUrl(udn, result);
	}

	@Override
	public void onProgressUpdate(String udn, int time, int total) {
		OnDMCListener l = dmc();
		if (l != null) l.onProgressUpdate(udn, time, total);
	}

	// DMP
	@Override
	public void onBrowse(boolean success, String udn, String objectID, long startIndex, long count,
			DLNASdkDMSItemInfo[] items) {
		OnDMPListener l = dmp();
		if (l != null) l.onBrowse(success, udn, objectID, startIndex, count, items);
	}

	@Override
	public void OnContainerChanged(String udn, String localUdn, String containerId) {
		OnDMPListener l = dmp();
		if (l != null) l.OnContainerChanged(udn, localUdn, containerId);
	}

	// DMR: commands from a controller
	@Override
	public void onSetURI(String url, String protocolInfo, String title, int type) {
		OnDMRListener l = dmr();
		if (l != null) l.onSetURI(url, protocolInfo, title, type);
	}

	@Override
	public void onPlay() {
		OnDMRListener l = dmr();
		if (l != null) l.onPlay();
	}

	@Override
	public void onPause() {
		OnDMRListener l = dmr();
		if (l != null) l.onPause();
	}

	@Override
	public void onStop() {
		OnDMRListener l = dmr();
		if (l != null) l.onStop();
	}

	@Override
	public void onSeek(long npt) {
		OnDMRListener l = dmr();
		if (l != null) l.onSeek(npt);
	}

	@Override
	public void onSetVolume(long vol) {
		OnDMRListener l = dmr();
		if (l != null) l.onSetVolume(vol);
	}

	@Override
	public void onSetMute(boolean isMute) {
		OnDMRListener l = dmr();
		if (l != null) l.onSetMute(isMute);
	}

	// DMT; with no listener a connection is accepted
	@Override
	public boolean onConnect(String udn, String peerConnectionID) {
		OnDMTListener l = dmt();
		// When a listener is registered, its answer alone decides whether the connection is
		// accepted.
		return l == null || l.onConnect(udn, peerConnectionID);
	}

	@Override
	public void onConnectCallback(String peerConnectionID, int status) {
		OnDMTListener l = dmt();
		if (l != null) l.onConnectCallback(peerConnectionID, status);
	}

	@Override
	public void onDisConnect(String peerConnectionID) {
		OnDMTListener l = dmt();
		if (l != null) l.onDisConnect(peerConnectionID);
	}

	@Override
	public void onDisConnectCallback(String peerConnectionID, boolean result) {
		OnDMTListener l = dmt();
		if (l != null) l.onDisConnectCallback(peerConnectionID, result);
	}

	@Override
	public void onRemoveTransportFile(String peerConnectionID, String fileID) {
		OnDMTListener l = dmt();
		if (l != null) l.onRemoveTransportFile(peerConnectionID, fileID);
	}

	@Override
	public void onRemoveTransportFileCallback(String peerConnectionID, String fileID, boolean result) {
		OnDMTListener l = dmt();
		if (l != null) l.onRemoveTransportFileCallback(peerConnectionID, fileID, result);
	}

	@Override
	public void onAddTransportFile(String peerConnectionID, String fileID, String ptransferTUrl,
			String ptransportState, String ptransportStatus) {
		OnDMTListener l = dmt();
		if (l != null) l.onAddTransportFile(peerConnectionID, fileID, ptransferTUrl, ptransportState, ptransportStatus);
	}

	@Override
	public void onAddTransportFileCallback(String peerConnectionID, String fileID, int result) {
		OnDMTListener l = dmt();
		if (l != null) l.onAddTransportFileCallback(peerConnectionID, fileID, result);
	}
}
