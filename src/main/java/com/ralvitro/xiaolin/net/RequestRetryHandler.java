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

/**
 * Retry policy for Apache HttpClient: at most 5 retries, each preceded by a 1.5 second pause.
 */
final class RequestRetryHandler implements HttpRequestRetryHandler {

    private static HashSet nonRetriableExceptions;
    private static HashSet retriableExceptions;
    private final int maxRetries;

    static {
        nonRetriableExceptions = new HashSet();
        nonRetriableExceptions.add(NoHttpResponseException.class);
        nonRetriableExceptions.add(UnknownHostException.class);
        nonRetriableExceptions.add(SocketException.class);
        retriableExceptions = new HashSet();
        retriableExceptions.add(InterruptedIOException.class);
        retriableExceptions.add(SSLHandshakeException.class);
    }

    public RequestRetryHandler() {
        maxRetries = 5;
    }

    @Override
    public final boolean retryRequest(IOException iocexception, int i, HttpContext httpcontext) {
        boolean flag = true;
        Boolean requestSent = (Boolean) httpcontext.getAttribute("http.request_sent");
        boolean flag1 = requestSent != null && requestSent.booleanValue();
        // The first matching test wins. Lookups use the exact class, so subclasses match neither
        // set, and anything unmatched keeps the default and is retried.
        if (i > maxRetries)
            flag = false;
        else
        if (retriableExceptions.contains(iocexception.getClass()))
            flag = false;
        else
        if (nonRetriableExceptions.contains(iocexception.getClass()))
            flag = true;
        else
        if (flag1)
            flag = true;
        // Never retries when the context holds no request.
        if(flag && (HttpUriRequest) httpcontext.getAttribute("http.request") != null){
            flag = true;
        }else{
            flag = false;
        }
        if (flag){
            // Blocks the calling thread for 1500 ms, so requests must run off the UI thread.
            SystemClock.sleep(1500L);
        } else{
            iocexception.printStackTrace();
        }
        return flag;
    }
}
