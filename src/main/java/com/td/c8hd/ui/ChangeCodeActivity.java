/*
 * Shows a QR code for exchanging an order with another driver and follows the exchange until it is
 * accepted or refused. onCreate reads the order id and calls loadExchangeId, which asks the server
 * for an exchange id. setExchangeId joins the order id and exchange id, encrypts them, draws them
 * as the QR image and starts status polling. refreshStatus and refreshDelay poll about once a
 * second while the status is waiting or scanned, and onDestroy ends the loop through
 * needLoadStatus. The tap-to-refresh panel appears after a failed request or a refusal.
 */
package com.td.c8hd.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.QRUtils;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 交换订单二维码
 */
public class ChangeCodeActivity extends BaseActivity {
    @BindView(R.id.iv_code) ImageView ivCode;
    @BindView(R.id.rl_refresh) RelativeLayout rlRefresh;
    @BindView(R.id.tv_status) TextView tvStatus;
    private String orderId, exchangeId;
    /**
     * Cleared in onDestroy, so any poll still scheduled returns without calling the server.
     */
    boolean needLoadStatus = true;
    /**
     * The last status received, starting at WAIT_SCAN; onBack branches on it.
     */
    int status = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_code);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        rlRefresh.setVisibility(View.GONE);
        if (StringUtils.trimEmpty(orderId)) {
            Toast.showLong("");
            return;
        }
        loadExchangeId();
    }

    @OnClick(R.id.rl_refresh)
    public void refreshClick() {
        loadExchangeId();
    }

    public static final String KEY_ORDER_ID = "ChangeCodeActivity_ORDER_ID";

    public void loadExchangeId() {
        Map params = new HashMap();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        // The response body is the exchange id as a string; an empty one is handled in
        // setExchangeId.
        Http.postJson(this, "https://driver-api.example/driver/api/applyExchange", params, new JsonCB<String>() {

            @Override
            public void onBefore(Request request, int id) {
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
                // Showing rlRefresh lets the user retry through refreshClick.
                rlRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String exchangeId, int id) {
                setExchangeId(exchangeId);
                rlRefresh.setVisibility(View.GONE);
            }
        });
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
        if (StringUtils.trimEmpty(exchangeId)) {
            Toast.showLong("发生错误,点击刷新");
            return;
        }
        // The order id and exchange id are joined with QRUtils.SPLITTER, encrypted as one string,
        // and only then drawn as a QR bitmap.
        Bitmap bitmap = QRUtils.gen(QRUtils.encrypt(orderId + QRUtils.SPLITTER + exchangeId));
        ivCode.setImageBitmap(bitmap);
        refreshStatus();
    }

    public void refreshStatus() {
        if (!needLoadStatus) {
            return;
        }
        Map params = new HashMap();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        // This request has no onBefore, so repeated polls run without a loading dialog.
        Http.postJson(this, "https://driver-api.example/driver/api/exchangeType", params, new JsonCB<Integer>() {

            // A failed poll is not rescheduled, so polling stops until setExchangeId runs again,
            // for example after a tap on the refresh panel.
            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }

            @Override
            public void onResponse(Integer status, int id) {
                setStatus(status);
            }
        });
    }

    public void refreshDelay() {
        // Posting to the UI handler after 1000 ms means a status of WAIT_SCAN or SCANED triggers
        // one new request about a second after each response.
        MyApplication.getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshStatus();
            }
        }, 1000);
    }

    private void setStatus(int status) {
        this.status = status;
        // Only WAIT_SCAN and SCANED keep polling; ACCEPT and REFUSED end the loop, and any other
        // value updates status without changing a view.
        switch (status) {
            case Status.WAIT_SCAN:
                tvStatus.setText("等待对方扫描");
                refreshDelay();
                break;
            case Status.SCANED:
                tvStatus.setText("");
                refreshDelay();
                break;
            case Status.ACCEPT:
                tvStatus.setText("对方已接收，请退出当前界面");
                // After the other side accepts, the first page of underway orders is reloaded with
                // no listener.
                OrderManager.get().loadUnderway(1, null);
                break;
            case Status.REFUSED:
                rlRefresh.setVisibility(View.VISIBLE);
                tvStatus.setText("对方没有接受。如果重新发起，请点击刷新");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onBack() {
        // After a refusal or an acceptance, back leaves without the confirm dialog and sends no
        // cancel request.
        if (status == Status.REFUSED) {
            finish();
            return true;
        }
        if (status == Status.ACCEPT) {
            MainActivity.start(this);
            return true;
        }
        ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
        bean.message = "退出会终止本次对对碰，是否要退出?";
        bean.confirm = "";
        bean.cancle = "";
        ConfirmDialog.show(this, bean, new ResultListener<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                if (!result.success()) {
                    return;
                }
                // Reached only when the dialog reports success.
                back();
            }
        });
        return true;
    }

    private void back() {

        Map params = new HashMap();
        params.put("orderId", orderId);
        // Sent with a null callback, so its result is ignored and finish() runs without waiting
        // for it.
        Http.postJson("1", "https://driver-api.example/driver/api/cancleExchange", params, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so a poll already queued on the UI handler, or scheduled by a
        // late response, returns early in refreshStatus.
        needLoadStatus = false;
    }

    interface Status {
        /**
         * These values are compared with the integer returned by the status request in setStatus.
         */
        int WAIT_SCAN = 1;
        int SCANED = 2;
        int ACCEPT = 3;
        int REFUSED = 4;
    }
}
