package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * P2P引擎的通用方法类
 */
public class P2PEngineUtilNew {
	
	/**P2P引擎启动的播放类型*/
	@Deprecated
	public static final String TYPE_PPVOD = "ppvod";
	/**
	 * Used as the type value only by getRtspEsPPVOD2Url; the HTTP ppvod2 builders write "ppvod2"
	 * directly into their format strings, so changing this constant does not reach them.
	 */
	public static final String TYPE_PPVOD2 = "ppvod2";
	@Deprecated
	public static final String TYPE_ZALNERA = "zalnera";
	@Deprecated
	public static final String TYPE_ZALNERA2 = "zalnera2";
	/**
	 * The live type used by the zalnera3 URL builders below.
	 */
	public static final String TYPE_ZALNERA3 = "zalnera3";
	/**联通的类型*/
	public static final String TYPE_UNICOM = "ppliveunicom";
	
	/**P2P的播放url的类型*/
	public static final String P2PType = "bwtype=";
	/**
	 * Values for the bwtype parameter that addPlaylinkParam appends after P2PType; for example,
	 * P2PType + P2PType_CDN gives "bwtype=2".
	 */
	public static final String P2PType_CDNP2P = "1";//CDN与P2P
	public static final String P2PType_P2P = "0";//仅P2P
	public static final String P2PType_CDN = "2";//仅CDN
	
	/**ppvod2类型*/
	public static final String getPPVOD2Url(String playlink){
		return String.format("ppvod2:///%s", playlink);
	}
	
	/**zalnera3类型*/
	public static final String getZALNERA3Url(String playlink) {
		return String.format("zalnera3:///%s", playlink);
	}

