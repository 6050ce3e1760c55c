/*
 * Holds SDK-wide settings in public static fields and builds two URI strings from the query
 * strings callers pass in. getConfigHelper reads a config query, fills app and device fields, and
 * appends defaulted and device values to s_config_uri. getPlayerHelper reads a play query: decode
 * first pulls cid, vt and ft out of an encoded URL, then later steps derive ppType, port, type,
 * accessType and vvid and append them to s_player_uri. Several steps read fields set by earlier
 * ones, so their order inside getPlayerHelper matters. closeStreamSDK takes the stored stream
 * handle, zeroes it and closes it on a new thread.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.streamingsdk.PPStreamingSDK.DecodeInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.net.URLDecoder;
import java.util.UUID;

/**
 * Shared static state for the SDK, filled from two query strings: getConfigHelper for config,
 * getPlayerHelper for each play. Only s_cid and s_vt are cleared for each play; fields only set
 * when empty (s_userName, s_userType, s_ft, s_viewfrom) keep earlier values.
 */
public class BipHelper {
	public static int s_sdkType = 0;
	public static String s_tunnel = null;
	public static String s_friendlyName = "DLNATest";
	public static String s_dmrCaps = "ANDROIDTV,NETWORK,PPVOD,ZALNERA";
	public static String s_appplt = "aph";
	public static String s_appver = null;
	public static String s_appid = null;
	public static String s_platform = "android3";
	public static String s_version = "2";
	public static String s_k_ver = null;
	public static String s_gslbversion = "2";
	public static String s_auth = "YOUR_AUTH_KEY";
	public static int s_issupportvirtual = 0;
	public static String s_osv = null;
	public static String s_deviceType = null;
	public static String s_mac = null;
	public static String s_imei = null;
	public static String s_diskLimit = null;
	public static String s_diskPath = null;
	public static String s_userAgent = "";
	public static String s_userName = "";
	public static String s_userMode = "";
	public static String s_uploadType = null;
	public static String s_p2pSavedataMode = null;
	public static String s_playinfo = "";
	public static String s_ppType = "";
	public static String s_userKind = "";
	public static String s_playMode = "1";
	public static String s_userType = "";
	public static String s_source = "";
	public static String s_cataId = "";
	public static String s_cdncataIds = "";
	public static String s_limitDuration = "";
	public static String s_curp2pnetmode = "1";
    public static String s_m3u8Softfts = "3|2|1|0";
	public static String s_isaudio = "0";
	public static String s_ppi = "";
	public static String s_vvid = "";
	public static String s_playProtocol = null;
	public static String s_beginTime = "";
	public static String s_endTime = "";
	public static String s_seekTime = "";
	public static String s_cid = null;
	public static String s_sid = null;
	public static String s_vt = null;
	/**
	 * -1 marks "no format yet". decode can overwrite it, and getPlayerHelper reads ft from the
	 * query only while it is still -1. Nothing resets it between plays.
	 */
	public static Integer s_ft = -1;
	public static String s_siteid = "";
	public static String s_virtualid = "";
	public static String s_v_videoType = "";
	public static String s_v_url = "";
	/**
	 * A value of 0 means no open stream. closeStreamSDK zeroes it before closing.
	 */
	public static long mHandle = 0;
	public static String s_cdn_url = "";
	public static String s_config_uri = null;
	public static String s_player_uri = null;
	public static boolean s_autoSkip = false;
	public static PlayType s_playType = PlayType.VOD;
	/**
	 * "-3" means "not set yet". decode sets "26" when an encodeurl is present, and getPlayerHelper
	 * reads viewfrom only while the value is still "-3", so a changed value carries over to later
	 * plays.
	 */
	public static String s_viewfrom = "-3";
	public static String s_cp = "";
	public static String s_enable_ad = "1";
	
