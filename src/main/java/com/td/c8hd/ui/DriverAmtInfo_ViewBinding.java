/*
 * Connects DriverAmtInfo's eight annotated fields to views found in the given root, checking each
 * view's type as it goes. No click listeners are attached here, because DriverAmtInfo sets its own
 * in initView, so unbind only has to clear the fields and the target. A second unbind throws.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;

public class DriverAmtInfo_ViewBinding<T extends DriverAmtInfo> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a repeated call.
   */
  protected T target;

  @UiThread
  public DriverAmtInfo_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing or the view has another
    // type.
    target.mounthMoney = Utils.findRequiredViewAsType(source, R.id.driver_money_mounthmoney,      //关联布局，多个样式组件的id
            "field 'mounthMoney'", TextView.class);

    target.date = Utils.findRequiredViewAsType(source, R.id.driver_money_date,
      "field 'date'", TextView.class);

    target.img = Utils.findRequiredViewAsType(source, R.id.driver_money_rvimg,
            "field 'img'", ImageView.class);


    target.dayMoney = Utils.findRequiredViewAsType(source, R.id.driver_money_daymoney,
            "field 'dayMoney'", TextView.class);




    // Only the button views are bound here; their click handling is set up in
    // DriverAmtInfo.initView.
    target.btnday = Utils.findRequiredViewAsType(source, R.id.driver_money_btnday,
      "field 'btnday'", Button.class);


    target.btnmonth = Utils.findRequiredViewAsType(source, R.id.driver_money_btnmounth,
      "field 'btnmonth'", Button.class);


    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.driver_money_recycle,
            "field 'recyclerView'", XRecyclerView.class);

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading,
      "field 'pbLoading'", ProgressBar.class);



  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mounthMoney = null;
    target.date = null;
    target.img = null;
    target.dayMoney = null;


    target.btnday = null;
    target.btnmonth = null;
    target.recyclerView = null;
    target.pbLoading=null;


    // Dropping the target last marks the binding as cleared.
    this.target = null;
  }
}
