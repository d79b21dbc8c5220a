/*
 * Connects CollectionActivity's annotated fields and click methods to its layout. The constructor
 * finds each required view by id, casts it into the activity's field and attaches debouncing
 * listeners that send taps to reloadCode, callSender and confirm. unbind undoes this: it clears
 * the fields, detaches the listeners and drops the target, so a second unbind throws.
 */
package com.td.c8hd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.c8hd.R;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
    /**
     * Holds the bound activity; unbind clears it to null, and that null is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * The clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewIvQrCode;
    private View viewBtnCallSender;

    private View viewBtnDaishouConfirm;

    @UiThread
    public CollectionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_daishou_price, "field 'tvPrice'", TextView.class);        //显示代收金额的控件
        // The QR view is both a field and a click source, so it is looked up once as a plain view
        // and then cast.
        viewIvQrCode = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivCode' and method 'reloadCode'");        //二维码
        target.ivCode = Utils.castView(viewIvQrCode, R.id.iv_qr_code,"field 'ivCode'", ImageView.class);
        // The debouncing listener drops a second tap that arrives before the first one has been
        // handled, so reloadCode is not queued twice.
        viewIvQrCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View view) {
                target.reloadCode();
            }
        });

        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading,  "field 'pbLoading'", ProgressBar.class);        //进度条
        target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry,  "field 'llRetry'", ViewGroup.class);

        //大于1000元需要确认
        target.vgEnsureConfirm = Utils.findRequiredViewAsType(source, R.id.ll_ensure_confirm,  "field 'vgEnsureConfirm'", ViewGroup.class);
        target.cbEnsure = Utils.findRequiredViewAsType(source, R.id.cb_ensure, "field 'cbEnsure'", CheckBox.class);


        // The two buttons have no field in the activity; only the view is kept, for unbind.
        viewBtnCallSender = Utils.findRequiredView(source, R.id.btn_call_sender, "method 'callSender'");
        viewBtnCallSender.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.callSender();
            }
        });


        viewBtnDaishouConfirm = Utils.findRequiredView(source, R.id.btn_daishou_confirm, "method 'confirm'");
        viewBtnDaishouConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirm();
            }
        });

    }


    @CallSuper
    @Override
    public void unbind(){

        T target = this.target;
        // A second unbind finds the target already null and fails loudly instead of touching views
        // that are already gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvPrice = null;
        target.ivCode = null;
        target.pbLoading = null;
        target.llRetry = null;
        target.vgEnsureConfirm = null;
        target.cbEnsure= null;

        // Detaching each listener releases its reference to the activity before the view field is
        // dropped.
        viewIvQrCode.setOnClickListener(null);
        viewIvQrCode = null;

        viewBtnCallSender.setOnClickListener(null);
        viewBtnCallSender = null;


        viewBtnDaishouConfirm .setOnClickListener(null);
        viewBtnDaishouConfirm  = null;

        this.target = null;


    }
}
