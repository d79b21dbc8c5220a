/*
 * Receives callbacks from the push SDK's GTIntentService. Transmitted message payloads are decoded
 * into a string and handed to MsgManager.onNewMsg, and the client id the SDK reports is saved
 * through UserManager as the push id. The remaining callbacks only log or do nothing, so
 * notification arrivals and clicks have no effect here.
 */
package com.td.c8hd.compment;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.td.c8hd.manager.MsgManager;
import com.td.c8hd.manager.UserManager;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if ( msg == null ){
            return ;
        }

        // A message without a payload is only logged and never reaches MsgManager.
        byte[] payload = msg.getPayload();
        if ( payload != null ){
            // new String(byte[]) decodes with the platform default charset.
            String json = new String( payload );
            MsgManager.onNewMsg( json );
        }
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();

        Log.e("GTIntentService", messageid + "/" + msg.getPayloadId() + "/" + (payload != null ? new String(payload) : null) + "/" + taskid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Each received client id replaces the stored push id.
        UserManager.get().setPushId( clientid );

        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "onReceiveOnlineState " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTIntentService", "onReceiveCommandResult:" + cmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
