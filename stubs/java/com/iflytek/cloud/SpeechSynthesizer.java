// Plain stand-in for the iFlytek speech SDK: hands text to Android's TextToSpeech (made on the first startSpeaking,
// with the application context, default voice). createSynthesizer reports onInit(0) at once. After handing text
// over, onSpeakBegin and onCompleted(null) are posted to the main looper; the engine's own progress is not followed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

public class SpeechSynthesizer {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    /** Text handed over before the engine was bound; spoken once it is. */
    private String pending;

    private SpeechSynthesizer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(context);
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS && pending != null && tts != null) {
                        tts.speak(pending, TextToSpeech.QUEUE_FLUSH, null, null);
                    }
                    pending = null;
                }
            });
        }
        pending = null;
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null) != TextToSpeech.SUCCESS) {
            pending = text;
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    public void pauseSpeaking() {
        pending = null;
        if (tts != null) {
            tts.stop();
        }
    }

    public boolean destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        pending = null;
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        return true;
    }
}
