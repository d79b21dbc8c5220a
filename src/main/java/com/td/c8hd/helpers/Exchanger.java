/*
 * Runs the QR exchange flow in which one driver takes over another driver's order. start opens
 * ScanActivity for a result; the activity passes its onActivityResult arguments to holdResult,
 * which handles only its own request code and parses them with zxing's IntentIntegrator.
 * showReceiveDialog checks the URI scheme, decrypts the host into an order id and a code, reports
 * the scan, then asks the driver to accept. deal posts the answer with this driver as the new one
 * and refreshes page one of underway orders after an acceptance.
 */
package com.td.c8hd.helpers;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.td.c8hd.MyApplication;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.Toast;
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

public class Exchanger {

    /**
     * Differs from SMJDExchanger's code, so one onActivityResult can offer the result to both
     * helpers.
     */
    private static final short SCAN_CODE = 0x37c;

    static String TAG = "Exchanger";

    public static void start(final BaseActivity activity) {
        final Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivityForResult(intent, SCAN_CODE);
    }

    /**
     * Returns true when the result is consumed, including a cancelled scan with null contents;
     * returns false for other request codes or when parseActivityResult returns null.
     */
    public static boolean holdResult(final BaseActivity activity, int requestCode, int resultCode, Intent data) {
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
        Uri uri = Uri.parse(qrString);
        if (!QRUtils.SCHEME.equals(uri.getScheme())) {
            Log.e(TAG, "scheme:" + uri.getScheme());
            Toast.showLong("错误的二维码");
            return;
        }
        // Only the URI host is decrypted; path and query are ignored.
        String orderStr = QRUtils.decrypt(uri.getHost());
        // split treats SPLITTER as a regular expression; the text must give exactly two parts, the
        // order id then the code, so one part or three parts are rejected.
        String[] parts = orderStr.split(QRUtils.SPLITTER);
        if (parts.length != 2) {
            Toast.showLong("错误的二维码");
            return;
        }
        final String orderId = parts[0];
        final String code = parts[1];
        // The scan is reported at once with no callback, before and regardless of the driver's
        // answer.
        scan(activity, orderId, code);
        ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
        bean.cancle = "取消";
        bean.confirm = "接收";
        bean.message = String.format("您确定要接受订单号为%s的货物吗？", orderId);
        bean.title = "对对碰订单";
        ConfirmDialog.show(activity, bean, new ResultListener<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                // Declining still calls deal, so the server is told of the refusal with status 0.
                if (!result.success()) {
                    deal(activity, orderId, code, false);
                } else {
                    deal(activity, orderId, code, true);

                }
            }
        });
    }

    private static void cancel(BaseActivity activity, String orderId, String code) {

    }

    private static void scan(BaseActivity activity, String orderId, String code) {
        Map params = new HashMap();
        params.put("orderId", orderId);
        params.put("code", code);
        Http.postJson(activity, "https://driver-api.example/driver/api/scanExchange", params, null);
    }

    private static void deal(final BaseActivity activity, final String orderId, final String code, final boolean receive) {
        Map params = new HashMap();
        params.put("orderId", orderId);
        params.put("code", code);
        // 1 for accepting and 0 for declining.
        params.put("status", receive ? 1 : 0);
        params.put("newDriverId", MyApplication.driverId);
        Http.postJson(activity, "https://driver-api.example/driver/api/exchangeOrder", params, new JsonCB() {
            @Override
            public void onBefore(Request request, int id) {
                // The loading text follows the same flag as the status sent.
                activity.showLoading(receive ? "正在接收.." : "正在取消", true);
            }

            @Override
            public void onAfter(int id) {
                activity.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (receive) {
                    // Refreshes page one with no listener only after an acceptance; a decline gets
                    // no toast either.
                    OrderManager.get().loadUnderway(1, null);
                    Toast.showLong("接受对对碰订单成功");
                }
            }
        });
    }
}
