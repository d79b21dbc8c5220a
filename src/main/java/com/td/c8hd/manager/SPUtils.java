/*
 * A lazily created singleton over the private "common_data" SharedPreferences. get() chooses the
 * typed getter from the class of the default value, and put() chooses the typed setter from the
 * class of the value and writes synchronously.
 */
package com.td.c8hd.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.td.c8hd.MyApplication;

public class SPUtils {
    private static  SPUtils utils;
    private SPUtils(){
        sp= MyApplication.getContext().getSharedPreferences("common_data",Context.MODE_PRIVATE);

    }
    public static SPUtils get(){
        if(utils==null){
            utils=new SPUtils();
        }
        return utils;
    }

    private SharedPreferences sp=null;
    /**
     * 提取数据
     * @param key 字段名
     * @param defval 字段默认值
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defval) {
        // Only Integer, Float and Boolean get typed reads; any other default, such as a Long, is
        // read as a string using the default's toString, and a null default reads a string with a
        // null default.
        Class clazz=defval==null?null:defval.getClass();

        if(clazz == Integer.class){
            return  (T)Integer.valueOf(sp.getInt(key, ((Integer) defval).intValue()));
        }
        if(clazz==Float.class){
            return (T)Float.valueOf(sp.getFloat(key,((Float) defval).floatValue()));
        }
        if(clazz==Boolean.class){
            return (T)Boolean.valueOf(sp.getBoolean(key,((Boolean)defval).booleanValue()));
        }
        return (T) sp.getString(key,defval==null?null:defval.toString());
    }
    //不能用apply(无法确定保存是否成功)
    public boolean put(String key, Object value) {
        SharedPreferences.Editor editor=sp.edit();
        if(value.getClass()==Integer.class){
            editor.putInt(key,(Integer)value);
        }else if(value.getClass()==Float.class){
            editor.putFloat(key,(Float)value);
        }else if(value.getClass()==Boolean.class){
            editor.putBoolean(key,(Boolean) value);
        }else{
            editor.putString(key,(String) value);
        }
        return editor.commit();
    }
}
