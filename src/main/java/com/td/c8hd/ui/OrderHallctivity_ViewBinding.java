/*
 * Binds OrderHallctivity's three view fields to views from its layout and clears them again. The
 * constructor looks each view up by ID and required type, failing if one is missing or of another
 * type. unbind nulls the fields and the stored target, so a second unbind throws.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;

public class OrderHallctivity_ViewBinding<T extends OrderHallctivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderHallctivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_hall_recycle, "field 'xRecyclerView'", XRecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.order_hall_img, "field 'rv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.pbLoading = null;
    target.rv_img = null;

    this.target = null;
  }
}
