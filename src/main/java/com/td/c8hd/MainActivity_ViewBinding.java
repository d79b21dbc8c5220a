/*
 * Binds views from a MainActivity layout onto the activity's fields and connects eleven clickable
 * views to its handler methods, finding each view once in the constructor from the given root
 * view. Each clickable view is kept in its own private field so that unbind can detach its
 * listener later. The target stays referenced until unbind clears every field and listener, and
 * after that the binding cannot be used again.
 */
package com.td.c8hd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.widget.NoScrollViewPager;
import com.td.c8hd.widget.ZQRoundOvalImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Null only after unbind, and unbind relies on that to refuse a second call.
   */
  protected T target;

  /**
   * Each of these fields holds the exact view instance that was given a listener, so unbind can
   * clear it even after the target's own fields have been nulled.
   */
  private View view2131296394;

  private View view2131296510;

  private View view2131296466;

  private View view2131296351;

  private View view2131296511;

  private View view2131296513;

  private View view2131296503;

  private View view2131296512;

  private View view2131296490;

  private View view2131296507;

  private View view2131296506;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The drawer is found once and serves as both the drawer field and a click target, so both
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.drawerLayout, "method 'onDrawerClick'");
    target.drawer = Utils.castView(view, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    view2131296394 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.userimg = Utils.findRequiredViewAsType(source, R.id.my_sign_sub_img, "field 'userimg'", ZQRoundOvalImageView.class);
    // Only vp uses an optional lookup: if the id is missing it is set to null instead of throwing,
    // so the activity must allow for a null pager.
    target.vp = Utils.findOptionalViewAsType(source, R.id.vp_listen, "field 'vp'", NoScrollViewPager.class);
    target.receiveContainer = Utils.findRequiredViewAsType(source, R.id.ll_receive_container, "field 'receiveContainer'", LinearLayout.class);
    // Like the drawer, this view is both stored in a field and given a click handler, and both
    // uses share one lookup.
    view = Utils.findRequiredView(source, R.id.ll_saoyisao, "field 'll_saoyisao' and method 'saoyisao'");
    target.ll_saoyisao = Utils.castView(view, R.id.ll_saoyisao, "field 'll_saoyisao'", LinearLayout.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saoyisao();
      }
    });
    target.switch_auto = Utils.findRequiredViewAsType(source, R.id.switch_auto, "field 'switch_auto'", Switch.class);
    // From here on, views are bound only for clicks and the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_pathplan, "method 'pathplan'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pathplan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_drawer, "method 'openDrawer'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'openSetting'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upinfo, "method 'openUpinfo'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUpinfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'openOrderList'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_swap, "method 'openChangeOrder'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChangeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bag, "method 'openBag'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBag();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "method 'myqrcode'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myqrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_print, "method 'myprint'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myprint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used for the null check and the field clearing, and this.target is reset
    // only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity drop its view references, and vp is cleared even if
    // it was never found.
    target.drawer = null;
    target.tvPhone = null;
    target.userimg = null;
    target.vp = null;
    target.receiveContainer = null;
    target.ll_saoyisao = null;
    target.switch_auto = null;

    // Each listener is removed before its reference is dropped, so the anonymous listeners, which
    // capture target, no longer keep the activity reachable through the views.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;

    // Cleared last, which also makes any later unbind throw.
    this.target = null;
  }
}
