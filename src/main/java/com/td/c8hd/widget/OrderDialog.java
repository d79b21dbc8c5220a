/*
 * A top-anchored, full-width order dialog whose texts are set through chained setters that may run
 * before or after the view exists. Each setter writes straight to its view once initView has run,
 * and otherwise parks the value in datas, which initView reads back through getData. button0
 * reports a fail result and button1 a success result to the optional ResultListener before
 * dismissing; the clicks reach these methods through OrderDialog_ViewBinding. The delayed show
 * variant dismisses on its own and then sends a refresh broadcast.
 */
package com.td.c8hd.widget;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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

public class OrderDialog extends BaseDialogFragment {

    @Override
    protected void initView(View view) {
        // Back press and outside taps do not close the dialog, so it ends through the buttons,
        // dismissD or the delayed show.
        setCancelable(false);
        title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(getData("title"));

        tv_from_detail = (TextView) view.findViewById(R.id.tv_from_detail);
        tv_from_detail.setText(getData("from_detail"));

        tv_to_detail = (TextView) view.findViewById(R.id.tv_to_detail);
        tv_to_detail.setText(getData("to_detail"));

        tv_wight_num = (TextView) view.findViewById(R.id.tv_wight_num);
        tv_wight_num.setText(getData("wight_num"));

        tv_by_num = (TextView) view.findViewById(R.id.tv_by_num);
        tv_by_num.setText(getData("by_num"));

        button0 = (Button) view.findViewById(R.id.button0);
        button0.setText(getData("button0"));

        button1 = (Button) view.findViewById(R.id.button1);
        // Goes through confirmText rather than setText so that an empty or unset value hides the
        // confirm button instead of showing a blank one.
        confirmText(getData("button1"));

        from = (TextView) view.findViewById(R.id.tv_from);
        from.setText(getData("from"));

        to = (TextView) view.findViewById(R.id.tv_to);
        to.setText(getData("to"));
    }

    /**
     * These stay null until initView runs; the setters test them to choose between updating the
     * view and buffering in datas.
     */
    TextView title, tv_from_detail, tv_to_detail,tv_wight_num,tv_by_num, from, to;
    Button button0, button1;
    HashMap<String, String> datas = new HashMap<>();

    /**
     * A missing key gives an empty string, so a field that was never set shows blank text (the
     * confirm button is hidden instead).
     */
    public String getData(String key) {
        String data = datas.get(key);
        if (data == null) {
            data = "";
        }
        return data;
    }

    /**
     * Optional; when null the buttons only dismiss.
     */
    ResultListener listener = null;

    @OnClick(R.id.button0)
    public void onCancle() {
        if (listener != null) {
            listener.onResult(new Result().fail(null));
        }
        dismissDialog();
    }

    @OnClick(R.id.button1)
    public void onConfirm() {
        if (listener != null) {
            listener.onResult(new Result().success(null));
        }
        dismissDialog();
    }
    /**
     * Public entry to dismissDialog for callers outside this class.
     */
    public void dismissD(){
        dismissDialog();
    }
    public OrderDialog title(String text) {
        if (title != null) {
            title.setText(text);
        } else {
            datas.put("title", text);
        }
        return this;
    }

    public OrderDialog cancleText(String text) {
        if (button0 != null) {
            button0.setText(text);
        } else {
            datas.put("button0", text);
        }
        return this;
    }

    public OrderDialog confirmText(String text) {
        if (button1 != null) {
            if (TextUtils.isEmpty(text)) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setText(text);
            }
        } else {
            datas.put("button1", text);
        }
        return this;
    }

    public OrderDialog from_detail(String text) {
        if (tv_from_detail != null) {
            tv_from_detail.setText(text);
        } else {
            datas.put("from_detail", text);
        }
        return this;
    }

    public OrderDialog to_detail(String text) {
        if (tv_to_detail != null) {
            tv_to_detail.setText(text);
        } else {
            datas.put("to_detail", text);
        }
        return this;
    }

    /**
     * The kilogram suffix is added before buffering too, so initView shows the same text either
     * way; e.g. "5" becomes "5公斤以内".
     */
    public OrderDialog wight_num(String text) {
        if (tv_wight_num != null) {
            tv_wight_num.setText(text+"公斤以内");
        } else {
            datas.put("wight_num", text+"公斤以内");
        }
        return this;
    }

    /**
     * Only the exact string "0.0" selects the no-carrying-upstairs text; any other value,
     * including "0", "0.00" or null, selects the carrying-needed text. Both branches store the
     * final label, not the number.
     */
    public OrderDialog by_num(String text) {
        if (tv_by_num != null) {
            if("0.0".equals(text)){
                tv_by_num.setText("无需上楼搬运");
            }else{
                tv_by_num.setText("需要上楼搬运");
            }
        } else {
            if("0.0".equals(text)){
                datas.put("by_num", "无需上楼搬运");
            }else{
                datas.put("by_num", "需要上楼搬运");
            }

        }
        return this;
    }

    public OrderDialog from(String text) {
        if (from != null) {
            from.setText(text);
        } else {
            datas.put("from", text);
        }
        return this;
    }

    public OrderDialog to(String text) {
        if (to != null) {
            to.setText(text);
        } else {
            datas.put("to", text);
        }
        return this;
    }

    public OrderDialog listener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void fillWindowParams(Window win, WindowManager.LayoutParams lp) {
        Log.e("fillWindowParams", "fillWindowParams");
        // Pins the window to the top of the screen at full width, with its height fitted to the
        // content.
        lp.gravity = Gravity.TOP;
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.dialog_order;
    }

    @Override
    public int getStyle() {
        return R.style.OrderDialog;
    }

    /**
     * Creates and shows a fresh instance tagged with its class name; setters called on the
     * returned dialog right after this can run before initView and are then buffered.
     */
    public static OrderDialog show(FragmentManager fm) {
        final OrderDialog dialog = new OrderDialog();
        dialog.show(fm, dialog.getClass().getSimpleName());
        Log.e("OrderDialog", "show");
        return dialog;
    }

    /**
     * Same as show(fm), plus after delayMillis on the UI handler it dismisses the dialog and sends
     * the "action.refreshstop" broadcast restricted by BROADCAST_PERMISSION.
     */
    public static OrderDialog show(FragmentManager fm, long delayMillis) {
        final OrderDialog dialog = new OrderDialog();
        dialog.show(fm, dialog.getClass().getSimpleName());
        Log.e("OrderDialog", "show");
        MyApplication.getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismissDialog();
                Intent intent = new Intent();
                intent.setAction("action.refreshstop");
                MyApplication.getContext().sendBroadcast(intent, MyApplication.BROADCAST_PERMISSION);
            }
        }, delayMillis);
        return dialog;
    }
}
