/*
 * Shows a two-button `AlertDialog` whose text comes from a `DialogBean` and reports the choice
 * through a `ResultListener`. The positive button yields a success with a null value, and the
 * negative button yields a failure with an empty message.
 */
package com.td.c8hd.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.Result;

public class ConfirmDialog {

    public static void show(Activity ctx, DialogBean dialogBean, final ResultListener<Void> l) {  //若需要隐藏按钮，将对应的字符串置为null

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(dialogBean.title);
        builder.setMessage(dialogBean.message);

        builder.setNegativeButton(dialogBean.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                l.onResult(new Result<Void>().fail(""));
            }
        });

        builder.setPositiveButton(dialogBean.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                l.onResult(new Result<Void>().success(null));
            }
        });

        // Back press and outside touches do not close the dialog, so the user must choose a
        // button.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Mutable holder whose defaults give a title and button labels, with an empty message.
     */
    public static class DialogBean {
        public String title = "提示";
        public String message = "";
        public String confirm = "确定";
        public String cancle = "取消";
        public boolean cancelable = true;
    }
}
