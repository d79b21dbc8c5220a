/*
 * Decides where the app starts. It reads the saved credentials, logs in with them plus the push
 * device id, and then fetches the driver's profile before opening MainActivity. It falls back to
 * LoginActivity when the credentials are missing, when login fails, or when the server reports the
 * driver as not logged in. Login must succeed first because its response fills
 * MyApplication.driverId, which the profile request sends. Each route out goes through start,
 * which holds the splash until three seconds after onCreate, and other profile errors open a
 * retry-or-exit dialog.
 */
package com.td.c8hd.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Loginbean;
import com.td.c8hd.manager.UserInfo;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.net.exceptions.NotLoginException;
import com.td.c8hd.utils.ACache;
import com.td.c8hd.utils.UtilFileDB;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SplashActivity extends BaseActivity {

    /**
     * The moment onCreate ran; start measures the three-second minimum display from it.
     */
    long time = 0;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        time = System.currentTimeMillis();
        autoLogin();
    }

    public void autoLogin(){
        String username = UtilFileDB.SELETEFile(ACache.get(this),"username");
        String password = UtilFileDB.SELETEFile(ACache.get(this),"password");
        // Both stored values must be non-empty to try auto login; for example, a username with no
        // saved password goes to LoginActivity.
        if(TextUtils.isEmpty(username)||TextUtils.isEmpty(password)){
            //未登录
            start(new Intent(this,LoginActivity.class));
            return;
        }
        login(username, password);
    }



    public void checkLogin(boolean showLoading){
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.driverId);
        String url = "https://app.example/driver/api/mine.json";
        Http.postJson(this, url, params, new JsonCB<UserInfo>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog appears only on a retry from the dialog; the first check
                // after login runs silently.
                if(showLoading){
                    showLoading("正在同步服务器数据",true);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A NotLoginException sends the user to log in again, while any other exception
                // offers a retry instead.
                if(e instanceof NotLoginException){
                    Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                    start(intent);
                }else{
                    retryDialog();
                }
            }

            @Override
            public void onResponse(UserInfo response, int id) {
                // The profile is stored in UserManager before MainActivity is started.
                UserManager.get().setUser(response);
                //登录成功
                start(new Intent(SplashActivity.this, MainActivity.class));
            }
        });
    }
    private RequestCall call;

    public void login(final String username, final String password){
        // A pending login call is cancelled first, so only one response can act on the screen.
        if (call != null) {
            call.cancel();
            call = null;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        Log.d("log", pushService.getDeviceId());
        call = Http.postJson(this, "https://app.example/driver/api/sso/login.json",
            new LoginActivity.myLoginBean(username, password, pushService.getDeviceId()),new JsonCB<Loginbean>() {


                @Override
                public void onBefore(Request request, int id) {
                    showLoading("正在登录", false);
                }

                @Override
                public void onAfter(int id) {
                    dismissLoading();

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("Login",e.toString());
                    Http.dealRespError(e);
                    // After Http.dealRespError reports a login failure, the screen falls back to
                    // manual login.
                    start(new Intent(SplashActivity.this, LoginActivity.class));
                }

                @Override
                public void onResponse(Loginbean response, int id) {
                    // The ids are turned into strings by appending an empty string, and they must
                    // be set before checkLogin, which sends driverId.
                    MyApplication.driverId = response.getId()+"";
                    MyApplication.driverType = response.getDriverType()+"";
                    MyApplication.cityId = response.getCityId()+"";
                    // Credentials are saved again only after the server has accepted them.
                    UtilFileDB.ADDFile(ACache.get(SplashActivity.this),"username",username);
                    UtilFileDB.ADDFile(ACache.get(SplashActivity.this),"password",password);

                    checkLogin(false);
                }
            });
    }


    public void start(final Intent intent){
        // The delay is time + 3000 minus now. If login finishes 1200 ms after onCreate, the switch
        // waits 1800 ms; if 4000 ms have already passed, the delay is negative and the Handler
        // runs the switch as soon as possible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        },(time+3000)-System.currentTimeMillis());
    }


    @Override
    public void retryDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("从服务器获取数据失败，是否重试?");
        builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkLogin(true);
            }
        });
        // The dialog is non-cancelable, so the user must pick retry, which calls checkLogin with a
        // loading dialog, or exit, which finishes the splash.
        builder.setCancelable(false);
        builder.show();
    }
}
