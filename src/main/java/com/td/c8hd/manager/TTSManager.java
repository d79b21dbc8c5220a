/*
 * A lazily created singleton wrapping an iFlytek SpeechSynthesizer. init() must run first so that
 * SpeechUtility exists with the app id before get() builds the synthesizer from
 * MyApplication.get(). Synthesizer setup reports back asynchronously and sets ttsInited, and
 * speak() refuses with a toast until then. The manager is its own SynthesizerListener, but only
 * onEvent acts. destory() releases the engine and clears the singleton, so the next get() builds a
 * fresh one.
 */
package com.td.c8hd.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.td.c8hd.MyApplication;

public class TTSManager implements SynthesizerListener{
    private static TTSManager manager;
    /**
     * Static, and overwritten both by init() and by the constructor.
     */
    private static Context mycontext;
    SpeechSynthesizer tts=null;
    boolean ttsInited=false;

    private TTSManager(Context context){
        mycontext=context;
        tts=SpeechSynthesizer.createSynthesizer(mycontext,new InitListener() {
            @Override
            public void onInit(int code) {
                // Only result code 0 marks the engine as ready; any other code leaves speak()
                // refusing.
                if(code==0){
                    ttsInited=true;
                }else ttsInited=false;

            }
        });
    }
    public static void init(Context context){
        mycontext=context;
        SpeechUtility.createUtility(mycontext, "appid=YOUR_IFLYTEK_APPID");
    }
    public static TTSManager get( ){
        if(manager==null){
            manager=new TTSManager(MyApplication.get());
        }
        return manager;
    }
    public void speak(String text){
        if(!ttsInited||tts==null){
            Toast.showLong("语音引擎尚未初始化");
            return;
        }
        tts.startSpeaking(text, this);
    }
    public boolean isSpeaking(){
        return tts.isSpeaking();
    }
    public void stop(){
        // Pauses the current utterance rather than cancelling it.
        tts.pauseSpeaking();
    }
    /**
     * Synchronized on the class and safe to call twice, since it returns when no manager exists.
     */
    public synchronized static void destory(){
        if(manager==null)return;
        manager.tts.destroy();
        manager.tts=null;
        manager.ttsInited=false;
        manager=null;
    }


    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onBufferProgress(int progress, int beginPos, int endPos, String info) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onSpeakProgress(int progress, int beginPos, int endPos) {

    }

    @Override
    public void onCompleted(SpeechError error) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        // For event type 20001 the session_id in the bundle is logged; all other events are
        // ignored.
        if(20001==eventType){
            String sid=obj.getString("session_id");
            Log.d("aa","session id ="+sid);
        }
    }
}
