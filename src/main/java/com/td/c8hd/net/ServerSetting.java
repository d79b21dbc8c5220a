package com.td.c8hd.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The one server setting: when the system property "c8hd.server" names a server (e.g. http://127.0.0.1:8080),
 * every request goes there with its path and query kept. When it is not set, nothing changes.
 */
public class ServerSetting {

    public static final Interceptor INTERCEPTOR = chain -> chain.proceed(chain.request().newBuilder()
            .url(url(chain.request().url().toString())).build());

    public static String url(String url) {
        String server = System.getProperty("c8hd.server");
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        HttpUrl from = HttpUrl.parse(url);
        if (target == null || from == null) return url;
        return from.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
