/*
 * Callback for a clicked list item, given its view, data and position.
 */
package com.td.c8hd.interfaces;

import android.view.View;

/**
 * item 点击事件
 *
 *
 */

public interface ItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
