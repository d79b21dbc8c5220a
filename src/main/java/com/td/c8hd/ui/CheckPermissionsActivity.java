/*
 * Base activity that checks runtime permissions each time it resumes and requests any that are not
 * yet granted from a default set of storage and phone-state permissions. Subclasses add to that
 * set by overriding permissions(), which receives the live set before every check. If the user
 * denies any, a non-cancelable dialog lists them and offers to open the app's system settings
 * page. After a denial, checking stops for the rest of this instance's life. The back key always
 * finishes the activity.
 */
package com.td.c8hd.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class CheckPermissionsActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Lets onRequestPermissionsResult ignore results of requests made with other codes.
     */
    private static final int PERMISSON_REQUESTCODE = 1992;
    /**
     * Maps permission constants to the text shown in the missing-permission dialog; a permission
     * without an entry is shown by its raw name.
     */
    static HashMap<String, String> permissionNames = new HashMap<String, String>();
    HashSet<String> defaultPermissions = new HashSet<String>();
    static {
        permissionNames.put(Manifest.permission.INTERNET, "");
        permissionNames.put(Manifest.permission.RECORD_AUDIO, "");
        permissionNames.put(Manifest.permission.ACCESS_NETWORK_STATE, "");
        permissionNames.put(Manifest.permission.ACCESS_WIFI_STATE, "");
        permissionNames.put(Manifest.permission.CHANGE_NETWORK_STATE, "");
        permissionNames.put(Manifest.permission.READ_PHONE_STATE, "");
        permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入手机存储");
        permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取手机存储存储");
        permissionNames.put(Manifest.permission.WRITE_SETTINGS, "");
        permissionNames.put(Manifest.permission.ACCESS_FINE_LOCATION, "");
        permissionNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, "");
    }

    public CheckPermissionsActivity() {
        Collections.addAll(defaultPermissions,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Starts true so the first onResume checks; it turns false only after a denial.
        isNeedCheck = true;
    }

    protected void permissions(Collection<String> permissions) {
    }

    /**
     * The subclass hook runs on the same set each time, so additions persist, and because it is a
     * set, adding a permission twice has no effect.
     */
    private HashSet<String> needPermissions() {
        permissions(defaultPermissions);
        return defaultPermissions;
    }

    private boolean isNeedCheck;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) checkPermissions(needPermissions());

    }

    private void checkPermissions(HashSet<String> needPermissions) {
        List<String> needRequestPermissionList = findDeniedPermissions(needPermissions);
        if (needRequestPermissionList != null && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    private List<String> findDeniedPermissions(HashSet<String> permissions) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is requested again when it is not granted, or when the platform says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    private List<String> verifyPermissions(String[] permissions, int[] grantResults) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        // grantResults and permissions are read by the same index; a cancelled request can give
        // empty arrays, which yields an empty list and no dialog.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String perm = permissionNames.get(permissions[i]);
                // Falls back to the raw permission string when permissionNames has no entry for
                // it.
                perm = perm != null ? perm : permissions[i];
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            List<String> needRequestPermissionList = verifyPermissions(permissions, grantResults);
            if (needRequestPermissionList != null && !needRequestPermissionList.isEmpty()) {
                showMissingPermissionDialog(needRequestPermissionList.toString());
                // Stops the check in later onResume calls, which would otherwise request the
                // denied permissions again each time the activity resumes, including on return
                // from settings.
                isNeedCheck = false;
            }
        }
    }

    private void showMissingPermissionDialog(String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // The list is inserted through List.toString, so two names appear as "[a, b]".
        builder.setMessage(String.format("当前应用缺少必要权限。\n %s\n请点击\"设置\"-\"权限\"-打开所需权限", permission));
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this activity at once and reports the event as handled; other keys
        // take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
