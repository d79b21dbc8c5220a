/*
 * Singleton AMap navigation listener that turns a few navigation events into speech. Route failure
 * and the two reroute events queue fixed phrases, navigation text strings are queued as they
 * arrive, and a Handler drains the queue through TTSManager. Every other listener callback is
 * empty. getInstance creates the shared instance, init calls TTSManager.get(), stopSpeaking
 * silences speech and empties the queue, and destroy clears pending messages and the singleton so
 * that a later getInstance builds a new instance.
 */
package com.td.c8hd.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.LinkedList;

/**
 * Queues navigation voice text and plays it one entry at a time through TTSManager. Only
 * onGetNavigationText(String) triggers playback, so text queued by the reroute callbacks is spoken
 * on the next trigger; once triggered, the queue is checked again until it is empty.
 */
public class MapTTSController implements AMapNaviListener {
    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity.
     */
    private Context mContext;
    /**
     * Shared instance; destroy sets it back to null, so the next getInstance creates a fresh one.
     */
    public static MapTTSController ttsManager;
    /**
     * 缓存语音
     */
    private LinkedList<String> wordList = new LinkedList<>();
    /**
     * Handler message codes: TTS_PLAY speaks the head of the queue, and CHECK_TTS_PLAY schedules
     * TTS_PLAY when nothing is speaking, else checks again a little later.
     */
    private final int TTS_PLAY = 1;
    private final int CHECK_TTS_PLAY = 2;

    /**
     * Private, so instances come only from getInstance.
     */
    private MapTTSController(Context context) {
        this.mContext = context.getApplicationContext();

    }

    public void init() {
        TTSManager.get();
    }

    /**
     * Lazy and unsynchronized; only the first caller's context is used, and later calls return the
     * same instance whatever context they pass.
     */
    public static MapTTSController getInstance(Context context) {
        if (ttsManager == null) {
            ttsManager = new MapTTSController(context);
        }
        return ttsManager;
    }

    /**
     * Pending handler messages may still fire afterwards, but TTS_PLAY does nothing on an empty
     * queue, so the chain ends without speaking.
     */
    public void stopSpeaking() {
        TTSManager.get().stop();
        wordList.clear();
    }

    /**
     * Removing all handler messages first means no pending check or play step runs after
     * TTSManager.destory().
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        TTSManager.destory();
        ttsManager = null;
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        if (wordList != null) {
            wordList.addLast("路线规划失败");
        }
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] arg0) {

    }


    /**
     * Left empty; only the single-argument onGetNavigationText feeds the queue.
     */
    @Override
    public void onGetNavigationText(int arg0, String arg1) {


    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    @Override
    public void onInitNaviFailure() {


    }

    @Override
    public void onInitNaviSuccess() {


    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        // Queued only; it is spoken the next time onGetNavigationText(String) starts a check.
        if (wordList != null) {
            wordList.addLast("前方路线拥堵，路线重新规划");
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {
        if (wordList != null) {
            wordList.addLast("路线重新规划");
        }
    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onGetNavigationText(String text) {
        if (wordList != null) {
            wordList.addLast(text);
        }
        // Each new text starts a check immediately instead of waiting for a scheduled one.
        handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
    }

    /**
     * new Handler() binds to the Looper of the thread that creates the instance, so getInstance
     * must first be called on a thread that has one, and handleMessage runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TTS_PLAY:
                    if (wordList.size() > 0) {
                        // Takes the head of the queue, then rechecks 300 ms later so the next
                        // entry waits for this one to finish.
                        TTSManager.get().speak(wordList.removeFirst());
                        handler.sendEmptyMessageDelayed(CHECK_TTS_PLAY, 300);
                    }
                    break;
                case CHECK_TTS_PLAY:
                    // While something is playing the check is repeated, so a queued entry is
                    // spoken once the current one ends.
                    if (!TTSManager.get().isSpeaking()) {
                        // If the queue is empty at this point, TTS_PLAY does nothing and the chain
                        // stops.
                        handler.obtainMessage(TTS_PLAY).sendToTarget();
                    } else if (wordList.size() > 0) {
                        // With queue [a, b] and a playing, checks repeat every 300 ms until speech
                        // ends, then b is played. If speech is still running and the queue is
                        // empty, no further check is scheduled.
                        handler.sendEmptyMessageDelayed(CHECK_TTS_PLAY, 300);
                    }
                    break;
            }
        }

    };

    /**
     * This and the following callbacks are required by AMapNaviListener and ignore their
     * arguments.
     */
    @Override
    public void onArriveDestination() {


    }

    @Override
    public void showCross(AMapNaviCross arg0) {

    }


    @Override
    public void hideCross() {

    }


    @Override
    public void showModeCross(AMapModelCross arg0) {

    }

    @Override
    public void hideModeCross() {

    }


    @Override
    public void notifyParallelRoad(int arg0) {

    }


    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }


    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {

    }


    @Override
    public void updateAimlessModeCongestionInfo(
            AimLessModeCongestionInfo arg0) {

    }


    @Override
    public void onPlayRing(int arg0) {


    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo arg0, AMapNaviCameraInfo arg1, int arg2) {

    }


    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo arg0) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }
}
