/*
 * Wraps OkHttpUtils to send tagged JSON POST and GET requests that run asynchronously and report
 * through the given callback, and turns failed replies into toast messages. Only get checks
 * connectivity before sending; postJson always sends.
 */
package com.td.c8hd.net;

import com.google.gson.Gson;
import com.td.c8hd.MyApplication;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.net.exceptions.NoValidNetException;
import com.td.c8hd.utils.NetUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class Http {

    /**
     * Builds a string-body POST with a JSON UTF-8 content type, starts it at once and returns the
     * call as a handle.
     */
    public static RequestCall postJson(Object tag, String url, String content, Callback cb) {
        RequestCall call = OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .tag(tag)
                .build();
        call.execute(cb);
        return call;
    }

    public static RequestCall postJson(Object tag, String url, Object o, Callback cb) {
        // Serialises the object with a fresh Gson, then reuses the string overload.
        String content = new Gson().toJson(o);
        return postJson(tag, url, content, cb);
    }

    public static RequestCall get(Object tag, String url, Map<String, String> params, Callback cb) {
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(url)
                .tag(tag);
        // Null params sends the URL unchanged.
        if (params != null) getBuilder.params(params);
        RequestCall call = getBuilder
                .build();
        // When offline the call is built but never run; the callback's failure path gets
        // NoValidNetException with the request id, so callers handle it like any other error.
        if (!NetUtils.isNetworkAvailable(MyApplication.getContext())) {
            OkHttpUtils.getInstance().sendFailResultCallback(call.getCall(), new NoValidNetException(), cb, call.getOkHttpRequest().getId());
        } else call.execute(cb);
        return call;
    }

    public static void dealRespError(Exception e, String defaultError) {
        // The server text is shown only for a non-zero reply code with a non-null msg; otherwise
        // the default text is shown.
        if (e instanceof JsonCB.ErrorRetException) {//错误的请求结果
            JsonCB.ErrorRetException errorRetException = (JsonCB.ErrorRetException) e;
            if (errorRetException.error != null && errorRetException.error.message != null) {
                Toast.showLong(errorRetException.error.message);
                return;
            }
        }
        Toast.showLong(defaultError);
    }

    public static void dealRespError(Exception e) {
        dealRespError(e, "");
    }
}
