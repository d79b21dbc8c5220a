// Plain stand-in for the iFlytek speech SDK: keeps the registration parameters ("appid=..."); speech goes through
// Android's own TextToSpeech, which needs no registration.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
