// Plain stand-in for the cloud push SDK. There is no push server: init makes a device id once per install (kept in
// the SharedPreferences of the context given to init); register and bindAccount answer onSuccess at once (bindAccount
// with an empty account answers onFailed). Messages reach the app through com.alibaba.sdk.android.push.MessageReceiver.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static final String PREFS = "cloud_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    private static final Service service = new Service();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        service.deviceId = id;
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static final class Service implements CloudPushService {
        private String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(account)) {
                callback.onFailed("-1", "empty account");
            } else {
                callback.onSuccess(account);
            }
        }
    }
}
