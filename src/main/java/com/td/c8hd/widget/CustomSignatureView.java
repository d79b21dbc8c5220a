/*
 * Collects finger strokes and draws them over a solid background. onTouchEvent builds the current
 * stroke in path; on lift it draws the stroke into the strokes bitmap through strokesCanvas and
 * resets path, so finished strokes exist only as pixels in that bitmap. drawAll paints the
 * background, the bitmap and the unfinished path. Both onDraw and toolSaveSignatureFile use
 * drawAll, so the saved PNG matches the screen.
 */
package com.td.c8hd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: the finger draws strokes; the strokes are kept on a transparent bitmap and shown
 * over the canvas colour, and saving writes both as a PNG.
 */
public class CustomSignatureView extends View {

    private Paint paint;
    private Path path = new Path();
    private float lastX, lastY;
    //笔迹
    private Bitmap strokes;
    /**
     * Null until onSizeChanged first sees a nonzero size; a stroke lifted before then is dropped.
     */
    private Canvas strokesCanvas;
    private int canvasColor = Color.WHITE;

    public CustomSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Stroke colour, from a colour resource id.
     */
    public CustomSignatureView tooSetTextColor(int colorResId) {
        // Only the stroke in progress and later strokes take the new colour, because finished
        // strokes are already pixels in the bitmap.
        paint.setColor(ContextCompat.getColor(getContext(), colorResId));
        return this;
    }

    /**
     * Background colour, from a colour resource id.
     */
    public CustomSignatureView toolSetCanvasColor(int colorResId) {
        canvasColor = ContextCompat.getColor(getContext(), colorResId);
        invalidate();
        return this;
    }

    /**
     * Writes what was drawn, over the canvas colour, as a PNG. Returns false when the view has
     * no size yet or the file cannot be written.
     */
    public boolean toolSaveSignatureFile(File file) {
        if (getWidth() <= 0 || getHeight() <= 0) return false;
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        drawAll(canvas);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect; the result is compress's own
            // success flag.
            return out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void toolClearCanvas() {
        path.reset();
        // Erased to transparent rather than to the canvas colour, so the current or any later
        // toolSetCanvasColor shows through the cleared area.
        if (strokes != null) strokes.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Copies the old strokes to the top-left of the new bitmap; when the view shrinks, the
        // part beyond the new size is lost.
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
        strokes = bitmap;
        strokesCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAll(canvas);
    }

    private void drawAll(Canvas canvas) {
        // SRC replaces every pixel, alpha included, so a translucent canvas colour does not blend
        // with what was drawn before.
        canvas.drawColor(canvasColor, PorterDuff.Mode.SRC);
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as control and the midpoint as end, which smooths the
                // line: from (10,10) to a touch at (20,30), the curve ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (strokesCanvas != null) strokesCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                // Other actions, such as a second pointer, go to View without updating the last
                // point or redrawing.
                return super.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
