/*
 * Links ReceiveEndActivity's finish button to its finishClick method, and removes that link when
 * unbind is called.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class ReceiveEndActivity_ViewBinding<T extends ReceiveEndActivity> implements Unbinder {
  protected T target;

  private View view2131296341;

  @UiThread
  public ReceiveEndActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'finishClick'");
    view2131296341 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // finishClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener and the stored references stops this binding from keeping the view or
    // the activity reachable after unbind.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;

    this.target = null;
  }
}
