/*
 * Runs the scan-to-take-order flow. start opens ScanActivity; holdSMJDResult handles only this
 * helper's request code and passes the scanned text to showReceiveDialog, which checks the prefix
 * and decrypts the text after the first seven characters. getVipOrderDetail posts for the order's
 * details, refuses the order's own driver and shows the details for confirmation. On confirmation
 * smjd posts the take request, broadcasts a list refresh and offers another scan, which loops back
 * to start. The static detail field is the state shared between the detail response and the
 * confirmation.
 */
package com.td.c8hd.helpers;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.td.c8hd.MyApplication;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.ui.BaseActivity;
import com.td.c8hd.ui.ScanActivity;
import com.td.c8hd.utils.QRUtils;
import com.td.c8hd.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SMJDExchanger {

    /**
     * Differs from Exchanger's code, so each helper claims only its own scans.
     */
    private static final short SCAN_CODE = 0x37d;

    static String TAG = "Exchanger";
    /**
     * Shared by every call. detail is replaced by each detail response and read again when the
     * driver confirms.
     */
    private static PushOrderBean detail;

    public static void start(final BaseActivity activity) {
        final Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivityForResult(intent, SCAN_CODE);
    }

    /**
     * Same contract as Exchanger.holdResult: true when consumed, including a cancelled scan, false
     * for other codes.
     */
    public static boolean holdSMJDResult(final BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != SCAN_CODE) {
            return false;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                showReceiveDialog(activity, result.getContents());
            }
            return true;
        }
        return false;
    }

    private static void showReceiveDialog(final BaseActivity activity, final String qrString) {
        // Accepts any text containing SCHEME_PROFIX anywhere; the next line still drops the first
        // seven characters whatever comes before the prefix.
        if (qrString.indexOf(QRUtils.SCHEME_PROFIX) == -1) {
            Toast.showLong("错误的二维码");
            return;
        }
        String decrypted = QRUtils.decrypt(qrString.substring(7));
        getVipOrderDetail(activity, decrypted, true);
    }


    private static void smjd(BaseActivity activity, String orderId) {
        Map params = new HashMap();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        Http.postJson(activity, "https://driver-api.example/driver/api/exchangeOrderDriver", params, new JsonCB() {
            @Override
            public void onResponse(Object response, int id) {
                Toast.showLong("扫码接单成功");
                // Tells listening screens to reload.
                sendBroadcast(activity);

                ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
                bean.cancle = "取消";
                bean.confirm = "继续";
                bean.message = "是否继续扫码？";
                bean.title = "接单成功";
                ConfirmDialog.show(activity, bean, new ResultListener<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        if (result.success()) {
                            // Confirming reopens the scanner with the same request code, so the
                            // next result comes back through holdSMJDResult.
                            start(activity);
                        }
                    }
                });

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }
        });

    }

    /**
     * Posts only the order id, with no driver id, and on success only shows a toast.
     */
    private static void putbaoche(BaseActivity activity, String orderId) {
        Map params = new HashMap();
        params.put("orderId", orderId);
        Http.postJson(activity, "https://driver-api.example/driver/api/order/charteredCar", params, new JsonCB() {
            @Override
            public void onResponse(Object response, int id) {
                Toast.showLong("包车接单成功");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }
        });
    }


    private static void sendBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("action.refreshlist");
        // The permission limits delivery to receivers that hold it.
        context.sendBroadcast(intent, MyApplication.BROADCAST_PERMISSION);

    }


    private static void getVipOrderDetail(final BaseActivity activity, final String decrypted, final boolean scanned) {
        Map params = new HashMap();
        // The order id is the decrypted text without its first seven characters.
        params.put("orderId", decrypted.substring(7));
        Http.postJson(activity, "https://driver-api.example/driver/api/order/detail.json", params, new JsonCB<PushOrderBean>() {
            @Override
            public void onBefore(Request request, int id) {
                activity.showLoading("正在识别二维码", true);
            }

            @Override
            public void onAfter(int id) {
                activity.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
                // Http.dealRespError handles the error first; this toast is shown after it on
                // every failure.
                Toast.showLong("扫码失败");
                activity.dismissLoading();
            }

            @Override
            public void onResponse(PushOrderBean response, int id) {
                // Stored before the checks, so a null response also clears the earlier detail.
                detail = response;
                activity.dismissLoading();
                // A null body is treated as a code that matched no order.
                if (detail == null) {
                    Toast.showLong("错误二维码");
                } else {
                    // Both ids are compared as strings; a driver scanning their own order stops
                    // here with no dialog.
                    if (MyApplication.driverId.equals(detail.getDriverId() + "")) {
                        Toast.showLong("不能使用原配送司机扫码");
                        return;
                    }
                    String content = "订单号：" + detail.getOrderId() + "\n收货人：" + detail.getConsigneeName()
                            + "\n收货人手机号：" + detail.getConsigneePhone() + "\n收货地址：" + detail.getConsigneeAddress();

                    ConfirmDialog.DialogBean dialogBean = new ConfirmDialog.DialogBean();
                    dialogBean.cancle = "取消";
                    dialogBean.confirm = "接收";
                    dialogBean.message = content;
                    dialogBean.title = "扫码接单";
                    ConfirmDialog.show(activity, dialogBean, new ResultListener<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            if (result.success()) {
                                smjd(activity, detail.getOrderId());
                            }
                        }
                    });
                }
            }

        });
    }

}
