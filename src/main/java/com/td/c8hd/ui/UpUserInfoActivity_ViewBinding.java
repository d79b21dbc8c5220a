/*
 * Binds the user-info screen's three text inputs and four image views by id into the activity's
 * fields, and routes the reset button's clicks to its reset() method. unbind() nulls those fields,
 * detaches the click listener and clears target, so it can succeed only once.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class UpUserInfoActivity_ViewBinding<T extends UpUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the reset button so that unbind() can remove the listener installed on it.
   */
  private View view2131296349;

  @UiThread
  public UpUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.et_inputname, "field 'name'", EditText.class);
    target.cardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'cardnum'", EditText.class);
    target.carnum = Utils.findRequiredViewAsType(source, R.id.et_carnum, "field 'carnum'", EditText.class);
    target.addimg1 = Utils.findRequiredViewAsType(source, R.id.addimg1, "field 'addimg1'", ImageView.class);
    target.addimg2 = Utils.findRequiredViewAsType(source, R.id.addimg2, "field 'addimg2'", ImageView.class);
    target.userimg = Utils.findRequiredViewAsType(source, R.id.userimg, "field 'userimg'", ImageView.class);
    target.carnumimg = Utils.findRequiredViewAsType(source, R.id.carnumimg, "field 'carnumimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    view2131296349 = view;
    // Butterknife's debouncing listener drops clicks that arrive in quick succession, which limits
    // duplicate reset() calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.cardnum = null;
    target.carnum = null;
    target.addimg1 = null;
    target.addimg2 = null;
    target.userimg = null;
    target.carnumimg = null;

    // The listener is removed before the reference is dropped, since otherwise the button would
    // keep calling into the released activity.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    this.target = null;
  }
}
