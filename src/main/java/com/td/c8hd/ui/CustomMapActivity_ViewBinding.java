/*
 * Connects CustomMapActivity's fields and click methods to its layout. The constructor looks up
 * each required view by id, stores the navigation view, text views, top bar and operation button
 * in the activity, and sends taps to showOverView, openDetail, callPhone and startExtraMap. unbind
 * clears those fields, detaches all four listeners and drops the target, and it throws if it is
 * called again.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.td.c8hd.R;

public class CustomMapActivity_ViewBinding<T extends CustomMapActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind depends on it.
   */
  protected T target;

  /**
   * The views that carry listeners are held here so unbind can remove each listener.
   */
  private View viewBtnOpr;
  private View viewBtnOrderDetail;
  private View viewLlCall;
  private View viewLlNavByExtra;

  @UiThread
  public CustomMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails here on bind rather than later.
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view,
        "field 'mAMapNaviView'", AMapNaviView.class);
    target.tvPathDesc = Utils.findRequiredViewAsType(source, R.id.tv_path_desc,
        "field 'tvPathDesc'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start,
        "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end,
        "field 'tvEnd'", TextView.class);
    target.mapTopBar = Utils.findRequiredViewAsType(source, R.id.vg_map_top_bar,
        "field 'mapTopBar'", ViewGroup.class);

    // btn_opr is both the btnOpr field and the showOverView trigger, so it is found once and then
    // cast.
    viewBtnOpr = Utils.findRequiredView(source, R.id.btn_opr, "field 'btnOpr' and method 'showOverView'");
    target.btnOpr = Utils.castView(viewBtnOpr, R.id.btn_opr, "field 'btnOpr'", Button.class);
    viewBtnOpr.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showOverView();
      }
    });

    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call,
        "field 'tvCall'", TextView.class);
    target.tvTargetAddress = Utils.findRequiredViewAsType(source, R.id.tv_target_address,
        "field 'tvTargetAddress'", TextView.class);

    // The detail button, the call layout and the external-map layout have no field in the
    // activity, only click methods.
    viewBtnOrderDetail = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'openDetail'");
    viewBtnOrderDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openDetail();
      }
    });

    //拨打电话布局
    viewLlCall = Utils.findRequiredView(source, R.id.ll_call, "method 'callPhone'");
    // Taps on the call layout go to callPhone through the same debouncing listener as the other
    // clickable views.
    viewLlCall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callPhone();
      }
    });
    // 使用第三方地图布局
    viewLlNavByExtra = Utils.findRequiredView(source, R.id.ll_nav_by_extra, "method 'startExtraMap'");
    // Taps on the external-map layout go to startExtraMap.
    viewLlNavByExtra.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startExtraMap();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAMapNaviView = null;
    target.tvPathDesc = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.mapTopBar = null;
    target.btnOpr = null;
    target.tvCall = null;
    target.tvTargetAddress = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    viewBtnOpr.setOnClickListener(null);
    viewBtnOpr = null;

    viewBtnOrderDetail .setOnClickListener(null);
    viewBtnOrderDetail  = null;

    viewLlCall .setOnClickListener(null);
    viewLlCall  = null;

    viewLlNavByExtra .setOnClickListener(null);
    viewLlNavByExtra  = null;

    // Clearing target last marks this binding as spent.
    this.target = null;
  }
}
