/*
 * Builds the start-plan request URL and parses the XML reply into a P2PStartType held in result.
 * The constructor collects device id, maker|model|device, OS release, app version name and
 * platform into a query string, Base64-encodes it and appends it to baseUrl. During parsing, every
 * start tag opens a fresh text buffer and characters collects into it. Each end tag then copies
 * the trimmed text into the field whose name matches the tag.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.videoplayer.handler.BaseXmlHandler;
import com.zalnera.videoplayer.utils.Base64;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class P2PStartTypeHandler extends BaseXmlHandler<Void, P2PStartType> {
	private StringBuilder textBuffer;

	public P2PStartTypeHandler(Void param, Context context, String app_type) {
		super(param);
		this.result = new P2PStartType();

		StringBuilder sb = new StringBuilder();
		String uuid = UtilMethod.getUUID(context);
		String deviceid = "deviceid=" + uuid;
		sb.append(deviceid);
		String devicetype = "&devicetype=" + Build.MANUFACTURER + "|"
				+ Build.MODEL + "|" + Build.DEVICE;
		sb.append(devicetype);
		String osv = "&osv=" + Build.VERSION.RELEASE;
		sb.append(osv);
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			Log.e("getP2Pstarttype", "获取软件版本名出错" + e.getMessage());
		}
		String sv = "&sv=" + info.versionName;
		sb.append(sv);
		String platform = "&platform=" + app_type;
		sb.append(platform);

		baseUrl = "http://config.example/getConfig?";
		LogUtils.debug("获取p2p开启方案url(未加密)：" + baseUrl + "?"
				+ sb.toString().trim());
		// 参数以Base64编码后拼接到地址上
		baseUrl += new String(Base64.encode(sb.toString().trim().getBytes()));
		LogUtils.debug("获取p2p开启方案url(加密)：" + baseUrl);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		// Opening a new buffer at every start tag drops text that belongs to the parent element,
		// so a field gets only its own text.
		this.textBuffer = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text that arrives before the first start tag is ignored.
		if (null != this.textBuffer) {
			this.textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// When the parser is not namespace-aware, localName can be empty, so the qualified name is
		// used instead.
		if (TextUtils.isEmpty(localName)) {
			localName = qName;
		}
		if (null == this.textBuffer) {
			return;
		}
		// Unknown tags are ignored, and a repeated tag overwrites the earlier value.
		if ("flag".equals(localName)) {
			result.setFlag(textBuffer.toString().trim());
		} else if ("msg".equals(localName)) {
			result.setMsg(textBuffer.toString().trim());
		} else if ("level".equals(localName)) {
			result.setLevel(textBuffer.toString().trim());
		} else if ("playmode".equals(localName)) {
			result.setPlaymode(textBuffer.toString().trim());
		} else if ("player".equals(localName)) {
			result.playerSoftwareDecode = textBuffer.toString().trim();
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
}
