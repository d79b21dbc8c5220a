// Small working replacement for okhttputils, written from this app's callers.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per exact request host (HttpUrl.host()) and saved in SharedPreferences, so they
 * survive restarts (session cookies too). Cookies of one host are never sent to another. Each host's cookies are stored
 * as their Set-Cookie text, one per line.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences cookiePrefs;
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null || !(entry.getValue() instanceof String)) continue;
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String line : ((String) entry.getValue()).split("\n")) {
                if (line.isEmpty()) continue;
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) hostCookies.put(key(cookie), cookie);
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> newCookies) {
        String host = uri.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        for (Cookie cookie : newCookies) {
            // An already expired cookie is how a server deletes one.
            if (isExpired(cookie)) hostCookies.remove(key(cookie));
            else hostCookies.put(key(cookie), cookie);
        }
        StringBuilder saved = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            if (saved.length() > 0) saved.append('\n');
            saved.append(cookie.toString());
        }
        cookiePrefs.edit().putString(host, saved.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(uri.host());
        if (hostCookies == null) return result;
        for (Cookie cookie : hostCookies.values()) {
            if (!isExpired(cookie)) result.add(cookie);
        }
        return result;
    }
}
