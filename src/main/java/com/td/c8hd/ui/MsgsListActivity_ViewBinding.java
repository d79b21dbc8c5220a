/*
 * Binds the view with id rv_content under the given root to the activity's rvContent field when
 * constructed, and sets it back to null on unbind.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;

public class MsgsListActivity_ViewBinding<T extends MsgsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when rv_content is missing or is not an XRecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;

    this.target = null;
  }
}
