/*
 * Fills the about screen when it is created: the application label and the version name, both read
 * from the PackageManager for this package.
 */
package com.td.c8hd.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.td.c8hd.R;

/**
 * About, opened from the settings: the app's name and version as the package manager reports them.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(pm));
        // Stays empty if the lookup fails, so the version line then shows the prefix with nothing
        // after it.
        String version = "";
        try {
            version = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + version);
    }
}
