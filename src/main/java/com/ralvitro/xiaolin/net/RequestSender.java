/*
 * Turns a RequestParams into a form POST, runs it on a shared worker pool, and reports either the
 * status and body or a classified failure to the callback. send copies the parameters into a list
 * on the calling thread, so a later put on the same RequestParams cannot change a request that is
 * already queued. The one client and the one pool are static and shared by every instance.
 */
package com.ralvitro.xiaolin.net;

import android.content.Context;

import com.ralvitro.xiaolin.global.GlobalApplication;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Sends requests off the calling thread: a POST of the parameters as a UTF-8 form, on Apache
 * HttpClient with RequestRetryHandler and 10 s timeouts, on a small pool of worker threads. The
 * outcome goes to the callback, which hands it to the thread that created it.
 */
public class RequestSender {

    /**
     * One value, 10000 ms, serves for connecting, for reading and for waiting on a pooled
     * connection.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * At most four requests run at once; any others wait in the pool's queue.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "RequestSender");
            // Daemon threads do not keep the process alive just for pending requests.
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Four connections per route and eight in total, matching the four worker threads.
     */
    private static final CloseableHttpClient client = HttpClients.custom()
            .setDefaultRequestConfig(RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT_MS)
                    .setSocketTimeout(TIMEOUT_MS)
                    .setConnectionRequestTimeout(TIMEOUT_MS)
                    .build())
            .setRetryHandler(new RequestRetryHandler())
            .setMaxConnPerRoute(4)
            .setMaxConnTotal(8)
            .build();

    public RequestSender() {
    }

    /**
     * Sends the request asynchronously. A url starting with "/" is a path on ApiUrls.host, read
     * now.
     */
    public void send(Context context, String url, RequestParams params, final ResponseCallback callback) {
        // The path is joined to ApiUrls.host as it stands now, e.g. "/index.php" becomes host +
        // "/index.php"; a URL that does not start with "/" is used unchanged.
        final String fullUrl = url.startsWith("/") ? ApiUrls.host + url : url;
        final List<NameValuePair> form = new ArrayList<NameValuePair>();
        // A null params sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> e : params.params.entrySet()) {
                form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
        }
        pool.execute(new Runnable() {
            public void run() {
                execute(fullUrl, form, callback);
            }
        });
    }

    private static void execute(String url, List<NameValuePair> form, ResponseCallback callback) {
        int status;
        String body;
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
            CloseableHttpResponse response = client.execute(post);
            try {
                status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                // The body is read in full as UTF-8 before the response is closed; a reply with no
                // entity counts as an empty body.
                body = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            } finally {
                // The finally block closes the response even if reading the body throws, which
                // returns the connection to the client.
                response.close();
            }
        } catch (UnknownHostException | SocketException e) {
            // Host and socket errors report networkErrorMessage, timeouts report timeoutMessage,
            // and any other I/O or runtime error reports "". Each of these ends the request
            // without calling sendResponse.
            fail(callback, e, GlobalApplication.networkErrorMessage);
            return;
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            fail(callback, e, GlobalApplication.timeoutMessage);
            return;
        } catch (IOException | RuntimeException e) {
            fail(callback, e, "");
            return;
        }
        // Every status, 4xx and 5xx included, goes to sendResponse, and the callback decides what
        // counts as failure.
        if (callback != null) {
            callback.sendResponse(status, body);
        }
    }

    private static void fail(ResponseCallback callback, Throwable e, String text) {
        if (callback != null) {
            callback.sendFailure(e, text);
        }
    }
}
