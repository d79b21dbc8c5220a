/*
 * Binds LoadingDialogFragment's mTvMessage field to the tv_loading_msg view under the given root,
 * and releases it again on unbind.
 */
package com.td.c8hd.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class LoadingDialogFragment_ViewBinding<T extends LoadingDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once when the layout has no such view or it is not a TextView.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_loading_msg, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMessage = null;

    this.target = null;
  }
}
