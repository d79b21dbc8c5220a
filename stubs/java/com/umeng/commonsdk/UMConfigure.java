// Plain stand-in for the Umeng analytics SDK's UMConfigure: the served com.umeng.umsdk:common:9.8.9 cannot run under
// Robolectric (UMConfigure.init fails with java.lang.VerifyError "Expecting a stackmap frame" in checkShareSdk), so
// initialisation only records the settings; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        if (logEnabled) Log.d("UMConfigure", "init, device type " + deviceType);
    }
}
