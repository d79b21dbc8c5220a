/*
 * Checks through PackageManager whether a given package is installed, and builds this app's
 * signing-certificate SHA-1 fingerprint as uppercase hex byte pairs joined by colons.
 */
package com.td.c8hd.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppUtils {
    public static boolean isInstall(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            // A missing package throws NameNotFoundException instead of returning null, so the
            // catch below is the normal way to reach false.
            if (manager.getPackageInfo(packageName, 0) != null)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 获取签名的SHA1值
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF keeps negative bytes positive, and a single hex digit gets a
                // leading zero, so byte 0x0A becomes "0A", not "A".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon after the last pair, so a 20-byte digest gives 59 characters.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only through the two catches above.
        return null;
    }

}
