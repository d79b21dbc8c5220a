// Small working replacement for okhttputils, written from this app's callers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET with the params appended to the url as a query.
 */
public class GetBuilder {

    private String url;
    private Object tag;
    private Map<String, String> params;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = builder.build().url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
        }
        // Callbacks always receive id 0 from this stub, while okhttputils' builder has an id(int)
        // setter, which only defaults to 0.
        return new RequestCall(new OkHttpRequest(builder.get().build(), 0));
    }
}
