/*
 * Scrambles text reversibly and renders QR codes: encrypt XORs each byte with 0x05 and then
 * Base64-encodes it, decrypt undoes both steps in reverse order, and gen encodes the text behind
 * SCHEME_PROFIX as a 400 x 400 QR bitmap, or null if encoding fails.
 */
package com.td.c8hd.utils;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QRUtils {

    static public final String SCHEME = "C8HD";
    static public final String SCHEME_PROFIX = "C8HD://";
    static public final String SPLITTER = "-=xx1441=2244==-";

    public static String encrypt(String text) {
        Log.e("QRUtils", "encrypt before:" + text);
        // getBytes here and new String in decrypt both use the platform default charset, so a
        // round trip depends on it being the same on both sides.
        byte[] value = text.getBytes();
        for (int i = 0; i < value.length; i++) {
            // XOR with the same value undoes itself: 'A' (0x41) becomes 'D' (0x44) and then 'A'
            // again.
            value[i] = (byte) (value[i] ^ 0x05);
        }
        String result = Base64.encodeToString(value, Base64.DEFAULT);
        Log.e("QRUtils", "encrypt after:" + result);

        return result;
    }

    public static String decrypt(String text) {
        Log.e("QRUtils", "decrypt before:" + text);
        byte[] value = Base64.decode(text, Base64.DEFAULT);
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) (value[i] ^ 0x05);
        }
        String result = new String(value);
        Log.e("QRUtils", "decrypt after:" + result);
        return result;
    }

    public static Bitmap gen(String text) {
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        try {
            return barcodeEncoder.encodeBitmap(SCHEME_PROFIX + text, BarcodeFormat.QR_CODE, 400, 400);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
