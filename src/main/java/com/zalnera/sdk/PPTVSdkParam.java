/*
 * Defines the string key names for SDK configuration and playback parameters, grouped by the
 * prefixes Config_ and Player_. The class holds only public static final String constants and no
 * behavior. Because these are compile-time constants, the compiler copies their values into
 * calling classes, so changing a literal means recompiling those callers. The literals don't
 * follow the constant names exactly, so callers should use the constants rather than retype the
 * keys.
 */
package com.zalnera.sdk;

public class PPTVSdkParam {
	public static final String Config_SdkType = "sdktype";

	/**
	 * This and the next key sit apart from the other Config_ entries and carry their own comments
	 * on what they set.
	 */
	public static final String Config_friendlyName = "friendlyName";	// 设置UPNP服务名称
	public static final String Config_dmrCaps = "dmrCaps";	// 设置能力
	
	public static final String Config_Appplt = "appplt";//平台号
	public static final String Config_Appver = "appver";//版本号
	public static final String Config_Appid = "appid";//包名
	public static final String Config_Platform = "platform";
	public static final String Config_Tunnel = "tunnel";
	public static final String Config_Version = "version";
	/**
	 * The literal is "k_ver" with an underscore, unlike the camel-case literals around it.
	 */
	public static final String Config_Kver = "k_ver";//SDK版本号
	public static final String Config_Gslbversion = "gslbversion";
	public static final String Config_Auth = "auth"; // 证书
	public static final String Config_Issupportvirtual = "issupportvirtual";//是否支持运营商计费
	public static final String Config_DeviceType = "deviceType";// 机型
	public static final String Config_Osv = "osv";//设备软件版本
	public static final String Config_Mac = "mac";// mac地址
	public static final String Config_Imei = "imei";//设备标识
	public static final String Config_DiskLimit = "diskLimit";//缓存空间限制
	public static final String Config_DiskPath = "diskPath";//缓存路径
	public static final String Config_UploadType = "uploadType";
	public static final String Config_P2PSavedataMode = "p2pSavedataMode";
	
	/**
	 * Player_ keys start here; their casing varies, e.g. Player_PlayLink is "playlink" and
	 * Player_UserKind is "userkind", while Player_PPType is "ppType".
	 */
	public static final String Player_PPType = "ppType";
	public static final String Player_PlayType = "playType";
	public static final String Player_PlayProtocol = "playProtocol";
	public static final String Player_IsUnicomChannel = "isUnicomChannel";// 是否免流
	/**
	 * Plain "type", a separate key from "ppType" and "playType" above, so the three are never
	 * interchangeable.
	 */
	public static final String Player_Type = "type";//播放类型
	public static final String Player_Port = "port";//播放使用的端口
	public static final String Player_AccessType = "accessType";//播放前的硬盘缓存方式
	public static final String Player_Isstartedp2psdk = "isstartedp2psdk";
	public static final String Player_PlayMode = "playMode";
	public static final String Player_CP = "cp";
	public static final String Player_Token = "token";
	public static final String Player_PlayStr = "playStr";
	public static final String Player_Userid = "userid";
	public static final String Player_Encodeurl = "encodeurl";
	public static final String Player_CDNurl = "cdnurl";
	public static final String Player_UserKind = "userkind";
	public static final String Player_UserName = "username";
	public static final String Player_UserMode = "usermode";
	public static final String Player_SID = "sid";
	public static final String Player_VID = "vid";
	public static final String Player_UserType = "userType";
	public static final String Player_Source = "source";
	public static final String Player_CataId = "cataId";
	public static final String Player_CdncataIds = "cdncataIds";
	public static final String Player_LimitDuration = "limitDuration";
	public static final String Player_Curp2pnetmode = "curp2pnetmode";
	public static final String Player_M3u8Softfts = "m3u8Softfts";
	public static final String Player_Isaudio = "isaudio";
	public static final String Player_PPI = "ppi";
	public static final String Player_VVID = "vvid";
	public static final String Player_BeginTime = "beginTime";
	public static final String Player_EndTime = "endTime";
	public static final String Player_SeekTime = "seekTime";
	public static final String Player_Ft = "ft";
	public static final String Player_ViewFrom = "viewfrom";
	public static final String Player_PlayLink = "playlink";
	public static final String Player_EnableAd = "enablead";
}