	/**
	 * Prefixes a fixed scheme and host so Uri.getQueryParameter can read paramsString. A missing
	 * or empty tunnel throws before any other field changes. For appplt, platform, version,
	 * issupportvirtual and imei, the current value is appended when the key is absent, so
	 * s_config_uri always carries them. For example, "tunnel=5" on first use yields
	 * "...?tunnel=5&appplt=aph&platform=android3&version=2&issupportvirtual=0&imei=..." followed
	 * by the device fields.
	 */
	public static void getConfigHelper(Context context, String paramsString)
			throws Exception {
		s_config_uri = "pptv://config/?" + paramsString;
		Uri u = Uri.parse(s_config_uri);
		
		// tunnel
		{
			String s = u.getQueryParameter("tunnel");
			if (s != null && !s.isEmpty()) {
				s_tunnel = s;
			} else {
				throw new RuntimeException("tunnel is null");
			}
		}
		
		// sdktype
		{
			String s = u.getQueryParameter("sdktype");
			if (s != null && !s.isEmpty()) {
				s_sdkType = ParseUtil.parseInt(s);
			}
		}
		
		// friendlyName
		{
			String s = u.getQueryParameter("friendlyName");
			if (s != null && !s.isEmpty()) {
				s_friendlyName = s;
			}
		}
		
		// dmrCaps
		{
			String s = u.getQueryParameter("dmrCaps");
			if (s != null && !s.isEmpty()) {
				s_dmrCaps = s;
			}
		}
		
		// appplt
		{
			String s = u.getQueryParameter("appplt");
			if (s != null && !s.isEmpty()) {
				s_appplt = s;
			} else {
				// Appends the field's current value, which may come from an earlier call rather
				// than the initial default.
				s_config_uri = String.format("%s&%s=%s", s_config_uri,
						"appplt", s_appplt);
			}
		}

		// platform
		{
			String s = u.getQueryParameter("platform");
			if (s != null && !s.isEmpty()) {
				s_platform = s;
			} else {
				s_config_uri = String.format("%s&%s=%s", s_config_uri,
						"platform", s_platform);
			}
		}
		
		// version
		{
			String s = u.getQueryParameter("version");
			if (s != null && !s.isEmpty()) {
				s_version = s;
			} else {
				s_config_uri = String.format("%s&%s=%s", s_config_uri,
						"version", s_version);
			}
		}

		// issupportvirtual
		{
			String s = u.getQueryParameter("issupportvirtual");
			if (s != null && !s.isEmpty()) {
				s_issupportvirtual = ParseUtil.parseInt(s);
			} else {
				// %d because s_issupportvirtual is an int, unlike the string fields around it.
				s_config_uri = String.format("%s&%s=%d", s_config_uri,
						"issupportvirtual", s_issupportvirtual);
			}
		}
		
		// imei
		{
			String s = u.getQueryParameter("imei");
			if (s != null && !s.isEmpty()) {
				s_imei = s;
			} else {
				// With no imei in the query, the id from UtilMethod.getUUID is stored and appended
				// instead.
				s_imei = UtilMethod.getUUID(context);
				s_config_uri = String.format("%s&%s=%s", s_config_uri,
						"imei", s_imei);
			}
		}
		
		// diskLimit
		{
			String s = u.getQueryParameter("diskLimit");
			// Stored as given, so an absent key sets null and drops any earlier value; uploadType
			// and p2pSavedataMode below work the same way.
			s_diskLimit = s;
		}

		// diskPath
		{
			String s = u.getQueryParameter("diskPath");
			if (s != null && !s.isEmpty()) {
				// getQueryParameter has already decoded once, so this second decode turns a
				// double-encoded path into a plain one. For example, "%252Fdata" reads as
				// "%2Fdata" and becomes "/data".
				s_diskPath = URLDecoder.decode(s, "UTF-8");
			}
		}
		
		// uploadType
		{
			String s = u.getQueryParameter("uploadType");
			s_uploadType = s;
		}	

		// p2pSavedataMode
		{
			String s = u.getQueryParameter("p2pSavedataMode");
			s_p2pSavedataMode = s;
		}	
		
		// These are always read from the platform and package, never from the query, and are
		// appended in one go at the end.
		s_appver = PackageUtils.getVersionName(context);
		s_appid = context.getPackageName();
		s_k_ver = UtilMethod.getPPBoxVersion(context);
		s_osv = Build.VERSION.RELEASE;
		s_deviceType = Build.MODEL;
		s_mac = NetworkUtils.getMacAddress(context);
		
		s_config_uri = String.format("%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", 
				s_config_uri,
				"appver",
				s_appver,
				"appid",
				s_appid,
				"k_ver",
				s_k_ver,
				"osv",
				s_osv,
				"deviceType",
				s_deviceType,
				"mac",
				s_mac);
	}

