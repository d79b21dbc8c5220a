package com.td.c8hd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.squareup.picasso.PicassoProvider;
import com.td.c8hd.R;
import com.td.c8hd.TestSupport;
import com.td.c8hd.ui.ChangeCodeActivity;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.utils.QRUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import c8hd.backend.Backend;

import static com.td.c8hd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-25: change-order code, exchange scan, scan to take an order, print. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        TestSupport.loggedInAs("1", "1", "1");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Job 22: from the detail, the code for the other driver, its status through the exchange, back cancels. */
    @Test
    public void changeOrderCode() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", "110001")).setup().get();
        waitUntil("detail", () -> detail.findViewById(R.id.btn_dy).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_change_order).performClick();
        ChangeCodeActivity screen = Robolectric.buildActivity(ChangeCodeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView status = screen.findViewById(R.id.tv_status);
        View refresh = screen.findViewById(R.id.rl_refresh);
        waitUntil("waiting", () -> "等待对方扫描".equals(status.getText().toString()));
        String code = exchangeCode();
        assertEquals("110001" + QRUtils.SPLITTER + code, shownPayload(screen));

        post("scanExchange", "{\"orderId\":\"110001\",\"code\":\"" + code + "\"}");
        advanceUntil("scanned", () -> status.getText().length() == 0);
        post("exchangeOrder", "{\"orderId\":\"110001\",\"code\":\"" + code + "\",\"status\":0,\"newDriverId\":\"2\"}");
        advanceUntil("refused", () -> "对方没有接受。如果重新发起，请点击刷新".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, refresh.getVisibility());

        refresh.performClick();
        waitUntil("new code", () -> !code.equals(exchangeCode()) && "等待对方扫描".equals(status.getText().toString()));
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("110001" + QRUtils.SPLITTER + exchangeCode(), shownPayload(screen));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出会终止本次对对碰，是否要退出?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("cancelled", () -> screen.isFinishing() && exchangeCode() == null);
    }

    /** The exchange code the backend issued for order 110001. */
    private String exchangeCode() {
        for (JsonElement x : backend.state().getAsJsonArray("exchanges")) {
            if ("110001".equals(x.getAsJsonObject().get("orderId").getAsString())) {
                return x.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    /** What the screen's QR holds after the scheme: decrypted. */
    static String shownPayload(Activity screen) throws Exception {
        String text = qrText(screen.findViewById(R.id.iv_code));
        assertTrue(text, text.startsWith(QRUtils.SCHEME_PROFIX));
        return QRUtils.decrypt(text.substring(QRUtils.SCHEME_PROFIX.length()));
    }

    /** A call of the other driver's phone. */
    private void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/driver/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The text of the QR code the image view shows, decoded with zxing. */
    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** Lets a second pass while waiting, so delayed work (status polling) runs. */
    static void advanceUntil(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }
}
