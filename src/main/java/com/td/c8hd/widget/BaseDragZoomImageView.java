/*
 * Image view that pans with one finger and pinch-zooms with two by handling its own touch events.
 * At gesture start it snapshots the current image matrix. Each move then rebuilds `matrix` from
 * that snapshot plus the total offset or scale since the start, so changes never compound from one
 * event to the next. `mode` links the events: down enters drag, a second finger enters zoom, and a
 * lifted finger ends both.
 */
package com.td.c8hd.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class BaseDragZoomImageView extends ImageView implements View.OnTouchListener {

    /**
     * 0 means no active gesture; drags and zooms apply only while `mode` is `MODE_DRAG` or
     * `MODE_ZOOM`.
     */
    private int mode = 0;// 模式
    private static final int MODE_DRAG = 1;// 移动模式
    private static final int MODE_ZOOM = 2;// 缩放模式
    private PointF startPoint = new PointF();// 开始点
    private Matrix matrix = new Matrix();// 矩阵
    private Matrix currentMatrix = new Matrix();// 当前矩阵
    private float startDis;// 开始距离
    private PointF midPoint;// 中间点

    public BaseDragZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
    }

    public BaseDragZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.setOnTouchListener(this);
    }

    public BaseDragZoomImageView(Context context) {
        this(context, null);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so a second finger going down or up matches
        // regardless of its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                currentMatrix.set(this.getImageMatrix());
                startPoint.set(event.getX(), event.getY());
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE_ZOOM;
                startDis = distance(event);
                // A start distance of 10 px or less is ignored, which avoids dividing by a
                // near-zero distance. The midpoint and snapshot are then not updated, and moves in
                // zoom mode do nothing.
                if (startDis > 10f) {
                    midPoint = mid(event);
                    currentMatrix.set(this.getImageMatrix());
                }
                break;
            // 移动事件
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG)// 处理拖动事件
                {
                    // The offset is from the first touch point, e.g. down at (100,100) and now at
                    // (130,90) gives dx 30 and dy -10 applied to the snapshot.
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.set(currentMatrix);
                    matrix.postTranslate(dx, dy);
                } else if (mode == MODE_ZOOM)// 处理缩放事件
                {
                    float endDis = distance(event);
                    if (endDis > 10f && startDis > 10f) {
                        // The ratio is relative to the start, e.g. fingers 200 px apart now 300 px
                        // apart give 1.5, scaled about the midpoint.
                        float scale = endDis / startDis;
                        matrix.set(currentMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            // 副点抬起
            case MotionEvent.ACTION_POINTER_UP:
                // Ends the gesture, so moves of the remaining finger do not drag until a new
                // first-finger down.
                mode = 0;
                break;
            // 主点抬起
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
            default:
                break;
        }
        // Runs after every event type, so the image always shows the last computed `matrix`.
        this.setImageMatrix(matrix);
        // Consuming each event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * 触碰两点间距离
     */
    private float distance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so this is called only while two fingers are down.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 取手势中心点
     */
    private PointF mid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

}