	/**
	 * Does nothing unless encodeurl is non-empty. PPStreamingSDK.decode fills decodeInfo.dst,
	 * which is then split into name=value pairs. Names a, vt and f are matched ignoring case, and
	 * pieces that do not split into exactly two parts are skipped. For example, dst
	 * "a=100&vt=3&f=2" gives s_cid "100", s_vt "3" and s_ft 2.
	 */
	public static void decode(Uri u) {
		String encodeurl = u.getQueryParameter("encodeurl");
		if (encodeurl != null && !encodeurl.isEmpty()) {
			s_viewfrom = "26";
			final DecodeInfo decodeInfo = new DecodeInfo();
			PPStreamingSDK.decode(encodeurl, decodeInfo);
			LogUtils.info("decode: dst=" + decodeInfo.dst);
			String[] params = decodeInfo.dst.split("&");
			for (int i = 0; i < params.length; ++i) {
				String[] param = params[i].split("=");
				String name = param[0];
				if (param.length == 2) {
					String val = param[1];
					if (name.equalsIgnoreCase("a")) {
						s_cid = val;
					} else if (name.equalsIgnoreCase("vt")) {
						s_vt = val;
					} else if (name.equalsIgnoreCase("f")) {
						s_ft = ParseUtil.parseInt(val);
					}
				}
			}
		} 
	}
	
	public static void getPlayerHelper(Context context,
			String paramsString) throws Exception {
		// Only s_cid and s_vt are cleared; any field a step does not assign keeps its value from
		// the previous play.
		s_player_uri = "pptv://player/?" + paramsString;
		Uri u = Uri.parse(s_player_uri);
		
		// Runs first so values from encodeurl take precedence over vid and ft and decide
		// s_playType. The vid and vt of an earlier play are cleared first.
		s_cid = null;
		s_vt = null;
		decode(u);
		
		// enable_ad
		{
			String s = u.getQueryParameter("enablead");
			if (s != null && !s.isEmpty()) {
				s_enable_ad = s;
			}
		}

		// cdnurl
		{
			String s = u.getQueryParameter("cdnurl");
			// An absent key sets null. A non-empty cdnurl returns at once, so s_player_uri stays
			// the raw query and every later field keeps its previous value.
			s_cdn_url = s;
			if (s_cdn_url != null && !s_cdn_url.isEmpty()) {
				return;
			}
		}		

		// cp
		{
			String s = u.getQueryParameter("cp");
			if (s != null && !s.isEmpty()) {
				s_cp = s;
				// The two cp values need extra keys: token or userid, then playStr. Each one is
				// re-appended to s_player_uri, and a missing one throws a RuntimeException partway
				// through parsing.
				if (PPTVSdk.Play_CP_Cloud.equals(s_cp)) {
					// token
					{
						String s1 = u.getQueryParameter("token");
						if (s1 != null && !s1.isEmpty()) {
							s_player_uri = String.format("%s&%s=%s", s_player_uri, "token", s1);
					} else {
							throw new RuntimeException("token is null");
						}
					}
					// playStr
					{
						String s1 = u.getQueryParameter("playStr");
						if (s1 != null && !s1.isEmpty()) {
							s_player_uri = String.format("%s&%s=%s", s_player_uri, "playStr", s1);
						} else {
							throw new RuntimeException("playStr is null");
						}
					}
				} else if (PPTVSdk.Play_CP_PPYun.equals(s_cp)){
					// userid
					{
						String s1 = u.getQueryParameter("userid");
						if (s1 != null && !s1.isEmpty()) {
							s_player_uri = String.format("%s&%s=%s", s_player_uri, "userid", s1);
						} else {
							throw new RuntimeException("userid is null");
						}
					}
					// playStr
					{
						String s1 = u.getQueryParameter("playStr");
						if (s1 != null && !s1.isEmpty()) {
							s_player_uri = String.format("%s&%s=%s", s_player_uri, "playStr", s1);
						} else {
							throw new RuntimeException("playStr is null");
						}
					}
				}
			}
		}

		// Case-insensitive match. Either cp value selects "phone.android.cloudplay"; any other cp,
		// or none, selects "phone.android".
		if (PPTVSdk.Play_CP_Cloud.equalsIgnoreCase(s_cp) || PPTVSdk.Play_CP_PPYun.equalsIgnoreCase(s_cp)) {
			s_ppType = "phone.android.cloudplay";
		} else {
			s_ppType = "phone.android";
		}
		s_player_uri = String.format("%s&%s=%s", s_player_uri, "ppType", s_ppType);
		
		// playProtocol
		{
			String playProtocol = u.getQueryParameter("playProtocol");
			if (playProtocol == null || playProtocol.isEmpty()) {
				// Without a playProtocol, "m3u8|mp4" is used and appended; it contains no "rtsp",
				// so the http port is chosen.
				playProtocol = "m3u8|mp4";
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "playProtocol", playProtocol);
			}

			short port;
			// A substring check, so any protocol list mentioning rtsp, such as "rtsp|m3u8", uses
			// the rtsp port.
			if (playProtocol.contains("rtsp")) {
				port = MediaSDK.getPort("rtsp");
			} else {
				port = MediaSDK.getPort("http");
			}
			s_player_uri = String.format("%s&%s=%d", s_player_uri, "port",
					port);
		}

