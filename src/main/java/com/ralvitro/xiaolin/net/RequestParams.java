/*
 * Collects key/value pairs in insertion order; a repeated key keeps its first position but takes
 * the last value.
 */
package com.ralvitro.xiaolin.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** Form parameters of one request, sent UTF-8 form-urlencoded. A null key or value is left out. */
public class RequestParams {

    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }
}
