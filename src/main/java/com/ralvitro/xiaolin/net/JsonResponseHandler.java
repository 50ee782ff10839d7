/*
 * Turns a raw status and body from the worker thread into typed callbacks on the thread that
 * created the handler. sendResponse runs every check and the parsing on the worker and queues only
 * the final callback through deliver. Both send methods are final, so a subclass can only hook the
 * onSuccess and onFailure overloads.
 */
package com.ralvitro.xiaolin.net;

import com.ralvitro.xiaolin.global.GlobalApplication;

import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses a reply as JSON and calls the matching callback; subclasses override the ones they need.
 * A 2xx reply whose body is a JSON object or array goes to onSuccess(int, ...), which calls
 * onSuccess(...); an empty body goes to onFailure(e, GlobalApplication.noDataResponse), any other
 * body to onFailure(e, body). A status of 300 or more goes to onFailure(e, JSONObject|JSONArray|String)
 * after the body. A connection failure goes to onFailure(e, marker), the marker being
 * GlobalApplication.networkErrorMessage or timeoutMessage. onFailure(e, String) calls onFailure(e).
 */
public class JsonResponseHandler extends ResponseCallback {

    public JsonResponseHandler() {
        super();
    }

    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(JSONArray response) {
    }

    public void onSuccess(int statusCode, JSONObject response) {
        onSuccess(response);
    }

    public void onSuccess(int statusCode, JSONArray response) {
        onSuccess(response);
    }

    public void onFailure(Throwable error) {
    }

    public void onFailure(Throwable error, String content) {
        onFailure(error);
    }

    public void onFailure(Throwable error, JSONObject errorResponse) {
    }

    public void onFailure(Throwable error, JSONArray errorResponse) {
    }

    @Override
    final void sendResponse(final int status, final String body) {
        // A null body becomes "" and surrounding whitespace is dropped, so " {} " parses and a
        // blank body counts as empty.
        final String text = body == null ? "" : body.trim();
        // A status of 300 or more never reaches onSuccess, even with a JSON body. For example, a
        // 404 with {"msg":"x"} goes to onFailure(error, JSONObject).
        if (status >= 300) {
            final Throwable error = new HttpResponseException(status, "HTTP " + status);
            final Object json = parse(text);
            deliver(new Runnable() {
                public void run() {
                    if (json instanceof JSONObject) {
                        onFailure(error, (JSONObject) json);
                    } else if (json instanceof JSONArray) {
                        onFailure(error, (JSONArray) json);
                    } else {
                        // This branch passes the untrimmed body, while parsing works on the
                        // trimmed text.
                        onFailure(error, body == null ? "" : body);
                    }
                }
            });
            return;
        }
        if (text.length() == 0) {
            // Going through sendFailure means this case reaches onFailure(e, String) and then
            // onFailure(e).
            sendFailure(new JSONException("empty reply"), GlobalApplication.noDataResponse);
            return;
        }
        final Object json = parse(text);
        if (json == null) {
            // A plain reply like ok, or a bare JSON string or number, ends here with the raw body.
            sendFailure(new JSONException("reply is no JSON object or array"), body);
            return;
        }
        deliver(new Runnable() {
            public void run() {
                if (json instanceof JSONObject) {
                    onSuccess(status, (JSONObject) json);
                } else {
                    onSuccess(status, (JSONArray) json);
                }
            }
        });
    }

    @Override
    final void sendFailure(final Throwable error, final String text) {
        deliver(new Runnable() {
            public void run() {
                onFailure(error, text);
            }
        });
    }

    /** The JSONObject or JSONArray the text holds, or null. */
    private static Object parse(String text) {
        // The prefix check skips the tokenizer for plain text. A cut-off body such as "[1,2" still
        // fails inside nextValue and returns null.
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return null;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            // nextValue reads only the first value, so text after a complete object, as in "{}x",
            // is ignored.
            return value instanceof JSONObject || value instanceof JSONArray ? value : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
