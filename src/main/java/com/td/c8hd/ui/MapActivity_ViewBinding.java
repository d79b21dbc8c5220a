/*
 * Connects MapActivity's fields and click handlers to the views of a given layout. Each required
 * view is looked up by id and cast into its field. The four buttons get listeners that call
 * startplan, endplan, bt_allplan and btn_start, and their views are kept in fields so that unbind
 * can detach those listeners. unbind clears every reference and throws if it is called a second
 * time.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.td.c8hd.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  private View view2131296328;

  private View view2131296327;

  private View view2131296326;

  private View view2131296352;

  @UiThread
  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'startplan'");
    target.bt_start = Utils.castView(view, R.id.bt_start, "field 'bt_start'", Button.class);
    view2131296328 = view;
    // Butter Knife's debouncing listener ignores clicks that come in rapid succession, so a quick
    // double tap starts one plan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startplan();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_end, "field 'bt_end' and method 'endplan'");
    target.bt_end = Utils.castView(view, R.id.bt_end, "field 'bt_end'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endplan();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_all, "field 'bt_all' and method 'bt_allplan'");
    target.bt_all = Utils.castView(view, R.id.bt_all, "field 'bt_all'", Button.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_allplan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'btn_start'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_start();
      }
    });
    // The map view has no click handler, so it is bound directly by type and is not kept for
    // unbind.
    target.mAMapView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_start = null;
    target.bt_end = null;
    target.bt_all = null;
    target.btn_start = null;
    target.mAMapView = null;

    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;

    this.target = null;
  }
}
