/*
 * Connects btn_stop inside a source view to the controller's onStopClick through Butter Knife's
 * debouncing listener, and removes that listener again in unbind.
 */
package com.td.c8hd.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class ReceiveOrderController_ViewBinding<T extends ReceiveOrderController> implements Unbinder {
  protected T target;

  private View view2131296353;

  @UiThread
  public ReceiveOrderController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_stop, "method 'onStopClick'");
    view2131296353 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131296353.setOnClickListener(null);
    view2131296353 = null;

    this.target = null;
  }
}
