/*
 * Binds ChangeCodeActivity's QR image, refresh panel and status text to views in a source view,
 * and routes taps on the refresh panel to refreshClick through a debouncing listener. unbind
 * reverses this: it nulls the fields, detaches the click listener and refuses to run twice.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class ChangeCodeActivity_ViewBinding<T extends ChangeCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on the refresh panel.
   */
  private View view2131296588;

  @UiThread
  public ChangeCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // The panel is looked up once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_refresh, "field 'rlRefresh' and method 'refreshClick'");
    target.rlRefresh = Utils.castView(view, R.id.rl_refresh, "field 'rlRefresh'", RelativeLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshClick();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCode = null;
    target.rlRefresh = null;
    target.tvStatus = null;

    // Removing the listener drops the anonymous listener's hold on target.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;

    this.target = null;
  }
}
