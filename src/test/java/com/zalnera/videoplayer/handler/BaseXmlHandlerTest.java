/*
 * Checks that a BaseXmlHandler subclass fetches its base URL from a local HTTP server, feeds the
 * body to its SAX callbacks and returns the collected result only when checkData answers 0. A
 * refused check, a missing page and malformed XML are each expected to give null.
 */
package com.zalnera.videoplayer.handler;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.Attributes;

@RunWith(RobolectricTestRunner.class)
public class BaseXmlHandlerTest {
	/**
	 * Records every element's local name in document order and answers a fixed checkData value, so
	 * one document can be accepted (0) or refused (1 in the test) at will.
	 */
	static class Names extends BaseXmlHandler<String, List<String>> {
		int check;

		Names(String url, int check) {
			super(null);
			baseUrl = url;
			result = new ArrayList<>();
			this.check = check;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes a) {
			result.add(localName);
		}

		@Override
		protected int checkData(List<String> r) {
			return check;
		}
	}

	@Test
	public void loadFetchesGenUrlAndParsesOnlyAnAcceptedDocument() throws Exception {
		// Port 0 lets the system pick a free port, and the real one is read back for the base URL.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/doc", ex -> {
			byte[] b = "<a:r xmlns:a=\"urn:x\"><a:b/></a:r>".getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		String base = "http://127.0.0.1:" + s.getAddress().getPort();
		try {
			// The prefixed names a:r and a:b are expected back as r and b, so the handler sees
			// namespace-aware local names.
			assertEquals(Arrays.asList("r", "b"), new Names(base + "/doc", 0).load());
			assertNull(new Names(base + "/doc", 1).load());
			// No context matches /none, so the server answers 404.
			assertNull(new Names(base + "/none", 0).load());
		} finally {
			s.stop(0);
		}
		// The b element is never closed, so parsing fails; parse needs no server.
		assertNull(new Names(null, 0).parse("<r><b></r>"));
	}
}
