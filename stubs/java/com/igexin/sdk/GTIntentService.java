// Plain stand-in for the Getui push SDK: the service base the app's push service extends. With no push server, each
// intent given to onStartCommand is one event: String extra EXTRA_ACTION names it (ACTION_*), the other extras carry
// its data, and the matching callback runs on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public abstract class GTIntentService extends Service {
    public static final String EXTRA_ACTION = "action";

    public static final String ACTION_PAYLOAD = "payload";
    public static final String ACTION_CLIENT_ID = "clientid";
    public static final String ACTION_ONLINE = "online";
    public static final String ACTION_PID = "pid";
    public static final String ACTION_CMD = "cmd";
    public static final String ACTION_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String ACTION_NOTIFICATION_CLICKED = "notification_clicked";

    /** String; its UTF-8 bytes become the payload. */
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD_ID = "payloadid";
    /** String. */
    public static final String EXTRA_CLIENT_ID = "clientid";
    /** boolean. */
    public static final String EXTRA_ONLINE = "online";
    /** int. */
    public static final String EXTRA_PID = "pid";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getStringExtra(EXTRA_ACTION);
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case ACTION_PAYLOAD:
                String payload = intent.getStringExtra(EXTRA_PAYLOAD);
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                        intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_PAYLOAD_ID),
                        payload == null ? null : payload.getBytes(StandardCharsets.UTF_8)));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_ONLINE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case ACTION_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case ACTION_CMD:
                onReceiveCommandResult(this, new GTCmdMessage());
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(this, new GTNotificationMessage());
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(this, new GTNotificationMessage());
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
