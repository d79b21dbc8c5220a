/*
 * Binds the two buttons of an OrderDialog's layout to its onCancle and onConfirm methods, and
 * removes that wiring on unbind.
 */
package com.td.c8hd.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class OrderDialog_ViewBinding<T extends OrderDialog> implements Unbinder {
  protected T target;

  private View button0View;

  private View button1View;

  @UiThread
  public OrderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the method if the layout lacks this id, so both
    // button ids must exist in the source view.
    view = Utils.findRequiredView(source, R.id.button0, "method 'onCancle'");
    button0View = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls the target
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onConfirm'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    button0View.setOnClickListener(null);
    button0View = null;
    button1View.setOnClickListener(null);
    button1View = null;

    this.target = null;
  }
}
