/*
 * Decodes a response into the subclass's type argument: the body is read as a Ret envelope, any
 * code other than "0" throws ErrorRetException, and data is converted according to T.
 * Http.dealRespError later reads that exception's Ret to show the server's msg.
 */
package com.td.c8hd.net.cbs;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.td.c8hd.net.bean.Ret;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCB<T> extends LoginCB<T> {

    static Gson gson = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // A response body can be read only once, so it is kept as a string for both the log and
        // the parse.
        String body = response.body().string();
        Log.e("JsonCB", body);
        Ret ret = gson.fromJson(body, Ret.class);
        // The literal comes first, so a missing ret field leaves code null and still throws.
        if (!"0".equals(ret.code)) {
            throw new ErrorRetException(ret);
        }
        Type type = getType();
        // Example: data "abc" returns abc without quotes, while data {"a":1} returns its JSON
        // text.
        if (type == String.class) {
            if (ret.data.isJsonPrimitive()) return (T) ret.data.getAsString();
            else return (T) ("" + ret.data);
        } else if (type instanceof Class) {
            return (T) gson.fromJson(ret.data, type);
        }
        // Here T is parameterized, for example List<Order>, so each array element is decoded as
        // its first type argument.
        Class<T> arrayType = getArrayType();
        JsonArray jsonArray = ret.data.getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement elemant = jsonArray.get(i);
            list.add(gson.fromJson(elemant, arrayType));
        }
        return (T) list;
    }

    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public Class<T> getArrayType() {
        return (Class<T>) ((ParameterizedType) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getActualTypeArguments()[0];
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("JsonCB", "" + e);
    }

    @Override
    public abstract void onResponse(T response, int id);

    /**
     * It is unchecked, so it can leave parseNetworkResponse carrying the failed Ret for
     * dealRespError.
     */
    public static class ErrorRetException extends RuntimeException {

        public Ret error;

        public ErrorRetException(Ret ret) {
            super("请求正常返回，错误的返回码：" + ret.toString());
            this.error = ret;
        }
    }
}
