package com.zalnera.dlna;

/**
 * DMP 回调接口，该接口实现了应用程序接收所连接的设备事件的统一入口。 其中[UDN] 为所连接的设备的UDN
 * 
 */
public interface OnDMPListener extends OnDLNADeviceListener {

	/**
	 * 目录浏览回调接口，目录项信息保存在 {@link DLNASdkDMSItemInfo} 数组中
	 */
	public void onBrowse(boolean success, String udn, String objectID,
			long startIndex, long count, DLNASdkDMSItemInfo[] items);

	/**
	 * The name starts with a capital O, so implementers must match it exactly.
	 */
	public void OnContainerChanged(String udn, String localUdn,
			String containerId);
}
