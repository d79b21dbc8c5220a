/*
 * Robolectric tests of the order rules on the order hall, order detail, map, collection and
 * billing screens. Each test runs against the `backend` from TestSupport, which is stopped after
 * every test. Static helpers drive the UI and poll until asynchronous work lands. Helpers from
 * OrderJobsTest and DeliveryJobsTest open a screen for an order id or set the device fix.
 * Assertions cover both what the screen shows and what the backend recorded, mostly the order's
 * `orderStatus` number. The `c8hd.server` system property chooses the server the app calls, and
 * some tests point it at a failing address to reach error paths.
 */
package com.td.c8hd.jobs;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.CollectionActivity;
import com.td.c8hd.ui.CustomMapActivity;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.OrderHallctivity;
import com.td.c8hd.ui.ReciveCodeActivity;
import com.td.c8hd.ui.UpOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.td.c8hd.TestSupport.*;
import static com.td.c8hd.jobs.DeliveryJobsTest.markers;
import static com.td.c8hd.jobs.DeliveryJobsTest.openMap;
import static com.td.c8hd.jobs.OrderJobsTest.detail;
import static com.td.c8hd.jobs.OrderJobsTest.locatedAt;
import static com.td.c8hd.jobs.OrderJobsTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths jobs 13-21 rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Before
    public void setUp() {
        // Runs before every test: the app is reset first, and only then is the user logged in with
        // the ids "1", "1", "1".
        freshApp();
        loggedInAs("1", "1", "1");
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the backend is stopped after every test.
        backend.stop();
    }

    @Test
    public void hall_aFailedLoadIsToasted() {
        // The hall's first load is sent to this address so that it takes its failure path.
        System.setProperty("c8hd.server", "http://127.0.0.1:9"); // nothing listens there
        Robolectric.buildActivity(OrderHallctivity.class).setup();
        // The load is asynchronous, so the test polls until the toast shows the failure text,
        // which asks the user to pull down to refresh.
        waitUntil("failure", () -> "请求失败，请下拉刷新".equals(toast()));
    }

    @Test
    public void detailMainButton_actsByStatus() {
        // Each order id below reaches a different branch of the same main button.
        OrderDetailActivity paid = detail("110005");
        paid.findViewById(R.id.btn_opr).performClick();
        Intent receive = shadowOf(paid).getNextStartedActivity();
        assertEquals(ReciveCodeActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("110005", receive.getStringExtra(ReciveCodeActivity.BUDLE_KEY_ORDER_ID));

        OrderDetailActivity billed = detail("110007");
        billed.findViewById(R.id.btn_opr).performClick();
        assertEquals(CustomMapActivity.class.getName(), shadowOf(billed).getNextStartedActivity().getComponent().getClassName());
        // The map gets its order through the app scope under `CustomMapActivity.KEY_ORDER`, not
        // through an intent extra, so the scope is read back here.
        assertEquals("110007", ((PushOrderBean) MyApplication.getScope().getData(CustomMapActivity.KEY_ORDER)).getOrderId());

        OrderDetailActivity other = detail("310001");
        other.findViewById(R.id.btn_opr).performClick();
        // For 310001 the click ends in this toast; no started screen is checked.
        assertEquals("数据异常", toast());

        OrderDetailActivity county = detail("110006");
        assertEquals(View.VISIBLE, county.findViewById(R.id.detail_tv_right).getVisibility());
        // The screen for 310001 is reused to show that the right-hand view stays hidden for an
        // order other than 110006.
        assertEquals(View.GONE, other.findViewById(R.id.detail_tv_right).getVisibility());
        county.findViewById(R.id.btn_opr).performClick(); // an accepted county order is billed first
        Intent billing = shadowOf(county).getNextStartedActivity();
        assertEquals(UpOrderDetailActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("110006", billing.getStringExtra("orderid"));

        OrderDetailActivity done = detail("120001");
        // For 120001 neither the main button nor the exception button is shown.
        assertEquals(View.GONE, done.findViewById(R.id.btn_opr).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_yc).getVisibility());
    }

    /**
     * With no fix, and again with a distant fix, the pickup confirmation only toasts; the backend
     * keeps status 4 and the label keeps the accepted text.
     */
    @Test
    public void pickup_refusedBeforeAnyFixAndFarAway() {
        OrderDetailActivity detail = detail("110001");
        confirmPickup(detail);
        assertEquals("未在指定地点100000米范围内", toast());

        // Even a fix this far away gets the same refusal toast as having no fix at all.
        locatedAt(31.2304, 121.4737);
        confirmPickup(detail);
        assertEquals("未在指定地点100000米范围内", toast());
        // Status 4 is unchanged, so the refused pickup did not move the order on the backend.
        assertEquals(4, backend.order("110001").get("orderStatus").getAsInt());
        assertEquals("已接单", text(detail, R.id.tv_status));
    }

    @Test
    public void exceptionReport_otherNeedsANote() {
        OrderDetailActivity detail = detail("110002");
        detail.findViewById(R.id.btn_yc).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单异常", shadowOf(report).getTitle().toString());
        ((RadioButton) report.findViewById(R.id.rbtn_5)).setChecked(true);
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work before the toast is read.
        idle();
        assertEquals("请输入备注信息", toast());
        assertTrue(report.isShowing());
        assertEquals(4, backend.order("110002").get("orderStatus").getAsInt());

        ((EditText) report.findViewById(R.id.edittext)).setText("货物损坏");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A successful submit finishes the detail screen; the submit is asynchronous, so the test
        // polls for that.
        waitUntil("reported", detail::isFinishing);
        assertEquals("提交成功", toast());
        // The status goes from 4 to 8, and the typed note is stored under complaints → 110002 →
        // other in the backend state.
        assertEquals(8, backend.order("110002").get("orderStatus").getAsInt());
        assertEquals("货物损坏", backend.state().getAsJsonObject("complaints").getAsJsonObject("110002").get("other").getAsString());
        // After the report, the app opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detail_listsStopsWithCallButtons() {
        OrderDetailActivity detail = detail("110010");
        RecyclerView stops = detail.findViewById(R.id.tv_receive_recycle);
        // The adapter is set once the detail loads, so the test polls for it; it must hold 3 + 1 =
        // 4 items.
        waitUntil("stops", () -> stops.getAdapter() != null && stops.getAdapter().getItemCount() == 3 + 1);
        // The `tv_receive_linear` view is hidden when the list of stops is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_receive_linear).getVisibility());
        // Tapping the phone icon in row 1 starts a dial intent, not a call, with that stop's
        // number as a `tel:` URI.
        row(stops, 1).findViewById(R.id.tv_receive_recycle_image).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());
    }

    @Test
    public void payOnDelivery_mapAsksForPayment_detailShowsQr_paymentOpensReceiveCode() {
        // The fix is set before the map opens, so the first tap can plan a route at once.
        locatedAt(30.2856, 120.1702);
        CustomMapActivity map = openMap("110004");
        Button opr = map.findViewById(R.id.btn_opr);
        assertEquals("前往送货", opr.getText().toString());
        // The first tap waits for an asynchronous route before the label changes; the second tap
        // changes it at once and opens the detail for 110004.
        tap(opr);
        waitUntil("route", () -> "到达送货点".equals(opr.getText().toString()));
        tap(opr);
        assertEquals("请用户付款", opr.getText().toString());
        Intent toDetail = shadowOf(map).getNextStartedActivity();
        assertEquals("110004", toDetail.getStringExtra("orderid"));

        // The detail is built from the exact intent the map started, so it receives the extras the
        // app set.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        ImageView qr = detail.findViewById(R.id.order_detail_moneyimg);
        // The pay QR image is set asynchronously; a BitmapDrawable shows that it has arrived.
        waitUntil("pay QR", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_moneylinear).getVisibility());
        // `backend.pay` marks the order paid (status 6); the pushed pay notice is what makes the
        // open detail start the receive-code screen and relabel its button.
        assertTrue(backend.pay("110004"));
        assertEquals(6, backend.order("110004").get("orderStatus").getAsInt());
        push("pay", "110004");
        Intent receive = started(detail);
        assertEquals(ReciveCodeActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("110004", receive.getStringExtra(ReciveCodeActivity.BUDLE_KEY_ORDER_ID));
        assertEquals("用户已付款", text(detail, R.id.btn_opr));
    }

    /** The payment notice before the detail has loaded opens the receive-code screen; a closed screen no longer acts on it. */
    @Test
    public void payNotice_beforeTheDetailLoaded_notAfterTheScreenClosed() {
        // The configured server is saved so it can be restored once the failure has been seen.
        String server = System.getProperty("c8hd.server");
        System.setProperty("c8hd.server", "http://127.0.0.1:9"); // the detail request fails
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(
                OrderDetailActivity.class, new Intent().putExtra("orderid", "110004")).setup();
        OrderDetailActivity detail = screen.get();
        // The failed detail request shows an alert dialog; waiting for it ensures the notice
        // arrives while the detail is still unloaded.
        waitUntil("detail failed", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server is restored before the push, so later requests reach the backend again.
        System.setProperty("c8hd.server", server);
        push("pay", "110004");
        Intent receive = started(detail);
        assertEquals(ReciveCodeActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("110004", receive.getStringExtra(ReciveCodeActivity.BUDLE_KEY_ORDER_ID));

        // After destroy, a second notice must start nothing, so the closed screen no longer reacts
        // to pay notices.
        screen.pause().stop().destroy();
        push("pay", "110004");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void map_countyOrderIsBilledFirst_billedOrderIsPickedUp() {
        // With a fix near the pick-up point, the first tap routes there and the label turns to 去开单
        // ("go bill"), whose tap opens billing for 110006.
        locatedAt(30.2745, 120.1556);
        CustomMapActivity county = openMap("110006");
        tap(county.findViewById(R.id.btn_opr));
        waitUntil("route to pick-up", () -> "去开单".equals(text(county, R.id.btn_opr)));
        tap(county.findViewById(R.id.btn_opr));
        Intent billing = shadowOf(county).getNextStartedActivity();
        assertEquals(UpOrderDetailActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("110006", billing.getStringExtra("orderid"));

        CustomMapActivity billed = openMap("110007");
        // Order 110007 opens at the picked-up step; one tap moves the backend status to 5 and the
        // label on to the delivery step.
        assertEquals("已取到货物", text(billed, R.id.btn_opr));
        tap(billed.findViewById(R.id.btn_opr));
        waitUntil("picked up", () -> "前往送货".equals(text(billed, R.id.btn_opr)));
        assertEquals(5, backend.order("110007").get("orderStatus").getAsInt());
    }

    @Test
    public void map_openedBeforeAnyFix_showsTheCarOnceAFixArrives() throws Exception {
        // Without a fix, the pick-up tap only toasts and the map keeps 2 markers; a third marker,
        // the car, appears only after a fix.
        CustomMapActivity map = openMap("110001");
        assertEquals("前往取货", text(map, R.id.btn_opr));
        tap(map.findViewById(R.id.btn_opr));
        assertEquals("定位失败,请稍后", toast());
        assertEquals(2, markers(map));

        // The screen asked Android to start the location service; it starts and gets its first fix.
        assertEquals("com.td.c8hd.compment.LocationService", shadowOf(map).getNextStartedService().getComponent().getClassName());
        locatedAt(30.2745, 120.1556);
        // The screen's 5 s position check hands its work to the main thread: the map and views change only there.
        long past = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < past) Thread.sleep(50);
        // Still 2 markers after 6 s shows the car is not added off the main thread; it appears
        // only while `waitUntil` polls.
        assertEquals(2, markers(map));
        waitUntil("car shown", () -> markers(map) == 3);
        tap(map.findViewById(R.id.btn_opr));
        waitUntil("route to pick-up", () -> "已取到货物".equals(text(map, R.id.btn_opr)));
    }

    @Test
    public void map_anUnknownOrderOrNone_isSaidAndNothingLoads() {
        PushOrderBean gone = new PushOrderBean();
        // A null detail for this id must end in the 数据异常 toast, and the main button must be left
        // with empty text.
        gone.setOrderId("119999"); // the server has no such order: its detail is null
        MyApplication.getScope().putData(CustomMapActivity.KEY_ORDER, gone);
        ActivityController<CustomMapActivity> unknown = Robolectric.buildActivity(CustomMapActivity.class).setup();
        waitUntil("said", () -> "数据异常".equals(toast()));
        // Lets pending work finish, so the empty label is checked after the load has ended, not
        // before it.
        settle();
        assertEquals("", text(unknown.get(), R.id.btn_opr));
        unknown.pause().stop().destroy(); // the driver leaves the screen

        MyApplication.getScope().putData(CustomMapActivity.KEY_ORDER, null);
        CustomMapActivity none = Robolectric.buildActivity(CustomMapActivity.class).setup().get();
        // A count of 2 means that opening with no order in scope toasts during setup, on top of
        // the earlier toast for the unknown order.
        assertEquals(2, ShadowToast.shownToastCount());
        // With no order, tapping the call view must load nothing and must not throw.
        tap(none.findViewById(R.id.tv_call));
        settle();
        assertEquals("", text(none, R.id.btn_opr));

        // Left before any fix; the fix that comes later is not put on the closed screen.
        PushOrderBean row = new PushOrderBean();
        row.setOrderId("110001");
        MyApplication.getScope().putData(CustomMapActivity.KEY_ORDER, row);
        ActivityController<CustomMapActivity> early = Robolectric.buildActivity(CustomMapActivity.class).setup();
        waitUntil("map loaded", () -> "前往取货".equals(text(early.get(), R.id.btn_opr)));
        early.pause().stop().destroy();
        locatedAt(30.2745, 120.1556);
        long past = System.currentTimeMillis() + 6000;
        // This passes only if the timer firing after the fix does not throw from the destroyed
        // screen.
        waitUntil("the screen's 5 s position check is past", () -> System.currentTimeMillis() > past);
    }

    @Test
    public void collection_over1000_needsThePhoneCheck() {
        PushOrderBean order = order("110005");
        // 1000.0 hides the phone check and 1000.5 shows it, so the check applies only to amounts
        // strictly above 1000.
        order.setDaishouPrice(1000.0);
        MyApplication.getScope().putData(CollectionActivity.KEY_ORDER, order);
        CollectionActivity atLimit = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(View.GONE, atLimit.findViewById(R.id.ll_ensure_confirm).getVisibility());

        order.setDaishouPrice(1000.5);
        // The same bean is put in the scope again before the second screen is built.
        MyApplication.getScope().putData(CollectionActivity.KEY_ORDER, order);
        CollectionActivity over = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(View.VISIBLE, over.findViewById(R.id.ll_ensure_confirm).getVisibility());
        over.findViewById(R.id.btn_daishou_confirm).performClick();
        // With the box unchecked, the confirm button only toasts and opens no dialog.
        assertEquals("请先电话确认发货方已收到代收货款", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((CheckBox) over.findViewById(R.id.cb_ensure)).setChecked(true);
        // Runs the main-thread work from checking the box before the button is clicked again.
        idle();
        over.findViewById(R.id.btn_daishou_confirm).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void billing_checksItsFields_andNeedsNoQrUnlessTheFareIsHigher() {
        UpOrderDetailActivity billing = Robolectric.buildActivity(UpOrderDetailActivity.class,
                new Intent().putExtra("orderid", "110013")).setup().get();
        // Billing is ready once the order number field shows the id.
        waitUntil("billing", () -> "110013".equals(text(billing, R.id.update_order_no)));
        tap(billing.findViewById(R.id.btn_update));
        // An empty piece count is the first field reported.
        assertEquals("请填写货物件数", toast());
        type(billing, R.id.updata_order_number, "1");
        type(billing, R.id.updata_order_send_phone, "123");
        tap(billing.findViewById(R.id.btn_update));
        // With the phone "123", the toast begins with 发货人 ("sender"), and the backend status stays
        // 4.
        assertTrue(toast().startsWith("发货人"));
        assertEquals(4, backend.order("110013").get("orderStatus").getAsInt());

        // At a fare of 70, creating a QR is refused by toast and no payment is recorded in the
        // backend state.
        type(billing, R.id.update_order_money, "70");
        tap(billing.findViewById(R.id.btn_create_qm));
        assertEquals("不需要生成二维码", toast());
        assertEquals(0, backend.state().getAsJsonObject("payments").size());
    }

    /**
     * Taps the main button, confirms the dialog it opens, then idles so that any toast from the
     * confirmation can be read.
     */
    private static void confirmPickup(OrderDetailActivity detail) {
        tap(detail.findViewById(R.id.btn_opr));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
