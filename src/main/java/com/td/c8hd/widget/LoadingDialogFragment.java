/*
 * Loading dialog that shows a message and may be cancelable. `newInstance` stores both values as
 * arguments, and `initArgumentsData` reads them in `onCreate` before `initView` applies them.
 * `setMesssage` can change the text later, even before the view exists.
 */
package com.td.c8hd.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.td.c8hd.R;
import com.td.c8hd.utils.StringUtils;

public class LoadingDialogFragment extends BaseDialogFragment {
    public static final String KEY_DIALOG_MESSAGE = "KEY_DIALOG_MESSAGE";
    public static final String KEY_DIALOG_CANCLEABLE = "KEY_DIALOG_CANCLEABLE";
    private String mMessage;
    private boolean mIsCancelable;
    @BindView(R.id.tv_loading_msg)
    public TextView mTvMessage;

    /**
     * Storing the values in the arguments bundle lets a recreated fragment restore the message and
     * flag.
     */
    public static LoadingDialogFragment newInstance(String message, boolean isCancelable) {
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DIALOG_MESSAGE, message);
        bundle.putBoolean(KEY_DIALOG_CANCLEABLE, isCancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View rootView) {
        // Sets the text without the blank check that `setMesssage` applies.
        mTvMessage.setText(mMessage);
        // Controls whether back press or outside touches dismiss the dialog.
        setCancelable(mIsCancelable);
    }

    public void setMesssage(String message) {
        mMessage = message;
        // Before the view is bound, the message is only stored, and `initView` shows it later.
        if (mTvMessage == null) return;
        // Null or `StringUtils.trimEmpty` messages hide the view entirely (`GONE`); otherwise it
        // is shown with the new text.
        if (message == null || StringUtils.trimEmpty(message)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }
    }

    @Override
    protected void initArgumentsData(Bundle arguments) {
        mMessage = arguments.getString(KEY_DIALOG_MESSAGE);
        // Defaults to cancelable when the key is absent.
        mIsCancelable = arguments.getBoolean(KEY_DIALOG_CANCLEABLE, true);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.dialog_loading;
    }
}
