/*
 * Subclasses build result from the DefaultHandler callbacks as events arrive; the handler itself
 * is handed to the parser, so one instance parses one document and result is never cleared between
 * parses.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;

import com.zalnera.videoplayer.statistics.DacBaseInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that reads one XML document into result. The subclass sets result and baseUrl;
 * load() fetches genUrl() and parses the answer. The parser is namespace-aware, so localName is
 * filled. A document that fails to fetch or parse, or whose result checkData rejects (not 0),
 * gives null.
 */
public abstract class BaseXmlHandler<P, R> extends DefaultHandler {
	protected P param;
	protected R result;
	protected String baseUrl;

	public BaseXmlHandler(P param) {
		this.param = param;
	}

	public String genUrl() {
		return baseUrl;
	}

	/** 0 when the parsed result is usable. */
	protected int checkData(R result) {
		// The default accepts any result, null included, so a document that never sets result
		// still gives null.
		return 0;
	}

	public R load() {
		// Subclasses may override genUrl to add parameters; the plain version returns baseUrl
		// unchanged.
		String url = genUrl();
		String xml = HttpUtils.httpGet(url, null);
		if (xml == null) {
			LogUtils.error("no answer from " + url);
			return null;
		}
		return parse(xml);
	}

	public R parse(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass localName to startElement and endElement;
			// without it subclasses that match on localName would see empty names.
			factory.setNamespaceAware(true);
			// Parser configuration, SAX and IO errors all land in the catch and give null.
			factory.newSAXParser().parse(new InputSource(new StringReader(xml)), this);
		} catch (Exception e) {
			LogUtils.error("xml parse: " + e, e);
			return null;
		}
		// A rejected result is dropped, though it stays in the result field.
		return checkData(result) == 0 ? result : null;
	}

	/**
	 * A static pass-through so handlers can get the base statistics info without an instance.
	 */
	public static DacBaseInfo getDacBaseInfo(Context context) {
		return UtilMethod.getDacBaseInfo(context);
	}
}
