/*
 * Binds a ReciveCodeActivity to its layout through ButterKnife. The constructor looks up eight
 * views by id and stores them in the target's fields, then attaches click handlers to four of the
 * buttons; unbind undoes both steps. Each clickable view is also kept in a private field so that
 * unbind can remove its listener later. Construction must happen on the UI thread after the layout
 * exists, and unbind may run only once per instance.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class ReciveCodeActivity_ViewBinding<T extends ReciveCodeActivity> implements Unbinder {
  protected T target;

  private View btnPhotoView;

  private View btnDaishouView;

  private View btnQmView;

  private View btnConfirmView;

  @UiThread
  public ReciveCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException quoting the description string when
    // the id is absent from source, so a layout change fails loudly here instead of leaving a null
    // field.
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_varify_code, "field 'etCode'", EditText.class);
    target.endimg = Utils.findRequiredViewAsType(source, R.id.endimg, "field 'endimg'", ImageView.class);
    target.daishouimg = Utils.findRequiredViewAsType(source, R.id.daishouimg, "field 'daishouimg'", ImageView.class);
    // A view that needs both a field and a click method is fetched once untyped, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btn_photo' and method 'btnphpto'");
    target.btn_photo = Utils.castView(view, R.id.btn_photo, "field 'btn_photo'", Button.class);
    btnPhotoView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap calls btnphpto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnphpto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daishou, "field 'btn_daishou' and method 'btndaishou'");
    target.btn_daishou = Utils.castView(view, R.id.btn_daishou, "field 'btn_daishou'", Button.class);
    btnDaishouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btndaishou(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qm, "field 'btn_qm' and method 'btnqm'");
    target.btn_qm = Utils.castView(view, R.id.btn_qm, "field 'btn_qm'", Button.class);
    btnQmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnqm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'cofirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cofirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of dereferencing view fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnGetCode = null;
    target.etCode = null;
    target.endimg = null;
    target.daishouimg = null;
    target.btn_photo = null;
    target.btn_daishou = null;
    target.btn_qm = null;
    target.btnConfirm = null;

    // Listeners are removed before the references are dropped, so views that outlive this binding
    // stop holding callbacks into the activity.
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnDaishouView.setOnClickListener(null);
    btnDaishouView = null;
    btnQmView.setOnClickListener(null);
    btnQmView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
