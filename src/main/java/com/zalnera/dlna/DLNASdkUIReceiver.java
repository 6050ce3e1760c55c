/*
 * Static entry points for the DLNA roles. Each method forwards its arguments to the shared DLNASdk
 * and returns at once, without keeping any state of its own. The Context that each method takes is
 * not passed on. Results and device lists arrive later through DLNASdkService's callbacks, never
 * as return values.
 */
package com.zalnera.dlna;

import android.content.Context;

/**
 * The DLNA calls PPTVSdk makes, each carried to the one DLNA SDK held by DLNASdkService. The
 * results come back through DLNASdkService's callbacks.
 */
public class DLNASdkUIReceiver {

	/**
	 * Resolved on each call; every method shares the one instance that DLNASdkService creates when
	 * its class loads.
	 */
	private static DLNASdk sdk() {
		return DLNASdkService.getDLNASdk();
	}

	public static void initSdk(Context ctx) {
		sdk().Init();
	}

	public static void uninitSdk(Context ctx) {
		sdk().UnInit();
	}

	public static void startDMC(Context ctx) {
		sdk().StartDMC();
	}

	public static void startDMP(Context ctx) {
		sdk().StartDMP();
	}

	/**
	 * friendlyName, udn and manufacturer describe this device itself, unlike the udn of the DMC_
	 * calls, which names a remote device; only the renderer also takes caps.
	 */
	public static void startDMR(Context ctx, String friendlyName, String udn, String manufacturer, String caps) {
		sdk().StartDMR(friendlyName, udn, manufacturer, caps);
	}

	public static void startDMS(Context ctx, String friendlyName, String udn, String manufacturer) {
		sdk().StartDMS(friendlyName, udn, manufacturer);
	}

	public static void startDMT(Context ctx, String friendlyName, String udn, String manufacturer) {
		sdk().StartDMT(friendlyName, udn, manufacturer);
	}

	public static void refreshDevices(Context ctx) {
		// Returns before any device is found; the device lists change later, through
		// OnDeviceChanged.
		sdk().SearchDevices();
	}

	/** The next stream's URL goes to the device as its new URI. */
	public static void DMC_ChangeFt(Context ctx, String udn, String url) {
		sdk().SetURI(udn, url);
	}

	public static void DMC_SetUri(Context ctx, String udn, String url) {
		sdk().SetURI(udn, url);
	}

	public static void DMC_Play(Context ctx, String udn) {
		// The DMC_ calls act on the remote device named by udn, and their outcomes come back as
		// DMC listener events.
		sdk().Play(udn);
	}

	public static void DMC_Pause(Context ctx, String udn) {
		sdk().Pause(udn);
	}

	public static void DMC_Stop(Context ctx, String udn) {
		sdk().Stop(udn);
	}

	public static void DMC_Seek(Context ctx, String udn, long position) {
		sdk().Seek(udn, position);
	}

	public static void DMC_SetVolume(Context ctx, String udn, long volume) {
		sdk().SetVolume(udn, volume);
	}

	public static void DMC_SetMute(Context ctx, String udn, boolean mute) {
		sdk().SetMute(udn, mute);
	}

	public static void StartHttpServer(Context ctx, int port) {
		sdk().StartHttpServer(port);
	}

	public static void StopHttpServer(Context ctx) {
		sdk().StopHttpServer();
	}

	public static void DMR_Play(Context ctx) {
		// The DMR_ calls take no udn: they act on the local renderer that startDMR started.
		sdk().DMR_Play();
	}

	public static void DMR_Pause(Context ctx) {
		sdk().DMR_Pause();
	}

	public static void DMR_Stop(Context ctx) {
		sdk().DMR_Stop();
	}

	public static void DMR_Seek(Context ctx, long position) {
		sdk().DMR_Seek(position);
	}

	public static void DMR_SetVolume(Context ctx, long volume) {
		sdk().DMR_SetVolume(volume);
	}

	public static void DMR_SetMute(Context ctx, boolean mute) {
		sdk().DMR_SetMute(mute);
	}

	public static void DMR_SetTotalTime(Context ctx, long totalTime) {
		sdk().DMR_SetTotalTime(totalTime);
	}

	public static void DMS_AddVirtualPath(Context ctx, String path) {
		sdk().AddVirtualPath(path);
	}

	public static void DMS_RemoveVirtualPath(Context ctx, String path) {
		sdk().RemoveVirtualPath(path);
	}

	public static void DMT_senderConnect(Context ctx, String udn) {
		// The DMT_ calls name the peer device by udn; DMT_receiverUpdateTransportFile passes speed
		// and sizes on as strings, without parsing them.
		sdk().DMT_senderConnect(udn);
	}

	public static void DMT_senderDisconnect(Context ctx, String udn) {
		sdk().DMT_senderDisconnect(udn);
	}

	public static void DMT_senderAddTransportFile(Context ctx, String udn, String fileUrl, String fileName,
			String mimeType, String title, boolean isImage) {
		sdk().DMT_senderAddTransportFile(udn, fileUrl, fileName, mimeType, title, isImage);
	}

	public static void DMT_senderRemoveTransportFile(Context ctx, String udn, String fileHash) {
		sdk().DMT_senderRemoveTransportFile(udn, fileHash);
	}

	public static void DMT_receiverUpdateTransportFile(Context ctx, String udn, int state, String speed,
			String totalSize, String receiveSize) {
		sdk().DMT_receiverUpdateTransportFile(udn, state, speed, totalSize, receiveSize);
	}
}
