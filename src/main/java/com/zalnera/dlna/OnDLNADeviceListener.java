/*
 * One callback for the device list of any role.
 */
package com.zalnera.dlna;

import java.util.Map;

/**
 * Device list callback shared by the DMC, DMP and DMT listeners: the devices found, by UDN, with
 * their friendly names.
 */
public interface OnDLNADeviceListener {
	/**
	 * devices is DLNASdkService's live map, not a copy.
	 */
	public void onDeviceListChanged(Map<String, String> devices);
}
