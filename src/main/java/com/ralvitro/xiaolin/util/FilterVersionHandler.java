/*
 * SAX handler that compares the text of a version element with owner.version. If they differ,
 * parsing runs on, every text chunk is collected in textValues, and endDocument passes that vector
 * to owner.callback. If they match, the first endElement after the match calls endDocument itself.
 * The callback therefore still receives the text gathered so far, and then a SAXException stops
 * the parse.
 */
package com.ralvitro.xiaolin.util;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class FilterVersionHandler extends DefaultHandler {
    String currentElement = "";
    String version = null;
    private boolean skipping = false;
    private int elementCount;
    private Vector elementNames;
    private Vector textValues;
    final FilterFetcher owner;

    FilterVersionHandler(FilterFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        if (!skipping) {
            if (currentElement.equals("version")) {
                version = new String(ch, start, length);
                // The version text must be a plain integer, or parseInt throws
                // NumberFormatException. Example: with owner.version 3, text "3" sets skipping and
                // text "4" keeps parsing. The matching text is still added below, because skipping
                // was checked before it was set.
                if (Integer.parseInt(version) == owner.version) {
                    skipping = true;
                } else {
                    skipping = false;
                }
                currentElement = "";
            }
            textValues.add(new String(ch, start, length));
        }
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
        owner.callback.onVectorLoaded(textValues);
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        elementCount++;
        if (skipping) {
            endDocument();
            throw new SAXException("当文字过滤版本号与后台相同时,抛出异常,强烈停止SAX解析");
        }
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        // The vectors are created here, so the other callbacks depend on startDocument having run
        // first.
        elementNames = new Vector();
        textValues = new Vector();
        elementCount = 0;
    }

    @Override
    public final void startElement(String uri, String localName, String qName,
            Attributes attributes) {

        if (!skipping) {
            if (qName.equals("version")) {
                currentElement = "version";
            }
            if (!qName.equals("textfilter")) {
                elementNames.add(qName);
            }
        }
    }
}
