/*
 * Drives the order-exchange and print screens under Robolectric, against a backend that each test
 * resets and stops afterwards. QR codes are read back out of the image views' bitmaps with zxing,
 * and the text after QRUtils.SCHEME_PROFIX is decrypted to compare with the expected payload.
 * Exchange state is checked by searching the backend's "exchanges" array for order 110001. Scans
 * are simulated by answering the started ScanActivity intent with a SCAN_RESULT extra. printed,
 * scan and qrText are static so that ExchangeRulesTest can reuse them.
 */
package com.td.c8hd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.td.c8hd.MainActivity;
import com.td.c8hd.R;
import com.td.c8hd.ui.ChangeCodeActivity;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.Print2Activity;
import com.td.c8hd.ui.PrintActivity;
import com.td.c8hd.ui.ScanActivity;
import com.td.c8hd.utils.QRUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static com.td.c8hd.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-25: change-order code, exchange scan, scan to take an order, print. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

    @Before
    public void setUp() {
        freshApp();
        // Each test begins as driver "1"; the other two arguments stay "1" in every call in these
        // tests.
        loggedInAs("1", "1", "1");
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the backend is stopped either way.
        backend.stop();
    }

    /** Job 22: from the detail, the code for the other driver, its status through the exchange, back cancels. */
    @Test
    public void changeOrderCode() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", "110001")).setup().get();
        // btn_dy becoming visible is taken as the sign that the order has loaded, so the click on
        // ll_change_order acts on a filled-in detail.
        waitUntil("detail", () -> detail.findViewById(R.id.btn_dy).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_change_order).performClick();
        // Robolectric only records started activities, so the intent the click produced is
        // replayed into a new controller to get the change-code screen with the same extras.
        ChangeCodeActivity screen = Robolectric.buildActivity(ChangeCodeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView status = screen.findViewById(R.id.tv_status);
        View refresh = screen.findViewById(R.id.rl_refresh);
        // The backend only has an exchange code once the screen has asked for one, so
        // exchangeCode() is read only after the waiting text appears.
        waitUntil("waiting", () -> "等待对方扫描".equals(status.getText().toString()));
        String code = exchangeCode();
        // The decrypted payload is the order id, then QRUtils.SPLITTER, then the backend's code,
        // e.g. "110001" + SPLITTER + code.
        assertEquals("110001" + QRUtils.SPLITTER + code, shownPayload(screen));

        // This posts the scan report that the second driver's app would send; the screen reacts by
        // emptying its status text.
        post("/driver/api/scanExchange", "{\"orderId\":\"110001\",\"code\":\"" + code + "\"}");
        waitTicking("scanned", () -> status.getText().length() == 0);
        // Status 0 with newDriverId "2" is answered on screen with the refusal text and a visible
        // refresh button.
        post("/driver/api/exchangeOrder", "{\"orderId\":\"110001\",\"code\":\"" + code + "\",\"status\":0,\"newDriverId\":\"2\"}");
        waitTicking("refused", () -> "对方没有接受。如果重新发起，请点击刷新".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, refresh.getVisibility());

        refresh.performClick();
        // Both conditions are needed: the backend must hold a code different from the first one,
        // and the screen must be back in its waiting state.
        waitUntil("new code", () -> !code.equals(exchangeCode()) && "等待对方扫描".equals(status.getText().toString()));
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("110001" + QRUtils.SPLITTER + exchangeCode(), shownPayload(screen));

        // Back does not leave at once; it raises a confirm dialog, and only its positive button
        // ends the exchange.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出会终止本次对对碰，是否要退出?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // exchangeCode() returns null once no exchange for 110001 remains, which is how the
        // cancellation shows on the backend.
        waitUntil("cancelled", () -> screen.isFinishing() && exchangeCode() == null);
    }

    /** Job 23: the code shown by job 22 is scanned from the second driver's drawer and accepted. */
    @Test
    public void exchangeScan() throws Exception {
        // This screen is opened directly with KEY_ORDER_ID, without going through the detail
        // screen.
        ChangeCodeActivity screen = Robolectric.buildActivity(ChangeCodeActivity.class,
                new Intent().putExtra(ChangeCodeActivity.KEY_ORDER_ID, "110001")).setup().get();
        TextView status = screen.findViewById(R.id.tv_status);
        waitUntil("waiting", () -> "等待对方扫描".equals(status.getText().toString()));
        // The raw QR text (scheme prefix plus encrypted part) is what the second driver scans
        // below.
        String text = qrText(screen.findViewById(R.id.iv_code));

        // The first screen stays alive while the login switches to driver "2", so the MainActivity
        // built next acts as the receiving driver.
        loggedInAs("2", "1", "1");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.findViewById(R.id.ll_swap).performClick();
        scan(other, text);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要接受订单号为110001的货物吗？", shadowOf(ask).getMessage().toString());
        // Acceptance waits until the backend exchange's status is 2, so that the click follows the
        // scan report instead of racing it.
        waitUntil("scan reported", () -> exchange().get("status").getAsInt() == 2);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("accepted", () -> "接受对对碰订单成功".equals(toast()));
        assertEquals("2", backend.order("110001").get("driverId").getAsString());

        // The test switches back to driver "1" before waiting on the first screen's status.
        loggedInAs("1", "1", "1");
        waitTicking("accept shown", () -> "对方已接收，请退出当前界面".equals(status.getText().toString()));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After acceptance, back goes straight to MainActivity; no confirm dialog is involved
        // here.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 24: the label printed by job 25 is scanned by another driver: the order, confirm, taken, scan again. */
    @Test
    public void scanToTakeOrder() throws Exception {
        // The label is taken while driver "1", who owns 110001, is logged in.
        String label = qrText(printed("110001").findViewById(R.id.iv_print_qr));

        loggedInAs("2", "1", "1");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.findViewById(R.id.ll_saoyisao).performClick();
        scan(other, label);
        // The dialog only appears after the order has been looked up, so it is waited for rather
        // than read at once.
        waitUntil("order shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("扫码接单", shadowOf(ask).getTitle().toString());
        // Only the start of the message is fixed; the consignee details after it are not checked.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("订单号：110001\n收货人："));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("taken", () -> "扫码接单成功".equals(toast()));
        assertEquals("2", backend.order("110001").get("driverId").getAsString());
        // After a successful take, a second dialog offers to scan again; its positive button
        // starts ScanActivity for a result again.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否继续扫码？", shadowOf(again).getMessage().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the click's posted work run before the next started activity is read.
        idle();
        assertEquals(ScanActivity.class.getName(),
                shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Job 25: the drawer's print screen (order number typed) and the detail's (order handed on); the label goes to print. */
    @Test
    public void print() throws Exception {
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class).setup().get();
        // With the order field empty, the load button only shows a toast.
        print.findViewById(R.id.btn_print_load).performClick();
        assertEquals("请输入订单号", toast());
        type(print, R.id.et_print_order, "110002");
        print.findViewById(R.id.btn_print_load).performClick();
        waitUntil("label", () -> print.findViewById(R.id.ll_print_label).getVisibility() == View.VISIBLE);
        assertEquals("订单号：110002", text(print, R.id.tv_print_order));
        String label = qrText(print.findViewById(R.id.iv_print_qr));
        // The label has the form prefix + encrypt(prefix + orderId), so decrypting the part after
        // the prefix gives the prefix again followed by "110002".
        assertEquals(QRUtils.SCHEME_PROFIX + "110002", QRUtils.decrypt(label.substring(QRUtils.SCHEME_PROFIX.length())));
        print.findViewById(R.id.btn_print).performClick();
        // The label reaches the system's print manager, which has no print service here.
        assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);

        // The detail screen's version receives the order through its intent, so the input row is
        // hidden.
        Activity fromDetail = printed("110003");
        assertEquals(View.GONE, fromDetail.findViewById(R.id.ll_print_input).getVisibility());
        assertEquals("订单号：110003", text(fromDetail, R.id.tv_print_order));
    }

    /** The detail's print screen with the order's label shown. */
    static Activity printed(String orderId) {
        Activity print = Robolectric.buildActivity(Print2Activity.class, new Intent().putExtra("orderid", orderId)).setup().get();
        // Callers can read iv_print_qr as soon as this returns, because it waits for the label to
        // become visible.
        waitUntil("label", () -> print.findViewById(R.id.ll_print_label).getVisibility() == View.VISIBLE);
        return print;
    }

    /** The scan screen the activity started returns the text as zxing's capture screen does. */
    static void scan(Activity starter, String text) {
        // This must follow the click that started the scan: it consumes the next activity started
        // for a result, and the assertion fails if that activity is not ScanActivity.
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(starter).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    /** The backend's exchange of order 110001, or null. */
    private JsonObject exchange() {
        // The search is linear and returns the first matching entry; null means the backend has no
        // exchange for 110001.
        for (JsonElement x : backend.state().getAsJsonArray("exchanges")) {
            if ("110001".equals(x.getAsJsonObject().get("orderId").getAsString())) return x.getAsJsonObject();
        }
        return null;
    }

    /** The exchange code the backend issued for order 110001. */
    private String exchangeCode() {
        JsonObject x = exchange();
        return x == null ? null : x.get("code").getAsString();
    }

    /** What the screen's QR holds after the scheme: decrypted. */
    static String shownPayload(Activity screen) throws Exception {
        String text = qrText(screen.findViewById(R.id.iv_code));
        // The assertion message is the decoded text, so a failure shows what was actually read.
        assertTrue(text, text.startsWith(QRUtils.SCHEME_PROFIX));
        return QRUtils.decrypt(text.substring(QRUtils.SCHEME_PROFIX.length()));
    }

    /** The text of the QR code the image view shows, decoded with zxing (a generated code: no camera noise). */
    static String qrText(ImageView view) throws Exception {
        // The cast assumes the view holds a BitmapDrawable. getPixels fills the array row by row
        // with stride w, as ARGB ints.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The PURE_BARCODE hint tells zxing that the image holds only the code, so it skips
        // searching for finder patterns. decode throws if no code is found, which fails the
        // calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
