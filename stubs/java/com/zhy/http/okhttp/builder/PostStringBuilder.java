// Small working replacement for okhttputils, written from this app's callers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a string body of the given media type.
 */
public class PostStringBuilder {

    private String url;
    private Object tag;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        // A null mediaType leaves the body without a Content-Type here, while okhttputils falls
        // back to text/plain;charset=utf-8.
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(mediaType, content))
                .build();
        return new RequestCall(new OkHttpRequest(request, 0));
    }
}
