/*
 * Binds TestActivity's ivQr field to the iv_qr_code view under the given root, and releases it
 * again on unbind.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once when the layout has no such view or it is not an ImageView.
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivQr = null;

    this.target = null;
  }
}
