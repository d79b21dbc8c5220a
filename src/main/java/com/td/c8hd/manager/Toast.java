/*
 * Static helpers that show an Android toast from any thread, against the application context. Null
 * or empty text is ignored, and calls made off the main thread are posted to a main-looper
 * handler.
 */
package com.td.c8hd.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.td.c8hd.MyApplication;

public class Toast {
    static Handler UIHANDLER=new Handler(Looper.getMainLooper());

    public static void showShort(final String text){
        show(text, android.widget.Toast.LENGTH_SHORT);
    }
    public static void showLong( final String text) {
        show(text, android.widget.Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if(TextUtils.isEmpty(text))return;
        // On the main thread the toast is shown directly; otherwise it is posted, so it appears
        // only after the current UI work finishes.
        if(Looper.myLooper()==Looper.getMainLooper()){
            android.widget.Toast.makeText(MyApplication.get(),text, duration).show();
        }else{
            UIHANDLER.post(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(MyApplication.get(),text, duration).show();
                }
            });
        }
    }
}