		// playType
		{
			String s = u.getQueryParameter("playType");
			if (s != null && !s.isEmpty()) {
				// A number matching neither enum value leaves s_playType as it was after the
				// previous play.
				if (ParseUtil.parseInt(s) == PlayType.VOD.getValue()) {
					s_playType = PlayType.VOD;
				} else if (ParseUtil.parseInt(s) == PlayType.LIVE.getValue()) {
					s_playType = PlayType.LIVE;
				}
			} else {
				// With no playType key, the first character of vt decides: "3" gives VOD and
				// anything else LIVE. For example, vt "31" gives VOD and "4" gives LIVE, and no vt
				// falls back to VOD.
				if (s_vt != null && !s_vt.isEmpty()) {
					String s1 = s_vt.substring(0, 1);
					if (s1.equals("3")) {
						s_playType = PlayType.VOD;
					} else {
						s_playType = PlayType.LIVE;
					}
				} else {
					s_playType = PlayType.VOD;
				}
			}
			LogUtils.debug("playType:" + s_playType.toString());
		}
			
		// userkind
		{
			String s = u.getQueryParameter("userkind");
			if (s != null && !s.isEmpty()) {
				s_userKind = s;
			} else {
				// The default depends on ppType, which must already be set above.
				if (s_ppType != null && s_ppType.contains("ppbox")) {
					s_userKind = "2";
				} else {
					s_userKind = "0";
				}
			}
		}
			
		// username
		{
			// Only filled while empty; if the query lacks username, the field becomes null, so the
			// next play tries again.
			if (s_userName == null || s_userName.isEmpty()) {
				s_userName = u.getQueryParameter("username");
			}
		}

		// usermode
		{
			String s = u.getQueryParameter("usermode");
			if (s != null && !s.isEmpty()) {
				s_userMode = s;
			} else {
				s_userMode = "-1";
			}
		}

		// type
		{
		    String s = u.getQueryParameter("isUnicomChannel");
		    if(s==null||s.isEmpty()){
		    	s = "0";
		    }
    		// Must come after playType is resolved. 1 gives ppliveunicom; otherwise VOD gives
    		// ppvod2 and LIVE gives zalnera3.
    		if (ParseUtil.parseInt(s) == 1) {
    			s_player_uri = String.format("%s&%s=%s", s_player_uri, "type", "ppliveunicom");
    		} else {
    			s_player_uri = String.format("%s&%s=%s", s_player_uri, "type", (s_playType == PlayType.VOD) ? "ppvod2"
    					: "zalnera3");
		    }
		}

