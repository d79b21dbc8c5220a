/*
 * Shows a two-button AlertDialog built from a DialogBean and reports the choice to a
 * ResultListener. The negative button gives a fail result built from an empty string, and the
 * positive button gives a success result with null.
 */
package com.td.c8hd.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.Result;

public class QRCodeDialog {

    public static void show(Activity activity, DialogBean dialogBean, final ResultListener<Void> resultListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(dialogBean.title);
        builder.setMessage(dialogBean.message);
        builder.setNegativeButton(dialogBean.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                resultListener.onResult(new Result().fail(""));
            }
        });
        builder.setPositiveButton(dialogBean.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                resultListener.onResult(new Result().success(null));
            }
        });
        // Back press and outside taps can't dismiss the dialog, so each dialog gives the listener
        // exactly one result, from whichever button is pressed.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The defaults give a prompt title, OK and Cancel labels and an empty message.
     */
    public static class DialogBean {
        public String title = "提示";
        public String message = "";
        public String confirm = "确定";
        public String cancle = "取消";
        public boolean cancelable = true;
    }
}
