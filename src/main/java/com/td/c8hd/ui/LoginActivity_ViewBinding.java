/*
 * Wires LoginActivity's four view fields and two click handlers: the constructor finds each view
 * by id, gives the login and change-password buttons debouncing listeners that call target.login
 * and target.changePassword, and unbind removes those listeners and nulls every reference, so a
 * second unbind throws.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept only so unbind can detach their listeners.
   */
  private View view2131296344;

  private View view2131296332;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so
    // activity_login must contain all of these views.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.yonghucb = Utils.findRequiredViewAsType(source, R.id.btn_change_yonghucb, "field 'yonghucb'", CheckBox.class);
    target.yonghu = Utils.findRequiredViewAsType(source, R.id.btn_change_yonghu, "field 'yonghu'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view2131296344 = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener ignores further clicks until the main thread moves on, so a quick
    // double tap starts login only once.
    view2131296344.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view2131296332 = Utils.findRequiredView(source, R.id.btn_change_pw, "method 'changePassword'");
    view2131296332.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.yonghucb = null;
    target.yonghu = null;
    target.tvPassword = null;

    // Listeners are cleared before the views are dropped, because each anonymous listener holds
    // the target activity.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;

    this.target = null;
  }
}
