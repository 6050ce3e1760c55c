/*
 * Checks both halves of ChannelInfoDetailXmlHandler. genUrl picks its host from the stored
 * epg_open_status, and its query carries the app version, the release channel, the vid and the
 * current DataCommon platform. parse maps a detail XML document into ChannelDetailInfo. Platform
 * and preference are global state, so the test sets both before each genUrl.
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.*;

import android.content.Context;

import com.zalnera.videoplayer.bean.ChannelDetailInfo;
import com.zalnera.videoplayer.bean.Video;
import com.zalnera.videoplayer.utils.common.DataCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoDetailXmlHandlerTest {
	@Test
	public void genUrlNamesHostVersionChannelVidAndPlatform() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The expected appver is the package's versionName.
		String ver = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		DataCommon.changePlatform(DataCommon.PLATFORM.ANDROID3);
		// An epg_open_status of 1 in the zalnera_sdk preferences selects the inner host, and 0
		// selects the api host.
		ctx.getSharedPreferences("zalnera_sdk", 0).edit().putInt("epg_open_status", 1).commit();
		assertEquals("http://epg-inner.example/detail.api?auth=YOUR_AUTH_KEY&appver=" + ver + "&canal="
				+ DataService.getReleaseChannel() + "&vid=123&series=1&virtual=1&platform=android3",
				new ChannelInfoDetailXmlHandler(ctx, "123").genUrl());
		DataCommon.changePlatform(DataCommon.PLATFORM.ANDROID_PHONE);
		ctx.getSharedPreferences("zalnera_sdk", 0).edit().putInt("epg_open_status", 0).commit();
		String url = new ChannelInfoDetailXmlHandler(ctx, "9").genUrl();
		assertTrue(url, url.startsWith("http://epg-api.example/detail.api?"));
		// series and virtual are always 1, and platform follows changePlatform: ANDROID3 gives
		// android3 and ANDROID_PHONE gives android_phone.
		assertTrue(url, url.endsWith("&vid=9&series=1&virtual=1&platform=android_phone"));
	}

	@Test
	public void detailDocumentSplitsSeriesFromTopLevelFields() {
		// The document mixes top-level fields, a video_list, a series holding a nested v, and an
		// item.
		ChannelDetailInfo d = new ChannelInfoDetailXmlHandler(RuntimeEnvironment.getApplication(), "77").parse(
				"<v><vid>77</vid><title>Top</title><state>x</state><mark>8.5</mark><pv>12</pv><vt>3</vt>"
				+ "<video_list maxChars=\"4\" isNumber=\"1\"><playlink2 id=\"501\" title=\"E1\" duration=\"60.5\">"
				+ "<source filelength=\"900\">pc1</source></playlink2><video title=\"E2\"> pc2 </video></video_list>"
				+ "<series><v><vid>88</vid><title>Other</title><vsTitle>S2</vsTitle></v></series>"
				+ "<item id=\"3\" intValue=\"9\">txt</item></v>");
		assertEquals(77, d.vid);
		assertEquals("Top", d.title);
		// The state text "x" still yields a state of 1.
		assertEquals(1, d.state);
		assertEquals(8.5, d.mark, 0);
		assertEquals(12, d.pv);
		assertEquals("3", d.vt);
		// vsTitle occurs only inside the series entry, so the nested v does not overwrite the
		// top-level fields.
		assertNull(d.vsTitle);
		// maxChars and isNumber are read from the video_list element's attributes.
		assertEquals(4, d.maxChars);
		assertTrue(d.videoTitleNumber);
		assertEquals(2, d.getVideoList().size());
		Video e1 = d.getVideoList().get(0), e2 = d.getVideoList().get(1);
		// A playlink2 gives its id, title and duration attributes plus its source's filelength and
		// text. A plain video element gives its title and trimmed text, so " pc2 " becomes "pc2".
		assertEquals(501, e1.vid);
		assertEquals("E1", e1.title);
		assertEquals(60.5, e1.duration, 0);
		assertEquals(900, e1.fileLength);
		assertEquals("pc1", e1.playCode);
		assertEquals("E2", e2.title);
		assertEquals("pc2", e2.playCode);
		assertEquals(1, d.series.size());
		// A series entry keeps its vid as text, while the top-level vid is a number.
		assertEquals("88", d.series.get(0).vid);
		assertEquals("Other", d.series.get(0).title);
		assertEquals("S2", d.series.get(0).vsTitle);
		// Items are keyed by their id attribute and keep intValue and their text.
		assertEquals(9, d.itemMap.get(3).intValue);
		assertEquals("txt", d.itemMap.get(3).data);
	}
}
