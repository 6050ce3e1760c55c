/*
 * Unit checks for two statistics helpers. DACParam splits a query string into named fields and
 * URL-decodes them, and DACWatch is a stopwatch whose clock Robolectric's ShadowSystemClock
 * advances by hand.
 */
package com.zalnera.videoplayer.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {
	@Test
	public void dacParamReadsTheBipInfoFieldsDecoded() {
		// "other" is no read field and "broken" has no '='. Both are expected to be skipped
		// without error.
		DACParam p = new DACParam("errorcode=421&reqdomain=h.local&requri=%2Fplay%3Fvid%3D1%26ft%3D2"
				+ "&detailcost=5&playcost=7&resonsecode=503&xcache=MISS&contentlength=12&other=x&broken");
		assertEquals("421 h.local /play?vid=1&ft=2 5 7 503 MISS 12", String.join(" ", p.errorcode, p.reqdomain,
				p.requri, p.detailcost, p.playcost, p.resonsecode, p.xcache, p.contentlength));
		// A field absent from the text stays null, and null text leaves every field null.
		assertNull(new DACParam("errorcode=0").requri);
		assertNull(new DACParam(null).errorcode);
	}

	@Test
	public void dacWatchCountsOnlyRunningSpans() {
		// Started 100 ms in the past, so the duration already reads 100.
		DACWatch w = new DACWatch(android.os.SystemClock.elapsedRealtime() - 100);
		assertEquals(100, w.getDuration());
		advance(50);
		// Paused at 100 + 50 = 150 ms, so the next 1000 ms are not counted.
		w.pause();
		advance(1000);
		assertEquals(150, w.getDuration());
		w.start();
		advance(30);
		// A second start while running changes nothing: 150 + 30 = 180.
		w.start();
		assertEquals(180, w.getDuration());
		// stop(true) keeps the 180 ms, while stop(false) below resets the total to 0.
		w.stop(true);
		advance(1000);
		assertEquals(180, w.getDuration());
		w.start();
		advance(20);
		w.stop(false);
		assertEquals(0, w.getDuration());
		assertEquals(0, new DACWatch().getDuration());
	}

	static void advance(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
	}
}
