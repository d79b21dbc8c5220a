/*
 * Click callback given the clicked view, its data item and its position.
 */
package com.td.c8hd.interfaces;

import android.view.View;

public interface PhoneImageClickListener<T> {
    void onClick(View view, T data, int position);
}
