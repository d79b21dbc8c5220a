/*
 * A process-wide singleton holding the logged-in user, a push id waiting to be uploaded and cached
 * "today" data. loadData merges overlapping requests: the first call marks loading and sends the
 * request, and later calls made while it is in flight only queue their listener. setData answers
 * every queued listener at once, then clears the queue and the loading flag. Push id upload
 * happens when both a user and a pending id exist, whichever of setUser or setPushId comes second,
 * and only a successful response clears the pending flag.
 */
package com.td.c8hd.manager;

import com.td.c8hd.MyApplication;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.Result;
import com.td.c8hd.model.TodayData;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserManager {
    private static UserManager instance=null;

    UserInfo userInfo =null;
    String pushId=null;
    boolean pushidNeedSync=false;
    TodayData today=null;
    List<ResultListener<TodayData>> todayListeners=new ArrayList<>();
    /**
     * Set in loadData and cleared in setData; both methods lock the same instance.
     */
    volatile boolean todayLoding=false;

    private UserManager(){}
    public synchronized static UserManager get(){
        if(instance==null){
            instance=new UserManager();
        }
        return instance;
    }
    /**
     * Example: three calls made while a load is running cause one request and three callbacks;
     * with cached data and reload false, the listener is answered on the UI thread without a
     * request.
     */
    public synchronized void loadData(final boolean reload,final ResultListener<TodayData> listener){
        if(todayLoding){
            todayListeners.add(listener);
            return;
        }
        if(today!=null&&!reload){
            MyApplication.runOnUi(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(new Result<TodayData>().success(today));
                }
            });
            return;
        }
        todayLoding=true;
        todayListeners.add(listener);

        Map<String,Object> params=new HashMap<>();
        params.put("id", MyApplication.driverId);

        Http.postJson(this, "https://api.example/driver/api/driverRecordTody.json", params, new JsonCB<TodayData>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request still goes through setData, so every waiting listener gets a
                // fail result, and the previously cached data is kept.
                setData(null);
            }

            @Override
            public void onResponse(TodayData response, int id) {
                setData(response);
            }
        });
    }
    /**
     * Synchronized with loadData, so no listener can be queued while this loop runs or after the
     * queue is cleared.
     */
    public synchronized void setData(TodayData data){
        Result<TodayData> result=new Result<>();
        if(data==null){
            result.fail("获取数据失败");
        }else{
            today=data;
            result.success(data);
        }

        for(ResultListener<TodayData> listener:todayListeners){
            listener.onResult(result);
        }
        todayListeners.clear();
        todayLoding=false;
    }
    public void setUser(UserInfo info){
        userInfo =info;
        ensurePushIdSync();
    }
    public UserInfo getUser(){return userInfo;}
    public boolean isLogin(){ return userInfo !=null; }
    public void setPushId(String appId){
        // Blank ids are ignored and leave any earlier pending id in place.
        if(appId==null||StringUtils.trimEmpty(appId)){
            return;
        }
        pushidNeedSync=true;
        pushId=appId;
        if(isLogin()){
            ensurePushIdSync();
        }
    }
    private void ensurePushIdSync(){
        if(pushidNeedSync)uploadPushId();
    }
    /**
     * After a failure pushidNeedSync stays true, so the next setUser or setPushId tries the upload
     * again.
     */
    private void uploadPushId(){
        Map<String,Object> params=new HashMap<>();
        params.put("appId",pushId);
        Http.postJson(this, "https://api.example/driver/api/setAppId", params, new JsonCB() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(Object data, int id) {
                pushidNeedSync=false;
            }
        });
    }



}
