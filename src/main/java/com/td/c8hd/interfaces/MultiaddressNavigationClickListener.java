package com.td.c8hd.interfaces;

import android.view.View;

/**
 * Two callbacks for one row: one marks the point as reached, the other starts navigation to it.
 */
public interface MultiaddressNavigationClickListener<T> {
    /**
     * 成功走点
     * @param view
     * @param data
     * @param position
     */
    void sucessOnClick(View view, T data, int position);

    /**
     * 导航
     * @param view
     * @param data
     * @param position
     */
    void navigationOnClick(View view, T data, int position);
}
