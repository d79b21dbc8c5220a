// Small working replacement for okhttputils, written from this app's callers.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One request ready to run. The okhttp3 Call is made from the shared client when this object is
 * built, so getCall() and cancel() work before execution too.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private final Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
        this.call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.getRequest());
    }

    /** Runs onBefore on this thread, then sends the request asynchronously. */
    public void execute(Callback callback) {
        if (callback == null) callback = Callback.CALLBACK_DEFAULT;
        callback.onBefore(okHttpRequest.getRequest(), okHttpRequest.getId());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /** Sends the request on this thread and returns the response. */
    public Response execute() throws IOException {
        return call.execute();
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        call.cancel();
    }
}
