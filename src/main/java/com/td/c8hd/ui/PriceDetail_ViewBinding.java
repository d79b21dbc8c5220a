/*
 * Binds PriceDetail's total, distance and fee-row container fields to views in its layout and
 * clears them again. The constructor looks each view up by ID and required type. unbind nulls the
 * three fields and the stored target, so calling unbind twice throws IllegalStateException.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class PriceDetail_ViewBinding<T extends PriceDetail> implements Unbinder {
  protected T target;

  @UiThread
  public PriceDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llItemContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotalPrice = null;
    target.tvDistance = null;
    target.llItemContainer = null;

    this.target = null;
  }
}
