/*
 * Runs the driver's start/stop "listening for orders" toggle and the order-push fetch behind it. A
 * start click first checks whether listening is allowed, then switches the UI and posts working
 * status "1". A stop click sends a broadcast and posts working status "0", and the UI is reset
 * only when that request succeeds. Each request that succeeds also broadcasts
 * "action.servicestop". ReceiveTask posts the current position, parses the pushed orders (forced
 * ones before global ones) and hands them to the delegate on the UI thread through setNewOrder.
 */
package com.td.c8hd.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.model.CarType;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.bean.Ret;
import com.td.c8hd.net.cbs.JsonCB;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class ReceiveOrderController {

    Button btnStart,btnStop;
    View  waveView;

    MainDelegate delegate;
    /**
     * Guards against double start or double stop; it is set before the start request returns and
     * cleared only by showStopped.
     */
    boolean receiving=false;
    /**
     * Picks freightType "3" when true and "1" otherwise, in both the start and the stop status
     * request.
     */
    boolean isXianQu = false;
    Context mycontext;


    /**
     * initView runs at once on the delegate's view, so that view must already contain btn_start,
     * btn_stop and wave_view.
     */
    public ReceiveOrderController(MainDelegate delegate,Context context) {
        this.delegate = delegate;
        mycontext=context;
        initView(delegate.getReceiveView());
    }

    public void setXianQu(boolean isXianQu){
        this.isXianQu = isXianQu;
    }
    private void initView(View view) {
        btnStart=view.findViewById(R.id.btn_start);
       btnStart.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               onStartClick();
           }
       });
       btnStop=view.findViewById(R.id.btn_stop);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStopClick();
            }
        });
       waveView =view.findViewById(R.id.wave_view);
    }

    /**
     * Synchronized, and a no-op while already receiving; when the check fails, the message is
     * shown and a stop status is posted instead.
     */
    public synchronized void onStartClick(){
        if(receiving)return;
        Result<Void> check=canReceive();
        if(!check.success()){
            Toast.showLong(check.message());
            stopUpDeverstatus();
            return;
        }
        waveView.setVisibility(View.VISIBLE);
        btnStop.setVisibility(View.VISIBLE);
        btnStart.setText("听单中..");

        delegate.onReceiveChanged(true);
        // The flag and the UI switch at once. They do not wait for the status request; its error
        // path resets them.
        receiving=true;
        startUpDeverstatus();
    }
    /**
     * Page index 0 means Tailored and is always allowed; any other index is County mode, which is
     * refused once 40 or more orders are untaken, e.g. 40 untaken fails and 39 passes; a null list
     * passes.
     */
    private Result<Void> canReceive(){

        Result<Void> result=new Result<>();
        //是否在量身定做界面
        final CarType carType = delegate.getCurrentIndex() == 0 ? CarType.Tailored : CarType.County;
        if(carType==CarType.Tailored){
            return result.success(null);
        }
        //县区模式下未接订单达到40个时不可开启接单
        List<PushOrderBean> orders = OrderManager.get().getUntakeOrders();
        if(orders!=null&&orders.size()>=40){
            return result.fail("县区模式接单上线为40个订单,暂时无法接单");
        }
        return result.success(null);
    }

    /**
     * Wired both by the anonymous listener in initView and by the generated binding; ignored
     * unless receiving, it notifies permission-holding receivers before posting the stop status.
     */
    @OnClick(R.id.btn_stop)
    void onStopClick(){

       if(!receiving)return;
        sendBroadcast();
        stopUpDeverstatus();
    }
    /**
     * Posts the stop status whatever the receiving flag is.
     */
    public void stop(){
        stopUpDeverstatus();
    }
    public void stop(boolean needStop){
        if(needStop) stopUpDeverstatus();
    }

    public void sendBroadcast(){
        Intent intent=new Intent();
        intent.setAction("action.refreshstop");
        // Only receivers holding MyApplication.BROADCAST_PERMISSION get "action.refreshstop"; the
        // service broadcast below carries no permission.
        mycontext.sendBroadcast(intent, MyApplication.BROADCAST_PERMISSION);
    }
    public void sendBroadcastService(){
        Intent intent=new Intent();
        intent.setAction("action.servicestop");
        mycontext.sendBroadcast(intent);
    }
    /**
     * On error only Http.dealRespError runs, so the flag and the listening UI stay as they were;
     * on success the UI is reset and the service broadcast is sent.
     */
    public void stopUpDeverstatus(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("driverId", MyApplication.driverId);
        params.put("cityId", MyApplication.cityId);
        params.put("workingStatus","0");
        if (isXianQu)
            params.put("freightType","3");
        else
            params.put("freightType","1");
        Http.postJson(ReceiveOrderController.this, URLS.WORKSTATUS, params, new JsonCB<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                showStopped();
                sendBroadcastService();
            }
        });
    }
    /**
     * Unlike the stop request, an error here resets the UI through showStopped, which undoes the
     * optimistic switch made in onStartClick.
     */
    public void startUpDeverstatus(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("driverId", MyApplication.driverId);
        params.put("cityId", MyApplication.cityId);
        params.put("workingStatus","1");
        if (isXianQu)
            params.put("freightType","3");
        else
            params.put("freightType","1");
        Http.postJson(ReceiveOrderController.this, URLS.WORKSTATUS, params, new JsonCB<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
                showStopped();
            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("cxl","更新出车状态: ");
                sendBroadcastService();
            }
        });
    }

    /**
     * Not listening: the flag, the delegate and the buttons go back to the stopped state.
     */
    private void showStopped(){
        receiving=false;
        delegate.onReceiveChanged(false);
        waveView.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnStart.setText("立即出车");
    }

    public boolean isReceiving() {
        return receiving;
    }

    /**
     * Posts to the UI handler so that delegate.onNewOrder runs on the main thread even when it is
     * called from ReceiveTask's worker thread.
     */
    public void setNewOrder(final List<PushOrderBean> newOrder){
        MyApplication.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onNewOrder(newOrder);
            }
        });
    }

    /**
     * getCurrentIndex() == 0 is read as the Tailored page by both canReceive and ReceiveTask.
     */
    public interface MainDelegate{
        View getReceiveView();
        void onReceiveChanged(boolean receive);
        int getCurrentIndex();
        void onNewOrder(List<PushOrderBean> newOrder);
    }


    /**
     * 推送的数据
     */
    static class PushData{
        List<PushOrderBean> globalOrder;
        List<PushOrderBean> forceOrder;
    }

    /**
     * Uses a blocking execute(), so it must run off the main thread; with no current position it
     * returns without a request.
     */
    private class ReceiveTask implements Runnable {
        @Override
        public void run() {
            try{
                Position pos = LocationService.getCurrent();
                if(pos==null)return;

                // A non-zero index maps to Normal here, while canReceive maps it to County.
                final CarType currentType = delegate.getCurrentIndex()==0?CarType.Tailored:CarType.Normal;
                HashMap<String,Object> params=new HashMap<>();
                params.put("carLat",pos.latitude());
                params.put("carLng",pos.longitude());
                params.put("freightType",currentType.getType());
                params.put("isAuto",0);
                params.put("driverId", MyApplication.driverId);
                //网络请求
                Response response=OkHttpUtils.postString().
                        url("https://api.example/driver/api/order/push.json")
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(new Gson().toJson(params))
                        .tag(this)
                        .build()
                        .execute();
                // Only HTTP 200 bodies are parsed; other status codes are dropped without notice.
                if(response.code()==200){
                    Log.i("aa", "run: "+response.body());
                    List<PushOrderBean> orders=parseOrder(response.body().string());
                    if(orders!=null&&orders.size()>0){
                        setNewOrder(orders);
                    }
                }
            }catch(IOException error){
                Toast.showLong("获取订单失败");
            }
        }

        /**
         * Returns null unless ret.code is "0"; forceOrder wins whenever it is non-null, even when
         * empty, e.g. an empty forceOrder with two global orders yields an empty list, which run()
         * then skips.
         */
        private List<PushOrderBean> parseOrder(String json){
            Log.e("ReceiveOrderController",json);
            Gson gson=new Gson();
            Ret ret=gson.fromJson(json,Ret.class);
            if(!"0".equals(ret.code)){
                return null;
            }
            PushData data=gson.fromJson(ret.data,PushData.class);
            if(data==null)return null;
            if(data.forceOrder!=null){
                for(int i=0;i<data.forceOrder.size();i++){
                    // Each order is tagged with its source type before being handed on, so the
                    // delegate can tell forced pushes from global ones.
                    data.forceOrder.get(i).setOrderValue(PushOrderBean.TYPE.FORCE);
                }
                return data.forceOrder;
            }else if(data.globalOrder!=null){
                for(int i=0;i<data.globalOrder.size();i++){
                    data.globalOrder.get(i).setOrderValue(PushOrderBean.TYPE.GLOBAL);
                }
                return data.globalOrder;
            }else{
                return null;
            }
        }
    }
}
