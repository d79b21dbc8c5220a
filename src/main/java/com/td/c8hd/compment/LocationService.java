/*
 * Background service that keeps the driver's latest position and reports it to the server. A
 * LocationManager created with this service as its listener and a 10000 ms value is started in
 * onCreate and stopped in onDestroy. Each successful fix arrives in onResult, is stored in the
 * application scope under AppDataKey.LOCATION, and is posted as driver id, latitude and longitude.
 * The static getters read that stored fix, so other code can use it without binding to the
 * service.
 */
package com.td.c8hd.compment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.td.c8hd.MyApplication;
import com.td.c8hd.constant.AppDataKey;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.LocationManager;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class LocationService extends Service implements ResultListener<Position>{

    LocationManager lmanager = null;

    /**
     * Set by each upload callback: true after a response, false after an error.
     */
    boolean lastSuccess = false;
    public LocationService() {
        lmanager = new LocationManager(this, 10000L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lmanager.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lmanager.stop();
        // Uploads are tagged with this service, so cancelling the tag drops requests still in
        // flight when the service ends.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onResult(Result< Position> result) {
        // Failed fixes are dropped, so the scope keeps the last good position and nothing is sent.
        if (result.success() == false ) {
            return ;
        }

        MyApplication.getScope().putData( AppDataKey.LOCATION ,result.result() );
        uploadPosition( result.result() );
    }

    public static Position getCurrent(){
        // Returns null until the first successful fix has been stored.
        return (Position) MyApplication.getScope().getData( AppDataKey.LOCATION );
    }

    /**
     * The current position's message for a photo's watermark, or "" before the first fix.
     */
    public static String getCurrentMessage(){
        Position current = getCurrent();
        return current == null ? "" : current.mesage();
    }

    /**
     * Each fix triggers one POST; uploads are not queued or retried, and a failure only clears
     * lastSuccess.
     */
    public void uploadPosition(final Position p) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("driverId", MyApplication.driverId);
        map.put("positionLat", p.latitude());
        map.put("positionLng", p.longitude());
        // Passing the service as the tag ties this request to the cancelTag call in onDestroy.
        Http.postJson(LocationService.this, "http://203.0.113.10:8080/out/api/driverposition/save",
                map,new JsonCB<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        lastSuccess = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(LocationService.class.getSimpleName(), "上传位置：" + response + ",position:" + p);
                        lastSuccess = true;
                    }
                });
    }
}
