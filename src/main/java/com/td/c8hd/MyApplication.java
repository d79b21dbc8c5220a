/*
 * Application object for the whole process: it sets up shared services at startup and offers
 * static helpers used elsewhere. onCreate records the instance, registers with the cloud push
 * service, starts a background HandlerThread, creates the notification channel, starts
 * text-to-speech, installs one shared OkHttp client and then configures UMConfigure. The static
 * accessors get, getContext, runOnSub and getSubHandler read state set in onCreate, so they only
 * work once it has run. It also acts as an IScope, a key-value map that callers reach through
 * getScope.
 */
package com.td.c8hd;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.td.c8hd.interfaces.IScope;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.net.ServerSetting;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements IScope {
    /**
     * Created when the class is first loaded, and runOnUi posts to it whenever the caller is off
     * the main thread.
     */
    static Handler UIHANDLER = new Handler();
    private static final String TAG = "cxl";
    /** The signature permission (declared in the manifest) that the app's own order broadcasts need. */
    public static final String BROADCAST_PERMISSION = "com.td.c8hd.permission.BROADCAST";

    /**
     * These start null and are set by other code, and any thread can read or overwrite them.
     */
    public static String driverType;
    public static String driverId;
    public static String cityId;
    public static String orderId;
    /**
     * Assigned in onCreate and null before that, so get and getScope return null and getContext
     * throws NullPointerException.
     */
    private static MyApplication app;

    //oss discription
    public static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    public static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    public static String bucketName = "c8crm";
    public static String endpoint = "http://oss-cn-qingdao.aliyuncs.com";


    public static MyApplication get() {

        return app;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    /**
     * Created in onCreate from subThread's looper, and runOnSub posts to it.
     */
    private Handler subhandler = null;
    /**
     * A single background thread, so tasks posted through runOnSub run one at a time in the order
     * they were posted.
     */
    private HandlerThread subThread = new HandlerThread("SUB_THREAD");

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the static accessors already work for the rest of onCreate.
        app = this;
        initCloudChannel(this.getApplicationContext()); //初始化阿里13
        closeAndroidPDialog();  //android 9 添加

        /*初始化线程.子线程和UI线程间的Handler切换*/
        subThread.start();
        // getLooper waits until the thread started just above has prepared its looper, and it
        // returns null if start was never called, so the order matters.
        subhandler = new Handler(subThread.getLooper());
        setNotification(); //初始化通知栏
        TTSManager.init(this);   //初始化语音合成类
        TTSManager.get();

        //初始化okhttp
        //cookie enabled
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // Interceptors run in the order added, so ServerSetting.INTERCEPTOR handles each request
        // before the logger does, and connecting and reading each time out after 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(ServerSetting.INTERCEPTOR)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        // Installs this client for later OkHttpUtils requests, so cookies from responses are kept
        // in the persistent store and sent on later calls, even after a restart.
        OkHttpUtils.initClient(okHttpClient);


        /*初始化友盟*/
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Registration is asynchronous and the callback only logs the result, so startup goes on
     * whether or not it succeeds.
     */
    private void initCloudChannel(Context applicationContext) {
        //初始化阿里13所需要的
        PushServiceFactory.init(applicationContext);
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    //创建通知栏
    public void setNotification() {

        // Notification channels exist only from API 26 (O), so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("1304", "C8货滴", NotificationManager.IMPORTANCE_HIGH);
            //配置通知渠道的属性
            notificationChannel.setDescription("C8货滴推送信息");
            //设置通知出现时的闪光灯。
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            //设置通知出现时的震动
            notificationChannel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds: a 100 ms wait,
            // then 200 ms of vibration, then 300 ms of wait, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            //最后在notificationManager 中创建该通知渠道 //
            notificationManager.createNotificationChannel(notificationChannel);

        }


    }


    //android 9 添加
    private void closeAndroidPDialog(){
        // Each reflective step has its own try block, so a failure in the first one does not stop
        // the second, and any error is only printed.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The target is null because currentActivityThread is static, and the call returns the
            // ActivityThread of this process.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting this flag to true on that instance marks the hidden-API warning as already
            // shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On the main thread the runnable runs at once and finishes before this returns, and otherwise
     * it is queued and runs later.
     */
    public static void runOnUi(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper())
            run.run();
        else
            UIHANDLER.post(run);
    }

    /**
     * Throws NullPointerException if called before onCreate, because get() is still null then.
     */
    public static void runOnSub(Runnable run) {
        get().subhandler.post(run);
    }

    public static Handler getUiHandler() {
        return UIHANDLER;
    }

    public static Handler getSubHandler() {
        return get().subhandler;
    }

    public static IScope getScope() {
        return app;
    }

    /**
     * Backs the IScope methods. A HashMap accepts null keys and values, so getData cannot tell a
     * stored null from a missing key.
     */
    private HashMap<Object, Object> data = new HashMap<Object, Object>();

    @Override
    public void putData(Object key, Object data) {

        // Replaces any earlier value stored under an equal key.
        this.data.put(key, data);
    }

    @Override
    public <T> T getData(Object key) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the result, not here.
        return (T) this.data.get(key);
    }

    @Override
    public <T> T remove(Object key) {
        // Returns the removed value, or null if the key was not present.
        return (T) this.data.remove(key);
    }
}
