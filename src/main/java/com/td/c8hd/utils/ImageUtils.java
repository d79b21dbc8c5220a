/*
 * Stamps a label plus a tab and the current time ("yyyy-MM-dd HH:mm") onto a new bitmap and
 * returns it, drawing nothing on the input. CanVass2 copies the source and writes small green text
 * at the bottom-right; CanVass redraws the source onto a fresh ARGB_8888 bitmap and writes larger
 * red text near the lower left.
 */
package com.td.c8hd.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    //加个标记
    public static Bitmap CanVass2(Bitmap bit, String time) {
        time += "\t" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
        Bitmap newb = null;
        //先获得原始图片的格式  接下来构建一个新的图片 指定为新的格式，长宽高和原始图片一样 ,
        Bitmap.Config config = bit.getConfig();
        // getConfig can return null for some bitmaps, and ARGB_8888 is then used for the copy.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // 创建一个新的和SRC长度宽度一样的位图
        newb = bit.copy(config, true);
        //建立画布
        Canvas cv = new Canvas(newb);
        //滤波处理
        Paint mPaint = new Paint();
        mPaint.setDither(true);
        // 边缘光滑处理
        mPaint.setFilterBitmap(true);
        mPaint.setColor(Color.GREEN);// 水印颜色
        mPaint.setTextSize(10);// 水印字体大小
        Rect mBounds = new Rect();
        // Measures the text so its right edge ends 10 px from the border: for a 200 px wide bitmap
        // and 60 px wide text, x = 200 - 60 - 10 = 130, with the baseline 10 px above the bottom.
        mPaint.getTextBounds(time, 0, time.length(), mBounds);
        // 打印字符串
        cv.drawText(time, newb.getWidth() - mBounds.width() - 10,
                newb.getHeight() - 10, mPaint);
        // 保存
        cv.save();
        return newb;
    }


    /**
     * 在bitmap上添加文字水印
     *
     * @param src     原图片
     * @param text    文字水印
     */
    public static Bitmap CanVass(Bitmap src, String text) {
        text += "\t" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());

        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//创建一个新的和src长度宽度一样的位图
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(40);// 水印字体大小
        // The baseline sits at one seventh of the width and fourteen fifteenths of the height, so
        // a 700 x 1500 bitmap gets x = 100, y = 1400.
        canvas.drawText(text, w * 1 / 7.0F, h * 14 / 15.0F, paint);
        canvas.save();
        canvas.restore();
        return result;
    }


}
