/*
 * Decides for Apache HttpClient whether a failed request execution is tried again, pausing 1.5
 * seconds before each retry. An execution cap of 5 is checked first, then the exception's class
 * against two fixed sets. A retry also requires the request to be present under "http.request" in
 * the context; otherwise the stack trace is printed and false returned.
 */
package com.ralvitro.xiaolin.net;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RequestRetryHandler implements HttpRequestRetryHandler {

    /**
     * Classes are looked up by exact match, so a subclass of a listed exception is not found and
     * falls to the default outcome.
     */
    private static HashSet retriableExceptions;
    private static HashSet nonRetriableExceptions;
    private final int maxRetries;

    static {
        retriableExceptions = new HashSet();
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);
        nonRetriableExceptions = new HashSet();
        nonRetriableExceptions.add(InterruptedIOException.class);
        nonRetriableExceptions.add(SSLHandshakeException.class);
    }

    public RequestRetryHandler() {
        maxRetries = 5;
    }

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Starts true, so an exception in neither set is retried whether or not the request was
        // sent. For example, executionCount 2 with an unlisted IOException and nothing sent still
        // returns true.
        boolean retry = true;
        Boolean requestSent = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = requestSent != null && requestSent.booleanValue();
        // An executionCount of 6 or more stops retrying, whatever the exception.
        if (executionCount > maxRetries)
            retry = false;
        else
        if (nonRetriableExceptions.contains(exception.getClass()))
            retry = false;
        else
        if (retriableExceptions.contains(exception.getClass()))
            retry = true;
        else
        if (sent)
            retry = true;
        if(retry && (HttpUriRequest) context.getAttribute("http.request") != null){
            retry = true;
        }else{
            retry = false;
        }
        if (retry){
            // Blocks the executing thread for 1500 ms before HttpClient retries.
            SystemClock.sleep(1500L);
        } else{
            exception.printStackTrace();
        }
        return retry;
    }
}
