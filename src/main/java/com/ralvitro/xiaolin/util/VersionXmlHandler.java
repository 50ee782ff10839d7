/*
 * SAX handler that keeps the text seen while the most recently opened element's local name is
 * version. getVersion returns that text, or null if no such element was seen.
 */
package com.ralvitro.xiaolin.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class VersionXmlHandler extends DefaultHandler {

    String elementName = "";
    String version = null;
    final FilterVersionLoader owner;

    VersionXmlHandler(FilterVersionLoader owner) {
        this.owner = owner;
    }

    public final String getVersion() {
        return version;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        if (elementName.equals("version")) {
            version = new String(ch, start, length);
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Set only on start tags, so elementName keeps the last opened name until the next one
        // opens.
        elementName = localName;
    }
}
