/*
 * Connects ImageActivity's three view fields to a source view and later releases them: the
 * constructor looks up each view by id and casts it, and unbind nulls the fields and drops the
 * target, so calling unbind a second time throws.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;
import com.td.c8hd.widget.BaseDragZoomImageView;

public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must define all three with matching types.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'title'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.yinsi_image2, "field 'ivImage'", BaseDragZoomImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.ivImage = null;

    this.target = null;
  }
}
