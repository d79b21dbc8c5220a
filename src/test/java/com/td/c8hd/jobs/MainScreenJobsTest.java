/*
 * Runs the main screen under Robolectric after a real login by phone and password, with each test
 * resetting and then stopping the backend. It covers the two home tabs' lists (header figures,
 * paging, pull refresh, tapping a row), listening on and off with the workingStatus and
 * freightType stored on the backend, and pushed orders through the order dialog. It also covers
 * the location service's upload and the drawer's entries. Tab pages are reached through the
 * ViewPager adapter's fragments, and rows are read from their XRecyclerView with an offset for the
 * header row. The very tall screen qualifier lets each list lay out all of its rows.
 */
package com.td.c8hd.jobs;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.CustomMapActivity;
import com.td.c8hd.ui.DriverAmtInfo;
import com.td.c8hd.ui.OrderHallctivity;
import com.td.c8hd.ui.OrderListActivity;
import com.td.c8hd.ui.PrintActivity;
import com.td.c8hd.ui.QRCodeActivity;
import com.td.c8hd.ui.ScanActivity;
import com.td.c8hd.ui.SettingActivity;
import com.td.c8hd.ui.UpUserInfoActivity;
import com.td.c8hd.widget.OrderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.td.c8hd.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-12 of JOBS.md: the main screen (home lists, listening, pushed orders, location upload, drawer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MainScreenJobsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        freshApp();
        main = logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private View page(int tab) {
        // Tab 0 is the 专车 page and tab 1 the 县区 page, matching the ViewPager's current item after
        // select_tailored and select_normal.
        Fragment f = ((com.td.c8hd.adapter.MainVpAdapter) ((ViewPager) main.findViewById(R.id.vp_listen)).getAdapter()).getItem(tab);
        return f.getView();
    }

    private XRecyclerView list(int tab) {
        return page(tab).findViewById(R.id.rv_content);
    }

    /** The row of the home list's order at the position (row 0 is the header with today's figures). */
    private static View orderRow(XRecyclerView rv, int position) {
        // Adapter position 0 is the header row, so order position p is read from row p + 1.
        return row(rv, position + 1);
    }

    /** The order numbers the rows show (tv_time shows the order id). */
    private static List<String> rows(XRecyclerView rv) {
        List<String> ids = new ArrayList<>();
        // Two rows that are not orders are left out: the header and one trailing row. For example,
        // 7 orders give an item count of 9, so p runs from 0 to 6 and reads rows 1 to 7.
        for (int p = 0; p < rv.getAdapter().getItemCount() - 2; p++) ids.add(text(orderRow(rv, p), R.id.tv_time));
        return ids;
    }

    /**
     * These are the first pages the backend serves per tab; the second pages add 110011 and 110012
     * to TAILORED and 110013 to COUNTY.
     */
    private static final List<String> TAILORED = Arrays.asList("110001", "110002", "110003", "110004", "110005", "110009", "110010");
    private static final List<String> COUNTY = Arrays.asList("110006", "110007", "110008");

    // ---- job 8

    @Test
    public void homeShowsTodayTabsPagesRefreshesAndOpensAnOrder() throws Exception {
        XRecyclerView tailored = list(0);
        XRecyclerView county = list(1);
        // The header's income and order count are expected to equal the sum and count of the
        // backend's bills dated today.
        List<JsonObject> today = bills(LocalDate.now().toString());
        String income = "" + sum(today);
        String orders = "" + today.size();
        waitTicking("today", () -> income.equals(text(page(0), R.id.tv_income))
                && orders.equals(text(page(0), R.id.tv_order_count)));
        waitTicking("专车 page 1", () -> rows(tailored).equals(TAILORED));
        waitTicking("县区 page 1", () -> rows(county).equals(COUNTY));
        settle();

        // Calling onScrollStateChanged with SCROLL_STATE_IDLE stands in for the user stopping at
        // the list's end. Because the tall screen shows every row, this triggers the next page
        // load.
        tailored.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        List<String> more = new ArrayList<>(TAILORED);
        more.addAll(Arrays.asList("110011", "110012"));
        waitTicking("专车 page 2", () -> rows(tailored).equals(more));
        county.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        List<String> countyMore = new ArrayList<>(COUNTY);
        countyMore.add("110013");
        waitTicking("县区 page 2", () -> rows(county).equals(countyMore));
        settle();
        tailored.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A third load finds nothing; it shows a toast and leaves the second page's rows as they
        // were.
        waitUntil("no page 3", () -> "没有更多数据".equals(toast()));
        assertEquals(more, rows(tailored));

        // Switching tabs is allowed here because listening is off; listeningOnAndOffOnBothTabs
        // checks the refusal while listening.
        click(main, R.id.select_normal);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_listen)).getCurrentItem());
        assertTrue(main.findViewById(R.id.select_normal).isSelected());
        click(main, R.id.select_tailored);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_listen)).getCurrentItem());

        // The pickup changes the order on the backend only; the pull refresh must then show the
        // same ids, with the first row's status updated.
        post("/driver/api/order/pickup.json", "{\"orderId\":\"110001\",\"driverId\":\"1\"}");
        pull(tailored);
        waitTicking("pulled", () -> rows(tailored).equals(TAILORED)
                && "已取货".equals(text(orderRow(tailored, 0), R.id.tv_status)));

        orderRow(tailored, 1).performClick();
        assertEquals(CustomMapActivity.class.getName(), started(main).getComponent().getClassName());
        // Tapping a row hands its order to the map screen through the application scope under
        // "custom_map_key_order", not through the intent.
        PushOrderBean tapped = MyApplication.getScope().getData("custom_map_key_order");
        assertEquals("110002", tapped.getOrderId());

        // A pull, and the screen left before the answers come: they find the list's view gone.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        pull(again.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content));
        // The activity is destroyed before settle(), so the pull's answers arrive after
        // destruction; the test only requires that this does not throw.
        again.pause().stop().destroy();
        settle();
    }

    // ---- job 9

    private int stored(String field) {
        return backend.driver("1").get(field).getAsInt();
    }

    private boolean listening() {
        // All three conditions must hold: the stop button and wave visible, and the start button
        // showing its listening text.
        return main.findViewById(R.id.btn_stop).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.wave_view).getVisibility() == View.VISIBLE
                && "听单中..".equals(text(main, R.id.btn_start));
    }

    private void stopListening() {
        click(main, R.id.btn_stop);
        waitUntil("stopped", () -> main.findViewById(R.id.btn_stop).getVisibility() == View.GONE);
        assertEquals("立即出车", text(main, R.id.btn_start));
        // Stopping must also be reported to the backend, where workingStatus goes back to 0.
        assertEquals(0, stored("workingStatus"));
    }

    @Test
    public void listeningOnAndOffOnBothTabs() {
        settle();
        click(main, R.id.btn_start);
        assertTrue(listening());
        waitUntil("working", () -> stored("workingStatus") == 1);
        // Listening on the 专车 tab stores freightType 1; the county tab below stores 3.
        assertEquals(1, stored("freightType"));
        click(main, R.id.select_normal);
        // While listening, switching tabs is refused and the pager stays on page 0.
        assertEquals("请停止接单再切换！", toast());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_listen)).getCurrentItem());
        stopListening();

        click(main, R.id.select_normal);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_listen)).getCurrentItem());
        click(main, R.id.btn_start);
        waitUntil("working in the county", () -> stored("workingStatus") == 1 && stored("freightType") == 3);
        stopListening();
    }

    private static List<PushOrderBean> untaken(int n) {
        // The list holds n references to one bean; only its size matters to the limit checked
        // below.
        return new ArrayList<>(Collections.nCopies(n, new PushOrderBean()));
    }

    /** The rule of ReceiveOrderController.canReceive: in the 县区 tab 40 cached orders refuse listening, 39 do not; 专车 has no limit. */
    @Test
    public void countyListeningRefusedAtFortyOrders() {
        settle();
        click(main, R.id.select_normal);
        // The cached orders are replaced directly on the manager, so the limit is tested without
        // the backend: 40 is refused, 39 is accepted, and 40 on 专车 is accepted.
        OrderManager.get().underwayOrders = untaken(40);
        click(main, R.id.btn_start);
        assertEquals("县区模式接单上线为40个订单,暂时无法接单", toast());
        assertFalse(listening());
        settle(); // the refusal reports status 0 for the county
        assertEquals(3, stored("freightType"));
        assertEquals(0, stored("workingStatus"));

        OrderManager.get().underwayOrders = untaken(39);
        click(main, R.id.btn_start);
        assertTrue(listening());
        waitUntil("working", () -> stored("workingStatus") == 1);
        stopListening();

        click(main, R.id.select_tailored);
        OrderManager.get().underwayOrders = untaken(40);
        click(main, R.id.btn_start);
        assertTrue(listening());
    }

    // ---- job 10

    private static String order(String ret, JsonObject order) {
        // The push payload is {"ret": ret, "data": order}; ret "0" is the order offered to rob,
        // and ret "2" is an assigned order.
        JsonObject payload = new JsonObject();
        payload.addProperty("ret", ret);
        payload.add("data", order);
        return payload.toString();
    }

    /** The order dialog while it shows (a dismissed one stays known to the back stack its show() added). */
    private Fragment orderDialog() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("OrderDialog");
        return f != null && f.isAdded() ? f : null;
    }

    @Test
    public void pushedOrderRobbedByHandThenAutomatically() {
        settle();
        List<PushOrderBean> before = OrderManager.get().underwayOrders;
        push("order", order("0", backend.order("310001")));
        waitUntil("order dialog", () -> orderDialog() != null && orderDialog().getView() != null);
        View dialog = orderDialog().getView();
        assertEquals("推送订单", text(dialog, R.id.tv_title));
        assertEquals("示例市中心路1号", text(dialog, R.id.tv_from));
        assertEquals("示例市学院路2号", text(dialog, R.id.tv_to));
        assertEquals("接到用户专车订单，从示例市中心路1号到示例市学院路2号,8.5公里", lastSpoken());
        // button1 robs the order by hand; the backend then records driver 1 and orderStatus 4.
        dialog.findViewById(R.id.button1).performClick();
        waitUntil("robbed", () -> backend.order("310001").get("driverId").getAsInt() == 1);
        assertEquals(4, backend.order("310001").get("orderStatus").getAsInt());
        // underwayOrders is compared by identity: the refresh after the rob replaces the manager's
        // list object.
        waitUntil("list refreshed", () -> "抢单成功，请开始派送".equals(lastSpoken()) && OrderManager.get().underwayOrders != before);
        settle();
        assertNull(orderDialog());
        // An empty confirm text is checked on a dialog shown directly; dismissD() removes it again
        // so that orderDialog() stays null afterwards.
        OrderDialog blank = OrderDialog.show(main.getSupportFragmentManager()).confirmText("");
        idle();
        assertEquals("an empty confirm text hides the button", View.GONE, blank.getView().findViewById(R.id.button1).getVisibility());
        blank.dismissD();
        idle();

        // Once auto mode is on, 310004 is robbed without any dialog, while the reservation 310008
        // stays at driverId 0.
        main.findViewById(R.id.switch_auto).performClick();
        assertEquals("自动听单模式开启", toast());
        push("order", order("0", backend.order("310008"))); // a reservation: not robbed automatically
        push("order", order("0", backend.order("310004")));
        waitUntil("robbed at once", () -> backend.order("310004").get("driverId").getAsInt() == 1);
        settle();
        assertEquals(0, backend.order("310008").get("driverId").getAsInt());
        assertNull(orderDialog());
    }

    /** 换一单 and the dialog's timeout each let the next pushed order show. */
    @Test
    public void pushedOrderChangedOrTimedOutThenNextShows() {
        settle();
        push("order", order("0", backend.order("310001")));
        waitUntil("order dialog", () -> orderDialog() != null && orderDialog().getView() != null);
        // button0 passes on the order, so no driver is set on the backend.
        orderDialog().getView().findViewById(R.id.button0).performClick();
        settle();
        assertNull(orderDialog());
        assertEquals(0, backend.order("310001").get("driverId").getAsInt());

        push("order", order("0", backend.order("310004")));
        waitUntil("next order dialog", () -> orderDialog() != null && orderDialog().getView() != null);
        assertEquals("示例市工业路9号", text(orderDialog().getView(), R.id.tv_to));
        // Advancing the main looper by 10 seconds passes the dialog's timeout, and the dialog
        // removes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(orderDialog());
        push("order", order("0", backend.order("310005")));
        waitUntil("order dialog after the timeout", () -> orderDialog() != null && orderDialog().getView() != null);
        assertEquals("示例市人民路21号", text(orderDialog().getView(), R.id.tv_to));
    }

    /** MainActivity's action.order branches: ret "2" (assigned, plain and reservation) and a payload that is not JSON. */
    @Test
    public void pushedAssignedOrdersAndBrokenPayload() {
        settle();
        click(main, R.id.btn_start);
        waitUntil("working", () -> stored("workingStatus") == 1);
        List<PushOrderBean> before = OrderManager.get().underwayOrders;
        // An assignment is only announced and triggers a list refresh; no dialog opens. For a
        // reservation, the announcement also includes the order's makeTime.
        push("order", order("2", backend.order("110002")));
        assertEquals("接到指派订单，请注意查看，从示例市中心路1号到示例市南湖路6号,8.5公里", lastSpoken());
        waitUntil("list refreshed", () -> OrderManager.get().underwayOrders != before);
        JsonObject reservation = backend.order("110009");
        push("order", order("2", reservation));
        assertEquals("接到指派订单，请注意查看，此订单为预约订单,配送时间为" + reservation.get("makeTime").getAsString()
                + "从示例市中心路1号到示例市湖滨路7号,8.5公里", lastSpoken());
        settle();
        assertNull(orderDialog());
        assertTrue(listening()); // manual mode: an assignment does not stop listening
        assertEquals(1, stored("workingStatus"));

        // A payload that is not JSON is answered with a spoken message and no dialog.
        push("order", "not json");
        assertEquals("请重新登录", lastSpoken());
        assertNull(orderDialog());
    }

    // ---- job 11

    @Test
    public void locationFixKeptAndUploaded() {
        // Logging in started LocationService; Robolectric only records that start, so the service
        // is built and started here with the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        simulateFix(30.2811, 120.1622);
        idle();
        Position current = LocationService.getCurrent();
        assertEquals(30.2811, current.latitude(), 1e-9);
        assertEquals(120.1622, current.longitude(), 1e-9);
        // The backend driver record has no positionLat until the first upload, so has() is checked
        // before the field is read.
        waitUntil("position saved", () -> backend.driver("1").has("positionLat")
                && backend.driver("1").get("positionLat").getAsDouble() == 30.2811);
        assertEquals(120.1622, backend.driver("1").get("positionLng").getAsDouble(), 1e-9);
    }

    // ---- job 12

    @Test
    public void drawerAndButtonsOpenTheirScreensBackMovesToBackground() {
        click(main, R.id.btn_show_drawer);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        waitTicking("drawer open", () -> {
            drawer.computeScroll(); // what drawing each frame does; Robolectric does not draw
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        // Each pair gives a view id and the activity its click must start; the clicks are made one
        // after another on the open drawer.
        Object[][] entries = {{R.id.ll_order, OrderListActivity.class}, {R.id.ll_setting, SettingActivity.class},
                {R.id.ll_upinfo, UpUserInfoActivity.class}, {R.id.ll_bag, DriverAmtInfo.class},
                {R.id.ll_qrcode, QRCodeActivity.class}, {R.id.ll_print, PrintActivity.class},
                {R.id.iv_pathplan, OrderHallctivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), started(main).getComponent().getClassName());
        }
        int[][] scans = {{R.id.ll_swap, 0x37c}, {R.id.ll_saoyisao, 0x37d}}; // exchange scan, scan to take an order
        for (int[] entry : scans) {
            click(main, entry[0]);
            int code = entry[1];
            ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The scan buttons start ScanActivity for a result, with the request code listed for
            // each.
            assertEquals(code, scan.requestCode);
        }
        // Back returns true and moves the task to the background instead of finishing the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
