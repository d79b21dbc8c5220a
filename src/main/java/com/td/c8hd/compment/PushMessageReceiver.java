package com.td.c8hd.compment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.td.c8hd.MyApplication;

/**
 * Turns each pushed message into the broadcast its screen listens for (Context.sendBroadcast, as
 * the screens register with Context.registerReceiver), sent with the app's signature permission
 * com.td.c8hd.permission.BROADCAST so that only this app receives it. The message title names the
 * kind and the content carries its value:
 * <ul>
 * <li>title "order": content is the JSON {"ret": .., "data": order}; sent as "action.order" with
 * the String extra "ordervalue" = content (MainActivity).</li>
 * <li>title "pay": content unused; sent as "custom.pay" without extras (OrderDetailActivity).</li>
 * <li>title "status": content is the order id; sent as "custom.status" with the String extra
 * "data" = content (UpOrderDetailActivity).</li>
 * </ul>
 * Other titles are ignored.
 */
public class PushMessageReceiver extends MessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        Log.d(TAG, "onMessage " + message.getMessageId() + " " + message.getTitle() + " " + message.getContent());
        Intent intent = new Intent();
        if ("order".equals(message.getTitle())) {
            intent.setAction("action.order");
            intent.putExtra("ordervalue", message.getContent());
        } else if ("pay".equals(message.getTitle())) {
            intent.setAction("custom.pay");
        } else if ("status".equals(message.getTitle())) {
            intent.setAction("custom.status");
            intent.putExtra("data", message.getContent());
        } else {
            return;
        }
        context.sendBroadcast(intent, MyApplication.BROADCAST_PERMISSION);
    }
}
