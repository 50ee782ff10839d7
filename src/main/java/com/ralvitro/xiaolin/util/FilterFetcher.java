/*
 * Fetches the remote word-filter list and runs it through FilterVersionHandler. Callers set the
 * local version and the callback, then call fetch; the handler reads both fields while parsing.
 * parse is shared with FilterVersionLoader, so both use the same connection timeouts and
 * namespace-aware parsing.
 */
package com.ralvitro.xiaolin.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the word-filter XML (&lt;textfilter&gt;&lt;version&gt;N&lt;/version&gt;&lt;tag&gt;word&lt;/tag&gt;...) and
 * parses it with FilterVersionHandler, which hands the collected texts to the callback, or stops
 * early when the remote version equals {@link #version}. Runs on the caller's thread.
 */
public final class FilterFetcher {
    /** The local filter version; read by FilterVersionHandler. */
    int version;
    /** Receives the parsed texts; read by FilterVersionHandler. */
    VectorCallback callback;

    /**
     * Must be called before fetch, since the handler compares the remote version against this
     * value; left unset, it is 0.
     */
    public final void setCurrentVersion(int version) {
        this.version = version;
    }

    /**
     * Set this before fetch; the handler reads the field while parsing.
     */
    public final void setCallback(VectorCallback callback) {
        this.callback = callback;
    }

    /**
     * Fetches and parses the list at url. A network or parse failure is printed and ends without a
     * callback, so the local list stays as it is.
     */
    public final void fetch(String url) {
        try {
            // A new handler is made for each fetch, so no parse state carries over between calls.
            parse(url, new FilterVersionHandler(this));
        } catch (SAXException e) {
            // FilterVersionHandler throws to stop parsing once it has seen an unchanged version.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the XML at url and parses it with handler, namespace-aware (the version handlers
     * match on localName). Blocks.
     */
    static void parse(String url, DefaultHandler handler) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second limits on connecting and on each read, so a stalled server ends in an
        // exception after 10000 ms instead of blocking without end.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // try-with-resources closes the stream and the finally block disconnects, both on success
        // and on failure.
        try (InputStream in = connection.getInputStream()) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
        } finally {
            connection.disconnect();
        }
    }
}
