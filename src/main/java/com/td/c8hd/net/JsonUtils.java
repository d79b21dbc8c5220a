/*
 * Static helpers around one shared Gson instance and org.json that parse or write JSON and read
 * values from JSONObject trees. Most methods catch the failure, print its stack trace and return a
 * fallback (null, 0 or an empty string); readListFromClass and the throwing get, getInt and
 * getDouble overloads let errors reach the caller. The key-path readers walk nested objects by
 * every key except the last, then read the last key from the object reached.
 */
package com.td.c8hd.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具
 */
public final class JsonUtils {
    private JsonUtils() {}

    /**
     * Shared by read, both readList overloads and write; readListFromClass creates its own Gson
     * per element instead.
     */
    private static Gson gson = new GsonBuilder().create();

    /**
     * Returns null when Gson throws, and also for null json, since Gson yields null then.
     */
    public static <T> T read(String json, Class<T> clazz) {
        T result = null;
        try {
            result = gson.fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> List<T> readList(String json) {
        List<T> result = null;
        try {
            Type type = new TypeToken<List<T>>() {
            }.getType();
            result = gson.fromJson(json, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> List<T> readListFromClass(String json, Class<T> clazz) {
        // Throws on malformed JSON or a non-array root, as there is no try; an empty array gives
        // an empty list.
        List<T> result = new ArrayList<>();
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonArray array = parser.parse(json).getAsJsonArray();  //创建JsonArray数组，将 json 字符串转为 JsonArray 对象
        Iterator iterator = array.iterator();
        while (iterator.hasNext()) {
            JsonElement e = (JsonElement) iterator.next();
            T bean = new Gson().fromJson(e, clazz);
            result.add(bean);
        }
        return result;
    }

    public static <T> List<T> readList(String json, Class<T[]> clazz) {
        List<T> result = null;
        try {
            // Arrays.asList wraps the parsed array in a fixed-size list, so add and remove throw;
            // any failure here yields null.
            result = Arrays.asList(gson.fromJson(json, clazz));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String write(Object object) {
        // Falls back to an empty string, not null.
        String result = "";
        try {
            result = gson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing key or a value that cannot be read as an int gives 0, which cannot be told apart
     * from a real 0.
     */
    public static int getJSONInt(JSONObject obj, String key) {
        int result = 0;
        try {
            result = obj.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJSONString(JSONObject obj, String key) {
        String result = "";
        try {
            result = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getJSONObject(String res) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static Object getObject(JSONObject obj, String key) {
        Object o=null;
        try {
            // A missing key yields null here instead of throwing, which is why get can return null
            // for the last key.
            o = obj.get(key);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static <T> T get(JSONObject obj, String... keys) throws JSONException {
        if (keys.length == 0) {
            throw new RuntimeException("no keys");
        }
        // Example: keys data, user, id descend to obj.data, then obj.data.user, and read its id; a
        // missing intermediate object throws JSONException.
        for (int i = 0; i < keys.length - 1; i++) {
            obj = obj.getJSONObject(keys[i]);
        }
        return (T) getObject(obj, keys[keys.length - 1]);
    }

    public static <T> T safeGet(JSONObject obj, T defaultValue, String... keys) {
        // Catches Exception, so empty keys and missing intermediates fall back to defaultValue, as
        // does a null result.
        try {
            Object result = get(obj, keys);
            if (result == null) {
                return defaultValue;
            } else {
                return (T) result;
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject obj, String... keys) throws JSONException {
        if (keys.length == 0) {
            throw new RuntimeException("no keys");
        }
        for (int i = 0; i < keys.length - 1; i++) {
            obj = obj.getJSONObject(keys[i]);
        }
        // Unlike get, a missing last key throws here.
        return obj.getInt(keys[keys.length - 1]);
    }

    public static int getInt(JSONObject obj, int defaultNumber, String... keys) {
        try {
            return getInt(obj, keys);
        } catch (JSONException e) {
            return defaultNumber;
        }
    }

    public static double getDouble(JSONObject obj, String... keys) throws JSONException {
        if (keys.length == 0) {
            throw new RuntimeException("no keys");
        }
        for (int i = 0; i < keys.length - 1; i++) {
            obj = obj.getJSONObject(keys[i]);
        }
        return obj.getDouble(keys[keys.length - 1]);
    }

    public static double getDouble(JSONObject obj, double defaultNumber, String... keys) {
        try {
            return getDouble(obj, keys);
        } catch (JSONException e) {
            return defaultNumber;
        }
    }

}
