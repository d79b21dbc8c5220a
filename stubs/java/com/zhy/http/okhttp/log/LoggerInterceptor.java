// Small working replacement for okhttputils, written from this app's callers.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response with android.util.Log under the given tag. Text response
 * bodies are read through peekBody, so the caller still gets the whole body.
 */
public class LoggerInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "request: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(tag, "response: " + response.code() + " " + response.request().url());
        if (response.body() != null && isText(response.body().contentType())) {
            Log.d(tag, "response body: " + response.peekBody(MAX_LOGGED_BODY).string());
        }
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) return false;
        String subtype = mediaType.subtype();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml");
    }
}
