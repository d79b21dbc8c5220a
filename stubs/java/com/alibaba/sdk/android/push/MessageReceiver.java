// Plain stand-in for the cloud push SDK: the base of the app's push receiver. With no push server, a message is
// delivered as a broadcast (action ACTION_MESSAGE, String extras "messageId", "title", "content"); onReceive turns it
// into a CPushMessage and calls onMessage.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.td.c8hd.push.MESSAGE";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT)));
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
