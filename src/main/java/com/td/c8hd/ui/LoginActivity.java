/*
 * Signs a driver in: onCreate pre-fills the phone field from saved preferences, and login checks
 * the checkbox and input, then posts the credentials with the push service device id. On success
 * it stores the driver's ids in MyApplication, and checkLogin uses them to fetch the user profile,
 * store it and open MainActivity. The pending login request is kept in call so a repeated login or
 * onBackPressed can cancel it; the profile request is not kept there. startAndClear lets other
 * screens return here on a fresh task.
 */
package com.td.c8hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Loginbean;
import com.td.c8hd.manager.SPUtils;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.manager.UserInfo;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.ACache;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.utils.UtilFileDB;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_change_yonghucb)
    CheckBox yonghucb;
    @BindView(R.id.btn_change_yonghu)
    TextView yonghu;
    @BindView(R.id.tv_password)
    TextView tvPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The saved account name, when StringUtils.trimEmpty does not flag it, replaces the phone
        // field's text; the "" default covers a first launch.
        String accountName = SPUtils.get().get("ACCOUNTNAME", "");
        if (!StringUtils.trimEmpty(accountName))
            tvPhone.setText(accountName);
        yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,YingSiActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // The checkbox must be ticked before any validation or network work; otherwise a short
        // toast is shown and nothing else happens.
        if (!yonghucb.isChecked()) {
            Toast.showShort("请阅读并同意隐私政策");
            return;
        }
        final String phone = tvPhone.getText().toString();
        final String pw = tvPassword.getText().toString();
        // check shows its own toast on failure, so returning here is enough.
        if (!check(phone, pw)) return;
        // A login still tracked from an earlier tap is cancelled, so two login requests are not
        // left running at once.
        if (call != null) {
            call.cancel();
            call = null;
        }
        // The phone is saved before the request is sent, so even a failed attempt pre-fills the
        // field next time.
        SPUtils.get().put("ACCOUNTNAME", phone);
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        // The body carries the phone, the password and the push service's device id through the
        // myLoginBean fields.
        call = Http.postJson(this, "https://app.example/driver/api/sso/login.json", new myLoginBean(phone, pw, mPushService.getDeviceId()), new JsonCB<Loginbean>() {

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
                Log.e("Login", e.toString());
                Http.dealRespError(e);
            }

            @Override
            public void onResponse(Loginbean response, int id) {
                // String concatenation turns each returned value into text, e.g. an id of 42
                // becomes "42"; checkLogin reads driverId next, so this must run before it.
                MyApplication.driverId = response.getId() + "";
                MyApplication.driverType = response.getDriverType() + "";
                MyApplication.cityId = response.getCityId() + "";
                // Both entered credentials are written through UtilFileDB into the ACache store
                // under "username" and "password".
                UtilFileDB.ADDFile(ACache.get(LoginActivity.this), "username", phone);
                UtilFileDB.ADDFile(ACache.get(LoginActivity.this), "password", pw);
                // Passing false means the profile request opens no second dialog; the login dialog
                // is dismissed in onAfter.
                checkLogin(false);
            }
        });
    }

    @OnClick(R.id.btn_change_pw)
    public void changePassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * The tracked login request: it is set in login and cleared only when a new login or
     * onBackPressed cancels it.
     */
    private RequestCall call;

    /**
     * Sends MyApplication.driverId as the only parameter, so it must be set first; on success the
     * user goes into UserManager, MainActivity starts and this screen finishes, while on error
     * only the superclass handling runs and the user stays here.
     */
    public void checkLogin(final boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.driverId);
        Http.postJson(this, "https://app.example/driver/api/mine.json", params, new JsonCB<UserInfo>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (showLoading)
                    showLoading("正在同步服务器数据", true);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // dismissLoading runs even when showLoading was false.
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(UserInfo response, int id) {
                UserManager.get().setUser(response);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Phone is checked before password and only the first failure's message is shown, e.g. a bad
     * phone plus a bad password gives only the phone message.
     */
    public boolean check(String phone, String pw) {
        Result<Void> result = StringUtils.isPhone(phone);
        if (!result.success()) {
            Toast.showLong(result.message());
            return false;
        }
        result = StringUtils.isPassword(pw);
        if (!result.success()) {
            Toast.showLong(result.message());
            return false;
        }
        return true;
    }

    @Override
    public synchronized void onBackPressed() {
        // While a login is tracked, back cancels it and hides the dialog instead of leaving; with
        // call null it falls through to the default handling.
        if (call != null) {
            call.cancel();
            call = null;
            dismissLoading();
        } else
            super.onBackPressed();
    }

    public static void startAndClear(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before this screen
        // starts, and the caller is finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to the home screen instead of closing the login screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Starting the home intent sends the app to the background rather than finishing it;
            // returning false without calling super skips the default handling for this key.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the three values sent as the login post body.
     */
    static class myLoginBean {
        String phone;
        String password;
        String deviceId;

        public myLoginBean(String phone, String password, String deviceId) {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
        }
    }
}
