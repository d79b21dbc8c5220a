/*
 * Base dialog fragment that turns a subclass's layout into a frameless dialog with a transparent
 * window. The subclass supplies `getLayoutViewId` and `initView`; the other hooks are optional.
 * The order of calls matters: `onCreate` applies the style from `getStyle` and passes the
 * arguments to `initArgumentsData`. Later, `onCreateView` inflates the layout, binds it with
 * ButterKnife and only then calls `initView`, so argument fields and bound views are both ready
 * there. After that, `fillWindowParams` may adjust the window attributes. The bindings are
 * released in `onDestroy`, and the optional dismiss listener fires from `onDismiss`.
 */
package com.td.c8hd.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.td.c8hd.R;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Static, so one switch covers every subclass; when true, each lifecycle callback logs at
     * error level under `TAG`.
     */
    public static boolean DEBUG = false;

    private Unbinder mUnbinder;
    /**
     * Taken from the runtime class, so logs carry the concrete subclass name.
     */
    protected String TAG = getClass().getSimpleName();

    private OnDialogDismissListener mOnDialogDismissListener;

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // `commitAllowingStateLoss` lets `show` run after the host saved its state, and an
            // `IllegalStateException` from the transaction is swallowed, so the dialog is then
            // simply not shown. The transaction goes on the back stack.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    public void setDismissListener(OnDialogDismissListener l) {
        mOnDialogDismissListener = l;
    }

    public void dismissDialog() {
        try {
            // Any exception from `dismiss` is printed rather than thrown to the caller.
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) Log.e(TAG, "onCreate");
        // A subclass changes the theme by overriding `getStyle`.
        setStyle(DialogFragment.STYLE_NO_FRAME, getStyle());
        // Receives whatever `getArguments` returns, which is null when no arguments were set.
        initArgumentsData(getArguments());
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (DEBUG) Log.e(TAG, "onCreateView");
        Window dialogWindow = getDialog().getWindow();
        ViewGroup content = (ViewGroup) dialogWindow.findViewById(android.R.id.content);
        // Inflating against the content frame without attaching gives the root proper layout
        // params; `DialogFragment` adds the returned view itself.
        View layoutView = inflater.inflate(getLayoutViewId(), content, false);
        // Binding before `initView` ensures `@BindView` fields are set when subclasses use them.
        mUnbinder = ButterKnife.bind(this, layoutView);
        initView(layoutView);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        /**
         * 此方法表示覆盖了在主题中的设置 它相当于xml中设置android:windowBackground属性
         * 所以这里将颜色设置为0是去除了系统默认设置的白色背景
         */
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The hook edits `params` in place; `setAttributes` then applies the result to the window.
        fillWindowParams(dialogWindow, params);
        dialogWindow.setAttributes(params);
        return layoutView;
    }

    protected int getAnimation() {
        return 0;
    }

    public int getStyle() {
        return R.style.CustomDialog;
    }

    @CallSuper
    @Override
    public void onResume() {
        if (DEBUG) Log.e(TAG, "onResume");
        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        if (DEBUG) Log.e(TAG, "onPause");
        super.onPause();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG) Log.e(TAG, "onDestroy");
        // Clears the ButterKnife-bound views.
        mUnbinder.unbind();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DEBUG) Log.e(TAG, "onDestroyView");
    }

    @CallSuper
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is called after the framework's own dismiss handling.
        if (this.mOnDialogDismissListener != null) {
            this.mOnDialogDismissListener.onDialogDismissListener();
        }
        if (DEBUG) Log.e(TAG, "onDismiss");
    }

    @CallSuper
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (DEBUG) Log.e(TAG, "onCancel");
    }

    /**
     * 在这里初始化view 各控件的话
     */
    protected abstract void initView(View rootView);

    protected abstract int getLayoutViewId();

    protected void initArgumentsData(Bundle arguments) {
    }

    protected boolean isBottom() {
        return false;
    }

    protected boolean isTop() {
        return false;
    }

    /**
     * The default does nothing, leaving the window attributes as the theme set them.
     */
    protected void fillWindowParams(Window window, WindowManager.LayoutParams params) {
    }

    public interface OnDialogDismissListener {
        public void onDialogDismissListener();
    }
}
