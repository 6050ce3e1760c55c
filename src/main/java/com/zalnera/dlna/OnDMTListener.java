package com.zalnera.dlna;

/**
 * DMT 回调接口，该接口实现了应用程序接收所连接的设备事件的统一入口。 其中[UDN] 为所连接的设备的UDN。 ConnectionID
 * 为设备服务端分配给客户控制点的连接ID,该ID 用来区分不同的DMC 的连接请求。
 * 
 */
public interface OnDMTListener extends OnDLNADeviceListener {
	/**
	 * 连接回调接口。
	 * 
	 * @param udn 设备的UDN
	 * @param peerConnectionID 连接ID
	 * @return 是否允许连接
	 */
	public boolean onConnect(String udn, String peerConnectionID);

	/**
	 * 连接结果回调接口。
	 * 
	 * @param peerConnectionID 连接ID
	 * @param status 连接状态
	 */
	public void onConnectCallback(String peerConnectionID, int status);

	/**
	 * 断开连接回调接口，该回调方法通知DMC 应用程序连接已经断开。
	 * 
	 * @param peerConnectionID 连接ID
	 */
	public void onDisConnect(String peerConnectionID);

	/**
	 * 断开连接结果回调接口。
	 * 
	 * @param peerConnectionID 连接ID
	 * @param result 断开结果
	 */
	public void onDisConnectCallback(String peerConnectionID, boolean result);

	/**
	 * 文件删除回调接口。
	 * 
	 * @param peerConnectionID
	 * @param fileID
	 */
	public void onRemoveTransportFile(String peerConnectionID, String fileID);

	/**
	 * 文件删除结果回调接口。
	 * 
	 * @param peerConnectionID
	 * @param fileID
	 * @param result 删除结果
	 */
	public void onRemoveTransportFileCallback(String peerConnectionID,
			String fileID, boolean result);

	/**
	 * 文件传输回调接口。
	 * 
	 * @param peerConnectionID 连接ID
	 * @param fileID 文件id
	 * @param ptransferTUrl 传输文件的URL
	 * @param ptransportState 传输文件的当前状态
	 * @param ptransportStatus 传输过程中的状态
	 */
	public void onAddTransportFile(String peerConnectionID, String fileID,
			String ptransferTUrl, String ptransportState,
			String ptransportStatus);

	/**
	 * 文件传输结果回调接口。
	 * 
	 * @param peerConnectionID
	 * @param fileID
	 * @param result 文件传输结果
	 */
	public void onAddTransportFileCallback(String peerConnectionID, String fileID, int result);

}
