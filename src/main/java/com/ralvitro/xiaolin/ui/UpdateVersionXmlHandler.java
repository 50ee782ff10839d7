/*
 * SAX handler that captures the text of the version element. startElement remembers the current
 * local name, characters stores text while that name is version, and endElement clears it.
 * getVersion returns the text seen last, or null when there was none.
 */
package com.ralvitro.xiaolin.ui;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class UpdateVersionXmlHandler extends DefaultHandler
{

    UpdateVersionXmlHandler(UpdateActivity updateactivity)
    {
        currentTag = "";
        version = null;
        activity = updateactivity;
    }

    public final String getVersion()
    {
        return version;
    }

    public final void characters(char ac[], int i, int j)
    {
        // Each call replaces the stored text rather than appending to it.
        if(currentTag.equals("version"))
            version = new String(ac, i, j);
    }

    public final void startElement(String s, String s1, String s2, Attributes attributes)
    {
        // s1 is the local name, which only a namespace-aware parser fills in.
        currentTag = s1;
    }

    // Text after </version> must not replace the value.
    public final void endElement(String s, String s1, String s2)
    {
        currentTag = "";
    }

    final UpdateActivity activity;
    String currentTag;
    String version;
}
