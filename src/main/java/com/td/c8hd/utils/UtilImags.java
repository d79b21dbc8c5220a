package com.td.c8hd.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class UtilImags {
    //压缩后长边的最大像素
    private static final int MAX_SIDE = 800;

    /**
     * 拍照图片存放目录: photos under the app's external pictures dir, or under its files dir
     * when there is no external storage. Created when missing.
     */
    public static String SHOWFILEURL(Context context) throws IOException {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "photos");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }

    /**
     * 按比例缩小: a bitmap whose longer side exceeds 800 px is scaled down to 800 px on that
     * side; a smaller one is returned as it is.
     */
    public static Bitmap compressScale(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int max = Math.max(w, h);
        if (max <= MAX_SIDE) {
            return image;
        }
        float scale = (float) MAX_SIDE / max;
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, nw, nh, true);
    }

    /**
     * 相册图片的文件路径: the MediaStore DATA column of a picked image's content URI. The cursor is
     * closed whatever happens; a null cursor or a missing row fails with an exception.
     */
    public static String pickedImagePath(Context context, Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        } finally {
            cursor.close();
        }
    }
}
