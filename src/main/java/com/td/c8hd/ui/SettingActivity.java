/*
 * Settings screen whose four ButterKnife click handlers go back, open the password reset, open the
 * about page, or log out. Logout erases the stored username and password, which SplashActivity
 * reads for auto login, and then restarts LoginActivity.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.td.c8hd.R;
import com.td.c8hd.utils.ACache;
import com.td.c8hd.utils.UtilFileDB;

public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_change_pw)
    public void openChangePW(){
        Intent intent = new Intent(this,ResetPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_logout)
    public void logout(){
        UtilFileDB.DELETEFile(ACache.get(this),"username");
        UtilFileDB.DELETEFile(ACache.get(this),"password");
        startLogin();
    }
    public void startLogin(){
        Intent intent = new Intent(this,LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return to pages of the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_about)
    public void clickAbout(){
        Intent intent = new Intent(this,AboutActivity.class);
        startActivity(intent);
    }
}
