/*
 * Wires the single button0 of an OrderWpDialog to onCancle and clears that wiring on unbind.
 */
package com.td.c8hd.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class OrderWpDialog_ViewBinding<T extends OrderWpDialog> implements Unbinder {
  protected T target;

  private View button0View;

  @UiThread
  public OrderWpDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming onCancle if button0 is missing from the source view.
    view = Utils.findRequiredView(source, R.id.button0, "method 'onCancle'");
    button0View = view;
    // Rapid repeat taps are debounced into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    button0View.setOnClickListener(null);
    button0View = null;

    this.target = null;
  }
}
