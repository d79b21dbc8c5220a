/*
 * Handler that turns a message into a dialog button click: `what` names the button and `obj` holds
 * the `OnClickListener`, which is called with the dialog.
 */
package com.td.c8hd.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ButtonHandler extends Handler {
    /**
     * Held weakly so the handler does not keep the dialog alive; `get` may return null, which is
     * passed on as is.
     */
    private WeakReference<DialogInterface> mDialog;

    public ButtonHandler(DialogInterface dialog) {
        mDialog = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose `what` is not a button constant are ignored.
        switch (msg.what) {

            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                break;
        }
    }
}
