// Small working replacement for okhttputils, written from this app's callers.
package com.zhy.http.okhttp.request;

import okhttp3.Request;

/**
 * A built okhttp3 request together with the id handed to its callbacks.
 */
public class OkHttpRequest {

    private final Request request;
    private final int id;

    public OkHttpRequest(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public int getId() {
        return id;
    }
}
