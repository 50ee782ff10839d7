/*
 * A SAX handler that keeps the text of the version element, e.g. "12" from <version>12</version>;
 * the caller reads it through getVersion once parsing is done.
 */
package com.ralvitro.xiaolin.ui;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// ---------------------------------------------------------------------------
// MoreVersionXmlHandler -- 版本号XML解析器
// ---------------------------------------------------------------------------

final class MoreVersionXmlHandler extends DefaultHandler
{
	final More_Fragment fragment;
	/**
	 * The name of the element currently open, or "" between elements.
	 */
	String currentElement;
	String version;

	public final String getVersion()
	{
		return this.version;
	}

	/**
	 * When there are two version elements, the text of the later one wins.
	 */
	public final void characters(char[] arg1, int arg2, int arg3)
	{
		// currentElement starts non-null, so text before the first start tag is skipped. Each
		// chunk inside a version element replaces the stored value.
		if (this.currentElement.equals("version"))
			this.version = new String(arg1, arg2, arg3);
	}

	public final void startElement(String arg1, String arg2, String arg3, Attributes arg4)
	{
		// The match in characters uses the local name (arg2), not the qualified name (arg3).
		this.currentElement = arg2;
	}

	// Text after </version> (line breaks, indentation) must not replace the value.
	public final void endElement(String arg1, String arg2, String arg3)
	{
		this.currentElement = "";
	}

	/**
	 * version stays null until a version element's text arrives.
	 */
	MoreVersionXmlHandler(More_Fragment arg1)
	{
		this.fragment = arg1;
		this.currentElement = "";
		this.version = null;
	}
}
