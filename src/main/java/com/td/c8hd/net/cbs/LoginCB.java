/*
 * Turns a 401 status into NotLoginException during response validation; every other code gets the
 * library's default check.
 */
package com.td.c8hd.net.cbs;

import com.td.c8hd.net.exceptions.NotLoginException;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class LoginCB<T> extends Callback<T>{

    @Override
    public boolean validateReponse(Response response, int id) {
        if (response.code() == 401) {
            throw new NotLoginException();
        }
        return super.validateReponse(response, id);
    }
}
