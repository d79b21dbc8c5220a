/*
 * Connects an OrderDetailActivity's view fields to views looked up by resource id in a source
 * tree, and routes clicks on six views to methods of the activity. Most views are only assigned.
 * The six with handlers are fetched with findRequiredView, cast when the activity also keeps them
 * as fields, stored in private fields here and given a DebouncingOnClickListener. unbind reverses
 * all of this: it nulls the assigned fields, detaches the six listeners and clears the target, so
 * it can succeed only once after construction.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The six views that carry click listeners, kept so unbind can detach them. The two call icons
   * are held only here because the activity has no fields for them.
   */
  private View llChangeOrderView;
  private View btnOprView;
  private View btnYcView;
  private View btnDyView;
  private View ivCallSenderView;
  private View ivCallReceiverView;

  /**
   * Every lookup is required: if an id is missing from the tree or the view has the wrong type,
   * the ButterKnife helper throws, and the description string names the field or method in its
   * message.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a click listener, so the same view can be cast,
    // stored and given its listener.
    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_start_detail = Utils.findRequiredViewAsType(source, R.id.tv_start_detail, "field 'tv_start_detail'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_end_detail = Utils.findRequiredViewAsType(source, R.id.tv_end_detail, "field 'tv_end_detail'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_send_phone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'tv_send_phone'", TextView.class);
    target.tv_receive_phone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'tv_receive_phone'", TextView.class);
    target.tv_upstairs = Utils.findRequiredViewAsType(source, R.id.tv_upstairs, "field 'tv_upstairs'", TextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    target.tv_collection_status = Utils.findRequiredViewAsType(source, R.id.tv_collection_status, "field 'tv_collection_status'", TextView.class);
    // Bound as an ImageView, and the resource id differs from the field name.
    target.tv_collection_status_img = Utils.findRequiredViewAsType(source, R.id.tv_collection_status_image, "field 'tv_collection_status_img'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image1'", ImageView.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image2'", ImageView.class);
    target.iv_image3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'iv_image3'", ImageView.class);
    target.iv_image4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'iv_image4'", ImageView.class);
    // Bound as a plain ViewGroup, so any container type in the layout is accepted.
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.ll_image_container, "field 'imageContainer'", ViewGroup.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.reciverLinear = Utils.findRequiredViewAsType(source, R.id.tv_receive_linear, "field 'reciverLinear'", LinearLayout.class);
    target.reciverLinear2 = Utils.findRequiredViewAsType(source, R.id.tv_receive_linear2, "field 'reciverLinear2'", LinearLayout.class);
    target.reciverRecycle = Utils.findRequiredViewAsType(source, R.id.tv_receive_recycle, "field 'reciverRecycle'", XRecyclerView.class);
    // The resource id differs from the field name.
    target.update_order = Utils.findRequiredViewAsType(source, R.id.detail_tv_right, "field 'update_order'", TextView.class);
    target.tv_exception_reason = Utils.findRequiredViewAsType(source, R.id.tv_exception_reason, "field 'tv_exception_reason'", TextView.class);
    target.ll_exception_container = Utils.findRequiredViewAsType(source, R.id.ll_exception_container, "field 'll_exception_container'", LinearLayout.class);
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_change_order, "field 'll_change_order' and method 'openChangeOrder'");
    // castView checks that the view found above really is a LinearLayout before assigning it.
    target.ll_change_order = Utils.castView(view, R.id.ll_change_order, "field 'll_change_order'", LinearLayout.class);
    llChangeOrderView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable has
    // run, so a quick double tap calls openChangeOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the final target, which is why unbind must remove it as well as
        // nulling the fields.
        target.openChangeOrder();
      }
    });
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_rank = Utils.findRequiredViewAsType(source, R.id.tv_comment_rank, "field 'tv_comment_rank'", TextView.class);
    // Same pattern for the operation button: cast into btn_opr, stored for unbind, clicks routed
    // to onOprClick.
    view = Utils.findRequiredView(source, R.id.btn_opr, "field 'btn_opr' and method 'onOprClick'");
    target.btn_opr = Utils.castView(view, R.id.btn_opr, "field 'btn_opr'", Button.class);
    btnOprView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOprClick();
      }
    });
    // Same pattern: btn_yc is cast, stored in btnYcView and sends clicks to onYcClick.
    view = Utils.findRequiredView(source, R.id.btn_yc, "field 'btn_yc' and method 'onYcClick'");
    target.btn_yc = Utils.castView(view, R.id.btn_yc, "field 'btn_yc'", Button.class);
    btnYcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYcClick();
      }
    });
    // Same pattern: btn_dy is cast, stored in btnDyView and sends clicks to onDyClick.
    view = Utils.findRequiredView(source, R.id.btn_dy, "field 'btn_dy' and method 'onDyClick'");
    target.btn_dy = Utils.castView(view, R.id.btn_dy, "field 'btn_dy'", Button.class);
    btnDyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDyClick();
      }
    });
    // The field name differs from the resource id, and the view is bound as a RelativeLayout.
    target.commet_container = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'commet_container'", RelativeLayout.class);
    target.linear_order_detail_date = Utils.findRequiredViewAsType(source, R.id.linear_order_detail_date, "field 'linear_order_detail_date'", LinearLayout.class);
    target.tv_order_detail_date = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date, "field 'tv_order_detail_date'", TextView.class);
    target.order_detail_moneylinear = Utils.findRequiredViewAsType(source, R.id.order_detail_moneylinear, "field 'order_detail_moneylinear'", LinearLayout.class);
    target.order_detail_moneyimg = Utils.findRequiredViewAsType(source, R.id.order_detail_moneyimg, "field 'order_detail_moneyimg'", ImageView.class);
    target.linear_infor = Utils.findRequiredViewAsType(source, R.id.order_detail_info, "field 'linear_infor'", LinearLayout.class);
    target.linear_infor_li = Utils.findRequiredViewAsType(source, R.id.order_detail_info_linear, "field 'linear_infor_li'", LinearLayout.class);
    target.linear_people = Utils.findRequiredViewAsType(source, R.id.order_detail_people, "field 'linear_people'", LinearLayout.class);
    target.linear_people_li = Utils.findRequiredViewAsType(source, R.id.order_detail_people_linear, "field 'linear_people_li'", LinearLayout.class);
    target.linear_fee = Utils.findRequiredViewAsType(source, R.id.order_detail_fee, "field 'linear_fee'", LinearLayout.class);
    target.linear_coll = Utils.findRequiredViewAsType(source, R.id.order_detail_coll, "field 'linear_coll'", LinearLayout.class);
    target.linear_coll_li = Utils.findRequiredViewAsType(source, R.id.order_detail_coll_linear, "field 'linear_coll_li'", LinearLayout.class);
    target.linear_other = Utils.findRequiredViewAsType(source, R.id.order_detail_other, "field 'linear_other'", LinearLayout.class);
    target.linear_other_li = Utils.findRequiredViewAsType(source, R.id.order_detail_other_linear, "field 'linear_other_li'", LinearLayout.class);
    target.linear_evaluate = Utils.findRequiredViewAsType(source, R.id.order_detail_evaluate, "field 'linear_evaluate'", LinearLayout.class);
    target.linear_evaluate_li = Utils.findRequiredViewAsType(source, R.id.order_detail_evaluate_linear, "field 'linear_evaluate_li'", LinearLayout.class);
    // Only a click method is bound for the call icons, so the view is checked to exist but never
    // cast or assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_call_sender, "method 'callSender'");
    ivCallSenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSender();
      }
    });
    // Same as the sender icon: checked to exist, stored for unbind, clicks routed to callReceiver.
    view = Utils.findRequiredView(source, R.id.iv_call_receiver, "method 'callReceiver'");
    ivCallReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callReceiver();
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must run at most once, because a second call
   * finds the target cleared and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor assigned, so the activity no longer holds these views.
    target.tv_time = null;
    target.tv_status = null;
    target.tv_start = null;
    target.tv_start_detail = null;
    target.tv_end = null;
    target.tv_end_detail = null;
    target.tvOrderNo = null;
    target.tv_order_type = null;
    target.tv_send_phone = null;
    target.tv_receive_phone = null;
    target.tv_upstairs = null;
    target.tv_collection = null;
    target.tv_collection_status = null;
    target.tv_collection_status_img = null;
    target.tv_info = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.iv_image3 = null;
    target.iv_image4 = null;
    target.imageContainer = null;
    target.tv_tips = null;
    target.reciverLinear = null;
    target.reciverLinear2 = null;
    target.reciverRecycle = null;
    target.update_order = null;
    target.tv_exception_reason = null;
    target.ll_exception_container = null;
    target.ll_change_order = null;
    target.tv_comment = null;
    target.tv_comment_rank = null;
    target.btn_opr = null;
    target.btn_yc = null;
    target.btn_dy = null;
    target.commet_container = null;
    target.linear_order_detail_date = null;
    target.tv_order_detail_date = null;
    target.order_detail_moneylinear = null;
    target.order_detail_moneyimg = null;
    target.linear_infor = null;
    target.linear_infor_li = null;
    target.linear_people = null;
    target.linear_people_li = null;
    target.linear_fee = null;
    target.linear_coll = null;
    target.linear_coll_li = null;
    target.linear_other = null;
    target.linear_other_li = null;
    target.linear_evaluate = null;
    target.linear_evaluate_li = null;

    // Each stored view loses its listener before its reference is dropped, so a late click cannot
    // reach the activity after unbinding.
    llChangeOrderView.setOnClickListener(null);
    llChangeOrderView = null;
    btnOprView.setOnClickListener(null);
    btnOprView = null;
    btnYcView.setOnClickListener(null);
    btnYcView = null;
    btnDyView.setOnClickListener(null);
    btnDyView = null;
    ivCallSenderView.setOnClickListener(null);
    ivCallSenderView = null;
    ivCallReceiverView.setOnClickListener(null);
    ivCallReceiverView = null;

    // Clearing the target marks the bindings as released, which is what the check at the start of
    // unbind tests.
    this.target = null;
  }
}