		// accessType
		{
			if (NetworkUtils.isWifiNetwork(context)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "accessType", "wifi");
			} else {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "accessType", "3g");
			}
		}
		
		// isstartedp2psdk 
		{
			// Always appended with the value 1, whatever the query says.
			s_player_uri = String.format("%s&%s=%d", s_player_uri, "isstartedp2psdk", 1);
		}
		
		// playMode
		{
			String s = u.getQueryParameter("playMode");
			if (s != null && !s.isEmpty()) {
				s_playMode = s;
			} else {
				s_playMode = "1";
			}
		}
		
		// sid
		{
			String s = u.getQueryParameter("sid");
			s_sid = s;
		}
		
		// cid, falling back to vid when not already known
		{
			// A cid from decode wins over vid. If both are missing, an error is logged and parsing
			// continues with a null or empty cid.
			if (s_cid == null || s_cid.isEmpty()) {
	        	s_cid = u.getQueryParameter("vid");
	        	if (s_cid == null || s_cid.isEmpty()) {
	        		LogUtils.error("cid is null!");
	        	}
        	}
		}

		// userType
		{
			if (s_userType == null || s_userType.isEmpty()) {
				String s = u.getQueryParameter("userType");
				s_userType = s;
			}
		}
		
		// source
		{
			String s = u.getQueryParameter("source");
			s_source = s;
		}
		
		// cataId
		{
			String s = u.getQueryParameter("cataId");
			s_cataId = s;
		}
		
		// cdncataIds
		{
			String s = u.getQueryParameter("cdncataIds");
			s_cdncataIds = s;
		}
		
		// ft
		{
			// The ft key is only consulted while s_ft is still -1, so a format from decode or an
			// earlier play takes precedence.
			if (s_ft == -1) {
				String s = u.getQueryParameter("ft");
				s_ft = ParseUtil.parseInt(s);
			}
		}
		
		// limitDuration
		{
			String s = u.getQueryParameter("limitDuration");
			s_limitDuration = s;
		}
		
		// curp2pnetmode
		{
		    String s = u.getQueryParameter("curp2pnetmode");
		    s_curp2pnetmode = s;
		}
		
		{
			// An absent key restores "3|2|1|0" and appends it; a supplied value is not re-appended
			// because it is already in the query.
			String s = u.getQueryParameter("m3u8Softfts");
			if (s != null && !s.isEmpty()) {
				s_m3u8Softfts = s;
			} else {
				s_m3u8Softfts = "3|2|1|0";
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "m3u8Softfts", s_m3u8Softfts);
			}
	    }

		// isaudio
		{
			String s = u.getQueryParameter("isaudio");
			if (s != null && !s.isEmpty()) {
				s_isaudio = s;
			} else {
				s_isaudio = "0";
			}
		}
		
		// ppi
		{
		    String s = u.getQueryParameter("ppi");
		    s_ppi = s;
		}
		
		// vvid
		{
			// A fresh random id for each play, so two calls never share a vvid.
			s_vvid = UUID.randomUUID().toString();
			if (s_vvid != null && !s_vvid.isEmpty()) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "vvid", s_vvid);
			}
		}
		
    	{
    		String s = u.getQueryParameter("beginTime");
    		s_beginTime = s;
    	}
		
    	{
    		String s = u.getQueryParameter("endTime");
    		s_endTime = s;
    	}

		{
		    String s = u.getQueryParameter("seekTime");
		    s_seekTime = s;
		}
		 
		// Only consulted while viewfrom is still "-3", so the "26" set by decode or a value from
		// an earlier play is kept.
		if (s_viewfrom.equalsIgnoreCase("-3")) {
			// viewfrom
			{
				String s = u.getQueryParameter("viewfrom");
				if (s != null && !s.isEmpty()) {
					s_viewfrom = s;
				}
			}
		}
	}
	
	/**
	 * Reads and zeroes the handle before starting the thread, so a repeated call sees 0 and starts
	 * nothing. Handles of 0 or below are never passed to StreamCloseTask.
	 */
	public static void closeStreamSDK() {
		final long handle = mHandle;
		mHandle = 0;
		if (handle > 0) {
			new Thread(new StreamCloseTask(handle)).start();
		}
	}
}
