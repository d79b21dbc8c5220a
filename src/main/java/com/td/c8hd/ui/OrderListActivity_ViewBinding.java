/*
 * Binds the ViewPager with id vp_orders under the given root to the activity's vp field when
 * constructed, and sets it back to null on unbind.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when vp_orders is missing or is not a ViewPager.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_orders, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;

    this.target = null;
  }
}
