/*
 * Drives a password-reset screen. In onCreate, InputModel helpers wrap four input rows: phone,
 * code, password and repeat. The reset button validates these rows and then posts the code, the
 * new password, the phone and MyApplication.driverId; on success it calls
 * LoginActivity.startAndClear. The code row is a VarifyModel, an inner subclass that reads
 * phoneModel from the activity and runs the SMS-code request and a 60-second countdown on a
 * Handler. The models exist only after onCreate, and onDestroy stops the countdown.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.OnClick;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.SPUtils;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ResetPasswordActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_password);
        // The phone row is prefilled from the stored ACCOUNTNAME preference; the empty default
        // leaves the field untouched because setText skips blank text.
        phoneModel = new InputModel(findViewById(R.id.ly_phone))
                .setHint("请输入手机号")
                .setIcon(R.mipmap.phone_icon)
                .setInputStyle(InputType.TYPE_CLASS_PHONE)
                .setText(SPUtils.get().get("ACCOUNTNAME",""));

        varifyModel = new VarifyModel(findViewById(R.id.ly_varify));
        varifyModel.setHint("请输入验证码").setIcon(R.mipmap.code_icon);
        pwModel = new InputModel(findViewById(R.id.ly_password))
                .setHint("请输入密码")
                .setIcon(R.mipmap.mima_icon)
                .setInputStyle(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pw2Model = new InputModel(findViewById(R.id.ly_password2))
                .setHint("请再次输入密码")
                .setIcon(R.mipmap.mima_icon)
                .setInputStyle(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @OnClick(R.id.btn_reset_pw)
    public void reset(){
        String phone = phoneModel.getText();
        String pw = pwModel.getText();
        String pw2 = pw2Model.getText();
        String code = varifyModel.getText();
        // Mismatched passwords are rejected here before check() runs, so the user sees this
        // message rather than the one from check.
        if(!pw.equals(pw2)){
            Toast.showLong("两次输入密码不一致");
            return;
        }
        Result<Void> result = check();
        if(!result.success()){
            Toast.showLong(result.message());
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("code",code);
        params.put("newPassword",pw);
        params.put("phone",phone);
        params.put("id", MyApplication.driverId);
        String url = "https://app.example/driver/api/sso/resetPwd.json";
        // onBefore and onAfter bracket the request with the loading indicator. Errors go to
        // Http.dealRespError with a retry message, and the screen stays open.
        Http.postJson(this, url, params, new JsonCB<String>() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading(null,false);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                LoginActivity.startAndClear(ResetPasswordActivity.this);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e,"重置失败，请重试");
            }
        });
    }

    /**
     * Runs the checks in a fixed order (phone format, password rules, repeat match, non-blank
     * code) and returns the first failure. For example, a bad phone together with an empty code
     * reports only the phone error.
     */
    public Result<Void> check(){
        Result<Void> result;
        String text = this.phoneModel.getText();
        result = StringUtils.isPhone(text);
        if(!result.success()){
            return result;
        }
        text = this.pwModel.getText();
        result = StringUtils.isPassword(text);
        if(!result.success()){
            return result;
        }
        text = this.pw2Model.getText();
        if(!text.equals(pwModel.getText())){
            return result.fail("两次密码输入不同");
        }
        text = this.varifyModel.getText();
        if(StringUtils.trimEmpty(text)){
            return result.fail("验证码不能为空");
        }
        return result.success(null);
    }


    /**
     * Static helper wrapping one row that holds an iv_icon image and an et_input field; each
     * setter returns this, so the configuration chains in onCreate.
     */
    static class InputModel{
        ImageView icon;
        EditText input;
        public InputModel(View view) {
            icon = view.findViewById(R.id.iv_icon);
            input = view.findViewById(R.id.et_input);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        public InputModel setHint(String hint){
            this.input.setHint(hint);
            return this;
        }
        public InputModel setText(String text){
            // Null text, or text that StringUtils.trimEmpty treats as empty, is ignored, which
            // leaves the hint visible.
            if(text!=null&&!StringUtils.trimEmpty(text)){
                this.input.setText(text);
            }
            return this;
        }
        public InputModel setIcon(@DrawableRes int res){
            this.icon.setImageResource(res);
            return this;
        }
        public InputModel setInputStyle(int inputType){
            this.input.setInputType(inputType);
            return this;
        }
        public String getText(){
            return this.input.getText().toString();
        }
    }

    /**
     * The class is non-static so the click handler can read the activity's phoneModel; the row
     * must also contain btn_get_vcode.
     */
    class VarifyModel extends InputModel{
        public VarifyModel(View view) {
            super(view);
            btnGetCode = view.findViewById(R.id.btn_get_vcode);
            btnGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Result<Void> result = StringUtils.isPhone(phoneModel.getText());
                    if(!result.success()){
                        Toast.showLong(result.message());
                       return;
                    }
                    // A request is allowed only when more than OUT_TIME (60 000 ms) has passed
                    // since the last one and the countdown has reached zero. For example, a tap 30
                    // s after a request fails both tests and shows the too-frequent toast.
                    if(System.currentTimeMillis()-lastTime>OUT_TIME&&counter==0){
                         requireCode();
                    }else{
                        Toast.showLong("获取验证码太频繁");
                    }
                }
            });
        }

        private static final long OUT_TIME = 1000*60;
        /**
         * Set while a code request is in flight and cleared in onAfter, which blocks overlapping
         * requests.
         */
        boolean requiredCode = false;
        long lastTime = 0;
        int counter = 0;
        Handler counterHandler = new Handler();
        private Runnable callback  = new Runnable() {
            @Override
            public void run() {
                // Each tick lowers counter by one and reschedules itself a second later while the
                // counter stays positive. Starting at 60, the button reads 59s after one second;
                // after 60 ticks it shows the retry label and stops.
                counter--;
                if(counter>0){
                    String text = counter+"s";
                    btnGetCode.setText(String.format("获取验证码(%s)",text));
                    counterHandler.postDelayed(this, 1000);
                }else{
                    btnGetCode.setText("再次获取");
                }
            }
        };

        public void counter(){
            // Removing any pending tick first keeps a restart from running two chains at once,
            // which would drop the counter by two each second.
            stopCounter();
            counter = 60;
            counterHandler.postDelayed(callback,1000);
        }
        public void stopCounter(){
            counterHandler.removeCallbacks(callback);
        }
        Button btnGetCode;
        public void requireCode(){
            if(requiredCode){
                Toast.showShort("请稍后");
                return;
            }
            // lastTime and the countdown are set before sending, so the button stays locked while
            // the request is pending.
            requiredCode = true;
            lastTime = System.currentTimeMillis();
            counter();
            Map<String,String> params = new HashMap<>();
            params.put("phone",phoneModel.getText());
            params.put("id", MyApplication.driverId);
            String url = "https://app.example/driver/api/sms/code.json";
            Http.postJson(ResetPasswordActivity.this, url, params, new JsonCB<String>() {
                @Override
                public void onBefore(Request request, int id) {
                    btnGetCode.setText("正在获取...");
                }

                @Override
                public void onAfter(int id) {
                    requiredCode = false;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    Toast.showShort("验证码获取失败");
                    // No code was sent: the countdown stops and a new request is allowed at once.
                    stopCounter();
                    counter = 0;
                    lastTime = 0;
                    btnGetCode.setText("获取验证码");
                }

                @Override
                public void onResponse(String response, int id) {
                    // A successful send restarts the countdown from 60, so the visible wait is
                    // measured from the server's reply.
                    counter();
                }
            });
        }
    }
    InputModel phoneModel,pwModel,pw2Model;
    VarifyModel varifyModel;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the Handler from updating the button of a destroyed
        // activity for up to a minute.
        varifyModel.stopCounter();
    }
}
