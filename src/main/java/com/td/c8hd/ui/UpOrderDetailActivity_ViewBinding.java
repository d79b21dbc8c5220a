/*
 * Connects the order-detail screen's view fields to views in an inflated layout, and later
 * releases them. The constructor looks up each view by resource id and assigns it straight into
 * the target's fields, so those fields must be reachable from this package and typed to match.
 * unbind() sets the same fields back to null and can succeed only once per binding. No click
 * listeners are installed here.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class UpOrderDetailActivity_ViewBinding<T extends UpOrderDetailActivity> implements Unbinder {
  /**
   * The bound activity. It stays set until unbind() runs, and null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread after the layout is inflated, since every lookup searches the given
   * source view. Each quoted string names the target field and appears only in the error raised
   * when a required view is absent or has another type.
   */
  @UiThread
  public UpOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.udpater_order_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.update_order_status, "field 'tv_status'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.updata_order_start, "field 'tv_start'", TextView.class);
    target.tv_start_detail = Utils.findRequiredViewAsType(source, R.id.updata_order_start_detail, "field 'tv_start_detail'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.updata_order_end, "field 'tv_end'", TextView.class);
    target.tv_end_detail = Utils.findRequiredViewAsType(source, R.id.updata_order_end_detail, "field 'tv_end_detail'", TextView.class);
    target.wares_name = Utils.findRequiredViewAsType(source, R.id.updata_order_wares_name, "field 'wares_name'", EditText.class);
    target.wares_number = Utils.findRequiredViewAsType(source, R.id.updata_order_number, "field 'wares_number'", EditText.class);
    target.wares_img = Utils.findRequiredViewAsType(source, R.id.updata_order_wares_img, "field 'wares_img'", ImageView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.update_order_no, "field 'tvOrderNo'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.updata_orser_type, "field 'tv_order_type'", TextView.class);
    // The two phone fields are bound as EditText despite their tv_ prefix, so the activity must
    // declare them with a compatible type and they are editable.
    target.tv_send_phone = Utils.findRequiredViewAsType(source, R.id.updata_order_send_phone, "field 'tv_send_phone'", EditText.class);
    target.tv_receive_phone = Utils.findRequiredViewAsType(source, R.id.tupdata_order_receive_phone, "field 'tv_receive_phone'", EditText.class);
    target.order_tips = Utils.findRequiredViewAsType(source, R.id.updata_order_tips, "field 'order_tips'", EditText.class);
    target.order_money = Utils.findRequiredViewAsType(source, R.id.update_order_money, "field 'order_money'", EditText.class);
    target.order_collection = Utils.findRequiredViewAsType(source, R.id.updata_order_collection_ed, "field 'order_collection'", EditText.class);
    target.order_collection_img = Utils.findRequiredViewAsType(source, R.id.updata_order_collection_img, "field 'order_collection_img'", ImageView.class);
    target.tv_cost_one = Utils.findRequiredViewAsType(source, R.id.update_order_cost_one, "field 'tv_cost_one'", TextView.class);
    target.tv_cost_two = Utils.findRequiredViewAsType(source, R.id.update_order_cost_two, "field 'tv_cost_two'", TextView.class);
    target.create_qm = Utils.findRequiredViewAsType(source, R.id.btn_create_qm, "field 'create_qm'", Button.class);
    // The field create_input is filled from the btn_update id. The field name and the id differ,
    // so searching the layout for create_input will not find this button.
    target.create_input = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'create_input'", Button.class);
  }

  /**
   * Drops every reference to the activity's views so they are not held after the layout goes away.
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.tv_status = null;
    target.tv_start = null;
    target.tv_start_detail = null;
    target.tv_end = null;
    target.tv_end_detail = null;
    target.wares_name = null;
    target.wares_number = null;
    target.wares_img = null;
    target.tvOrderNo = null;
    target.tv_order_type = null;
    target.tv_send_phone = null;
    target.tv_receive_phone = null;
    target.order_tips = null;
    target.order_money = null;
    target.order_collection = null;
    target.order_collection_img = null;
    target.tv_cost_one = null;
    target.tv_cost_two = null;
    target.create_qm = null;
    target.create_input = null;

    // Clearing target last is what makes the null check above reject a repeat call.
    this.target = null;
  }
}