	/**http协议m3u8-[ppvod2]*/
	public static final String getHttpM3u8PPVOD2Url(String playlink) {
		try {
			// getPort returns a short, which %s prints as a decimal number. Because the catch
			// takes Throwable, Errors raised by the SDK call also end as a null result.
			short port = MediaSDK.getPort("http");
			// Encoding keeps the playlink's own & and = from splitting the outer query; for
			// example, "a=1&b" becomes "a%3D1%26b".
			playlink = URLEncoder.encode(playlink, "utf-8");
			return String.format("http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5", port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	/**http协议m3u8-[ppvod2]，chunked方式
	 */
	public static final String getHttpM3u8PPVOD2UrlwithChunked(String playlink) {
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			// Identical to getHttpM3u8PPVOD2Url except that chunked=true is appended.
			return String.format("http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5&chunked=true", port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	/**http协议mp4-[ppvod2]*/
	public static final String getHttpMp4PPVOD2Url(String playlink) {
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			// Asks for record.mp4 instead of a playlist, and sends no segment option.
			return String.format("http://127.0.0.1:%s/record.mp4?type=ppvod2&playlink=%s", port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	/**http协议m3u8-[zalnera3]*/
	public static final String getHttpM3U8ZALNERA3Url(String playlink) {
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			// Uses play.m3u8 with the zalnera3 type and no segment option, unlike the ppvod2
			// record.m3u8 builders.
			return String.format("http://127.0.0.1:%s/play.m3u8?type=zalnera3&playlink=%s", port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	/**rtsp协议es-[ppvod2]*/
	public static String getRtspEsPPVOD2Url(String playlink) {
		return buildRtspUrl(playlink, TYPE_PPVOD2);
	}
	
	/**rtsp协议es-[zalnera3]*/
	public static String getRtspEsZALNERA3Url(String playlink) {
		return buildRtspUrl(playlink, TYPE_ZALNERA3);
	}
	
	
	/**rtsp协议es-[ppliveunicom]*/
	public static String getRtspEsUnicomUrl(String playlink){
		return buildRtspUrl(playlink, TYPE_UNICOM);
	}
	
	/**构建Rtsp协议url*/
	private static String buildRtspUrl(String playlink, String type){
		// The current time in milliseconds is appended as t before encoding, so two calls with the
		// same playlink give different URLs; "x" becomes "x&t=" followed by the millisecond count,
		// and that whole value is then encoded into one parameter.
		String temp = String.valueOf(System.currentTimeMillis());
		playlink = String.format("%s&t=%s", playlink, temp);
		
		try {
			// Uses the engine's rtsp port, which is a separate lookup from the http port used
			// elsewhere.
			short port = MediaSDK.getPort("rtsp");
			playlink = URLEncoder.encode(playlink, "utf-8");
			return String.format("rtsp://127.0.0.1:%s/play.es?type=%s&playlink=%s", port, type, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	/**
	 * ppvod2媒体信息
	 *type=ppvod2在线查看相关媒体信息
	 */
	public static final String getMediaInfoPPVOD2(String playlink){
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			String urlStr = String.format("http://127.0.0.1:%s/mediainfo.mp4?type=ppvod2&playlink=%s", port, playlink);
			// The third argument is 60 * 1000, that is 60000; the reply text is returned
			// unchanged, and any Throwable gives null.
			return HttpUtils.httpGet(urlStr, null, 60 * 1000);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	/**获取当前的播放信息*/
	public static final PlayInfo getPlayInfo() {
		// Unlike the other methods, the port lookup and the HTTP request sit outside the try
		// block, so exceptions from them reach the caller instead of becoming null.
		short port = MediaSDK.getPort("http");
		String urlStr = String.format("http://127.0.0.1:%s/playinfo.mp4", port);
		String httpGet = HttpUtils.httpGet(urlStr, null);
		
		// A null or empty reply returns null before any parsing is attempted.
		if (TextUtils.isEmpty(httpGet)) {
			return null;
		}
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			ByteArrayInputStream stream = new ByteArrayInputStream(httpGet.getBytes("utf-8"));
			Document document = builder.parse(stream);
			Element element = document.getDocumentElement();
			
			NodeList downloadNodes = element.getElementsByTagName("download");
			// A reply without a download element returns null, not an empty PlayInfo.
			PlayInfo info = new PlayInfo();
			if (downloadNodes == null || downloadNodes.getLength() <= 0) {
				return null;
			}
			// Only the first download element is read. Each child value is optional and keeps its
			// default when absent or empty.
			Element child = (Element) downloadNodes.item(0);
			info.download = new PlayInfo.Download();
			
			NodeList speedNodes = child.getElementsByTagName("speed");
			if (speedNodes != null && speedNodes.getLength() > 0) {
				String speed = speedNodes.item(0).getTextContent();
				// getElementsByTagName searches every descendant, so a speed element nested deeper
				// inside download would match too.
				info.download.speed = ParseUtil.parseInt(speed);
			}
			
			NodeList areaNodes = child.getElementsByTagName("area");
			if (areaNodes != null && areaNodes.getLength() > 0) {
				String area = areaNodes.item(0).getTextContent();
				info.download.area = ParseUtil.parseInt(area);
			}
			
			NodeList percentNodes = child.getElementsByTagName("percent");
			if (percentNodes != null && percentNodes.getLength() > 0) {
				String percent = percentNodes.item(0).getTextContent();
				info.download.percent = ParseUtil.parseInt(percent);
			}
			
			NodeList headpercentNodes = child.getElementsByTagName("headpercent");
			if (headpercentNodes != null && headpercentNodes.getLength() > 0) {
				String headpercent = headpercentNodes.item(0).getTextContent();
				info.download.headpercent = ParseUtil.parseInt(headpercent);
			}
			
			return info;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return null;
	}
	
	/**
	 * cdn或者p2p的，不使用，共接口使用
	 * @param url 拼串url
	 * @param bwtype bw类型
	 * @param p2pStartFlag p2p启动时flag
	 */
	@Deprecated
	public static String addPlaylinkParam(String url, String bwtype, String p2pStartFlag){
		// Always adds "?" before bwtype; for example, url "base", bwtype "1" and flag "ppvod2"
		// give "base?bwtype=1&type=ppvod2", and an empty flag leaves out the type part.
		url = url+"?" + P2PType + bwtype;
		if(!TextUtils.isEmpty(p2pStartFlag)){
			url = url+"&type="+p2pStartFlag;
		}
		return url;
	}
	
	
	/**关闭播放视频时打开的m3u8URL连接*/
	public static void closeM3U8Connection(){
		// Starts a new ServerCloseThread and returns at once, without waiting for it to finish.
		new ServerCloseThread().start();
	}

}
