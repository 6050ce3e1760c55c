/*
 * Turns the streaming SDK's play XML into a BoxPlay2 with the DOM parser: every dt gives an ft in
 * document order, and the first channel gives name, vt, duration and its file and stream item
 * groups. Nothing is stored between calls, so one instance can read any number of texts.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;

import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the play XML that the streaming SDK returns as playInfo:
 * <pre>
 * &lt;play&gt;
 *   &lt;channel nm="name" vt="3" dur="600"&gt;
 *     &lt;file&gt;&lt;item ft="1" bitrate="800"/&gt;...&lt;/file&gt;      (VOD; LIVE has &lt;stream&gt;)
 *   &lt;/channel&gt;
 *   &lt;dt ft="1"/&gt;...                                  (the fts offered, in order)
 * &lt;/play&gt;
 * </pre>
 * A text that does not parse gives what was read before the fault.
 */
public class BoxPlayHandler2 {

	public BoxPlayHandler2(Context context) {
	}

	public BoxPlay2 parseXMLforStreamSDK(String xml) {
		// Created before parsing so a failure still returns an object, with empty lists and
		// whatever was read before it.
		BoxPlay2 boxPlay = new BoxPlay2();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			// getElementsByTagName searches all descendants, so a dt nested inside channel is
			// counted too.
			NodeList dts = root.getElementsByTagName("dt");
			for (int i = 0; i < dts.getLength(); i++) {
				BoxPlay2.Dt dt = new BoxPlay2.Dt();
				// An absent attribute reads as an empty string, since getAttribute returns ""
				// rather than null.
				dt.ft = ParseUtil.parseInt(((Element) dts.item(i)).getAttribute("ft"));
				boxPlay.dtList.add(dt);
			}
			NodeList channels = root.getElementsByTagName("channel");
			// Only the first channel is read; with none, channel keeps null strings, dur 0 and
			// null groups.
			if (channels.getLength() > 0) {
				Element channel = (Element) channels.item(0);
				boxPlay.channel.nm = channel.getAttribute("nm");
				boxPlay.channel.vt = channel.getAttribute("vt");
				// Seconds, as BoxPlay2 keeps them.
				boxPlay.channel.dur = ParseUtil.parseInt(channel.getAttribute("dur"));
				// A VOD document fills file and leaves stream null; a LIVE one the reverse.
				boxPlay.channel.file = readGroup(channel, "file");
				boxPlay.channel.stream = readGroup(channel, "stream");
			}
		} catch (Exception e) {
			// Logged and swallowed: the caller never sees the exception, only a partly filled
			// result.
			LogUtils.error("parseXMLforStreamSDK: " + e, e);
		}
		return boxPlay;
	}

	private static BoxPlay2.Channel.Group readGroup(Element channel, String tag) {
		NodeList groups = channel.getElementsByTagName(tag);
		// null tells the caller the channel has no such group, which differs from a group with no
		// items.
		if (groups.getLength() == 0) {
			return null;
		}
		BoxPlay2.Channel.Group group = new BoxPlay2.Channel.Group();
		// Only the first group element is read, and its item descendants at any depth count.
		NodeList items = ((Element) groups.item(0)).getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element e = (Element) items.item(i);
			BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
			item.ft = ParseUtil.parseInt(e.getAttribute("ft"));
			item.bitrate = ParseUtil.parseInt(e.getAttribute("bitrate"));
			group.itemList.add(item);
		}
		return group;
	}
}
