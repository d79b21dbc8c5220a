/*
 * Binds C8WebActivity's title, progress bar and WebView fields to views found in a source view,
 * failing if any required id is missing or has the wrong type, and clears those fields again in
 * unbind.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class C8WebActivity_ViewBinding<T extends C8WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public C8WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wb'", WebView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTopbarTitle = null;
    target.pbLoading = null;
    target.wb = null;

    this.target = null;
  }
}
