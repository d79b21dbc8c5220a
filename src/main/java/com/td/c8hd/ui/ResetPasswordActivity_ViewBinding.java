/*
 * Connects the reset button in ResetPasswordActivity's layout to its reset method through
 * ButterKnife, using a debounced listener. The button view is kept here only so that unbind can
 * detach that listener.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View btnResetView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset_pw, "method 'reset'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the view reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btnResetView.setOnClickListener(null);
    btnResetView = null;

    this.target = null;
  }
}
