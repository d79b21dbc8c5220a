/*
 * A top-anchored, full-width dialog with title, message, from and to texts and a single button,
 * filled through chained setters. Setters write to the view when initView has already run, and
 * otherwise store the text in datas for initView to apply via getData, so calls made before or
 * after show both take effect. The button reports a fail result to the optional listener and
 * dismisses. The delayed show variant dismisses by itself and sends no broadcast.
 */
package com.td.c8hd.widget;

import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.Result;

import java.util.HashMap;

public class OrderWpDialog extends BaseDialogFragment {

    @Override
    protected void initView(View view) {
        // Not cancelable by back press or outside tap, so it closes through the button or the
        // delayed show.
        setCancelable(false);
        title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(getData("title"));

        message = (TextView) view.findViewById(R.id.tv_message);
        message.setText(getData("message"));

        button0 = (Button) view.findViewById(R.id.button0);
        button0.setText(getData("button0"));

        from = (TextView) view.findViewById(R.id.tv_from);
        from.setText(getData("from"));

        to = (TextView) view.findViewById(R.id.tv_to);
        to.setText(getData("to"));
    }

    /**
     * Null until initView runs; each setter checks its view to choose between a direct update and
     * buffering.
     */
    TextView title, message, from, to;
    Button button0;
    HashMap<String, String> datas = new HashMap<>();

    /**
     * A missing key gives an empty string, so any text that was never set shows blank.
     */
    public String getData(String key) {
        String data = datas.get(key);
        if (data == null) {
            data = "";
        }
        return data;
    }

    /**
     * Optional; with no listener the button just dismisses.
     */
    ResultListener listener = null;

    @OnClick(R.id.button0)
    public void onCancle() {
        if (listener != null) {
            // The listener hears only from this button, always as a fail result; a delayed dismiss
            // sends nothing.
            listener.onResult(new Result().fail(null));
        }
        dismissDialog();
    }

    public OrderWpDialog title(String text) {
        if (title != null) {
            title.setText(text);
        } else {
            datas.put("title", text);
        }
        return this;
    }

    public OrderWpDialog cancleText(String text) {
        if (button0 != null) {
            button0.setText(text);
        } else {
            datas.put("button0", text);
        }
        return this;
    }

    public OrderWpDialog message(String text) {
        if (message != null) {
            message.setText(text);
        } else {
            datas.put("message", text);
        }
        return this;
    }

    public OrderWpDialog from(String text) {
        if (from != null) {
            from.setText(text);
        } else {
            datas.put("from", text);
        }
        return this;
    }

    public OrderWpDialog to(String text) {
        if (to != null) {
            to.setText(text);
        } else {
            datas.put("to", text);
        }
        return this;
    }

    public OrderWpDialog listener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void fillWindowParams(Window win, WindowManager.LayoutParams lp) {
        Log.e("fillWindowParams", "fillWindowParams");
        // Top gravity, full width and wrapped height.
        lp.gravity = Gravity.TOP;
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.dialog_order_wp;
    }

    @Override
    public int getStyle() {
        return R.style.OrderDialog;
    }

    /**
     * Shows a new instance tagged with its class name; the returned dialog can then be filled
     * through the setters.
     */
    public static OrderWpDialog show(FragmentManager fm) {
        final OrderWpDialog dialog = new OrderWpDialog();
        dialog.show(fm, dialog.getClass().getSimpleName());
        Log.e("OrderDialog", "show");
        return dialog;
    }

    /**
     * After delayMillis on the UI handler the dialog dismisses itself without notifying the
     * listener.
     */
    public static OrderWpDialog show(FragmentManager fm, long delayMillis) {
        final OrderWpDialog dialog = new OrderWpDialog();
        dialog.show(fm, dialog.getClass().getSimpleName());
        Log.e("OrderDialog", "show");
        MyApplication.getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismissDialog();
            }
        }, delayMillis);
        return dialog;
    }
}
