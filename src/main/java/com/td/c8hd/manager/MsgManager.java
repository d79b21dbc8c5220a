/*
 * Fetches a message by id from the server and announces it. onNewMsg posts the id, and the
 * returned MsgModel is shown both as a system notification that opens MsgsListActivity and as a
 * long toast of its title. showNotifyCation builds the notification through a channel on Android
 * 8.0 and later and through NotificationCompat below that. It always posts under the same id, so a
 * newer message replaces the older notification.
 */
package com.td.c8hd.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.model.MsgModel;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.ui.MsgsListActivity;
import com.td.c8hd.utils.StringUtils;

import java.util.HashMap;

public class MsgManager {
    public static void onNewMsg(String id) {
        // An id that StringUtils.trimEmpty rejects returns at once, and no request is made.
        if (StringUtils.trimEmpty(id))
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Posts the id to URLS.MSG_SIMPLE, tagged with MsgManager.class, and parses the reply into
        // a MsgModel.
        Http.postJson(MsgManager.class,URLS.MSG_SIMPLE, params, new JsonCB<MsgModel>() {
            @Override
            public void onResponse(MsgModel response, int id) {
                // 获取到数据后，显示通知并弹出 Toast 提示
                showNotifyCation(response);
                Toast.showLong(response.getTitle());
            }
        });
    }

    public static void showNotifyCation(MsgModel msgModel) {

        // 获得NotificationManager实例
        NotificationManager manager = (NotificationManager) MyApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;

        //点击Notification，跳转至哪个Activity
        Intent nfIntent = new Intent(MyApplication.getContext(), MsgsListActivity.class);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0, so repeated calls match the same PendingIntent; the intent
        // carries no extras that would need updating.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getContext(), 0, nfIntent, 0);


        //Android 8.0 以上都要配置Channel渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            NotificationChannel channel = new NotificationChannel("channel_normal", "线下", NotificationManager.IMPORTANCE_LOW);
            // Runs on every call. Creating a channel id that already exists does not change its
            // importance, so later calls leave the channel as it is.
            manager.createNotificationChannel(channel);

            //创建一个Notification
            notification = new Notification.Builder(MyApplication.getContext())
                    .setChannelId("channel_normal")
                    .setContentTitle(msgModel.getTitle())
                    .setContentText(msgModel.getContent())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();

        } else {
            //创建一个Notification
            notification = new NotificationCompat.Builder(MyApplication.getContext())
                    .setContentTitle(msgModel.getTitle())
                    .setContentText(msgModel.getContent())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        }
        //点击通知后自动消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 通过通知管理器发送通知
        manager.notify(111123, notification);
    }
}
