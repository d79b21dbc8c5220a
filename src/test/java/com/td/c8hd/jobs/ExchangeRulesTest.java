/*
 * Checks the refusals that the exchange and scan-to-take flows rely on. The exchange screen
 * refuses an order the driver does not own, and the exchange scan rejects a plain number and a
 * print label. A code captured before cancellation is refused as stale. The take-by-scan refuses
 * the order's own driver and an unknown order. Login switches between drivers "1" and "2" while
 * the screens already built stay alive. In each rejected case, the order's driverId is checked to
 * be unchanged.
 */
package com.td.c8hd.jobs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.td.c8hd.MainActivity;
import com.td.c8hd.R;
import com.td.c8hd.ui.ChangeCodeActivity;
import com.td.c8hd.utils.QRUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.td.c8hd.TestSupport.*;
import static com.td.c8hd.jobs.ExchangeJobsTest.printed;
import static com.td.c8hd.jobs.ExchangeJobsTest.qrText;
import static com.td.c8hd.jobs.ExchangeJobsTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The refusals jobs 22-24 rest on: codes that are not exchange codes, a stale code, the order's own driver. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRulesTest {

    @Before
    public void setUp() {
        freshApp();
        loggedInAs("1", "1", "1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void exchangeRefusesForeignAndStaleCodes() throws Exception {
        ChangeCodeActivity notOwn = Robolectric.buildActivity(ChangeCodeActivity.class,
                new Intent().putExtra(ChangeCodeActivity.KEY_ORDER_ID, "210001")).setup().get();
        // Order 210001 is not driver "1"'s; besides the toast, the screen leaves its refresh
        // button visible for a retry.
        waitUntil("refused", () -> "这不是您的订单".equals(toast()));
        assertEquals(View.VISIBLE, notOwn.findViewById(R.id.rl_refresh).getVisibility());

        // A print label is a valid QR code but not an exchange code, so it serves as one of the
        // foreign inputs.
        String label = qrText(printed("110002").findViewById(R.id.iv_print_qr));
        ChangeCodeActivity screen = Robolectric.buildActivity(ChangeCodeActivity.class,
                new Intent().putExtra(ChangeCodeActivity.KEY_ORDER_ID, "110001")).setup().get();
        TextView status = screen.findViewById(R.id.tv_status);
        waitUntil("waiting", () -> "等待对方扫描".equals(status.getText().toString()));
        String code = qrText(screen.findViewById(R.id.iv_code));

        loggedInAs("2", "1", "1");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String foreign : new String[]{"12345678", label}) {
            // Toasts are reset each round so that toast() reads only this round's message; idle()
            // at the end clears leftover work before the next click.
            ShadowToast.reset();
            other.findViewById(R.id.ll_swap).performClick();
            scan(other, foreign);
            assertEquals("错误的二维码", toast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            idle();
        }

        loggedInAs("1", "1", "1");
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling removes the exchange from the backend entirely, so the array becomes empty.
        waitUntil("cancelled", () -> backend.state().getAsJsonArray("exchanges").size() == 0);

        loggedInAs("2", "1", "1");
        other.findViewById(R.id.ll_swap).performClick();
        // The code captured before cancelling still parses, so the confirm dialog shows; the
        // refusal only comes when the backend is asked to accept it.
        scan(other, code);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("stale", () -> "二维码已失效".equals(toast()));
        assertEquals("1", backend.order("110001").get("driverId").getAsString());
    }

    @Test
    public void takingByScanRefusesOwnDriverAndForeignLabels() throws Exception {
        String own = qrText(printed("110001").findViewById(R.id.iv_print_qr));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is built in the same form as a real label, prefix + encrypt(prefix + id), for order
        // 999999. It passes the format check but fails the lookup, so its toast differs from the
        // plain-number one.
        String unknown = QRUtils.SCHEME_PROFIX + QRUtils.encrypt(QRUtils.SCHEME_PROFIX + "999999");
        String[][] cases = {{own, "不能使用原配送司机扫码"}, {"12345678", "错误的二维码"}, {unknown, "错误二维码"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            main.findViewById(R.id.ll_saoyisao).performClick();
            scan(main, c[0]);
            waitUntil(c[1], () -> c[1].equals(toast()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // None of the three cases moved order 110001 away from driver "1".
        assertEquals("1", backend.order("110001").get("driverId").getAsString());
    }
}
