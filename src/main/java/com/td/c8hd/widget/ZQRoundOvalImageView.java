/*
 * Clips the ImageView's normal drawing to the largest circle centred in the view.
 */
package com.td.c8hd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds (the avatar in the drawer).
 */
public class ZQRoundOvalImageView extends ImageView {

    private Path clipPath = new Path();

    public ZQRoundOvalImageView(Context context) {
        super(context);
    }

    public ZQRoundOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        // The radius is half the shorter side: a 200x100 view gets a circle of radius 50 centred
        // at (100,50).
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the saved count removes the clip, so drawing done after onDraw is not cut to
        // the circle.
        canvas.restoreToCount(save);
    }
}
