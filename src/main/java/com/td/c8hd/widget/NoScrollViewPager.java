/*
 * A ViewPager whose swipe paging can be switched off; while isScroll is false it neither
 * intercepts touches nor handles them itself.
 */
package com.td.c8hd.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// 自定义ViewPager
public class NoScrollViewPager extends ViewPager{
    /**
     * Defaults to false, so swiping stays disabled until setScroll(true) is called.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isScroll)//isScroll为true时才执行super方法
            return super.onInterceptTouchEvent(ev);

        // Returning false lets child views keep receiving the touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isScroll)//isScroll为true时才执行super方法
            return super.onTouchEvent(ev);

        return true;//不可滑动时消费事件
    }

    /**
     * 当设置为true时，可以滑动
     * @param isScroll
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
