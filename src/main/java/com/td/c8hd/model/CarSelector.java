package com.td.c8hd.model;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tab row over the listening pages. Clicking item i asks the listener; the listener calls select
 * itself when it accepts the switch.
 */
public class CarSelector {
    private ViewPager vp;
    private View[] items;
    private OnSelectorClickListener listener;

    public CarSelector(ViewPager vp, View[] items, OnSelectorClickListener l) {
        this.vp = vp;
        this.items = items;
        this.listener = l;
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(index);
                }
            });
        }
    }

    /**
     * Shows page index and marks only items[index] selected.
     */
    public void select(int index) {
        vp.setCurrentItem(index);
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
        }
    }

    /**
     * Sets the text of the item, or of the first TextView inside it.
     */
    public void setTitle(int index, String title) {
        TextView tv = findText(items[index]);
        if (tv != null) tv.setText(title);
    }

    private TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findText(group.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    public interface OnSelectorClickListener {
        /**
         * @return true when the switch to index is accepted
         */
        boolean onClick(int index);
    }
}
