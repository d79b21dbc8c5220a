package com.td.c8hd.jobs;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.TestSupport;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.CustomMapActivity;
import com.td.c8hd.ui.DriverAmtInfo;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.OrderHallctivity;
import com.td.c8hd.ui.OrderListActivity;
import com.td.c8hd.ui.PrintActivity;
import com.td.c8hd.ui.QRCodeActivity;
import com.td.c8hd.ui.ReciveCodeActivity;
import com.td.c8hd.ui.ScanActivity;
import com.td.c8hd.ui.SettingActivity;
import com.td.c8hd.ui.UpUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import c8hd.backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.td.c8hd.TestSupport.waitUntil;
import static com.td.c8hd.jobs.AccountJobsTest.click;
import static com.td.c8hd.jobs.AccountJobsTest.logIn;
import static com.td.c8hd.jobs.AccountJobsTest.open;
import static com.td.c8hd.jobs.AccountJobsTest.started;
import static com.td.c8hd.jobs.AccountJobsTest.toast;
import static com.td.c8hd.jobs.AccountJobsTest.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-12 of JOBS.md: the main screen (home lists, listening, pushed orders, location upload, drawer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MainScreenJobsTest {

    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.enableTaps();
        backend = TestSupport.startBackend();
        UserManager.get().setUser(null);
        UserManager.get().setData(null); // ends a load of today's figures an earlier test left waiting
        OrderManager.get().underwayOrders = null;
        AccountJobsTest.grantAll();
        TTSManager.destory(); // the speech engine of an earlier test's application
        main = logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Until no request is running and what the answers posted has run. */
    private static void settle() {
        okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("requests done", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int tab) {
        Fragment f = ((com.td.c8hd.adapter.MainVpAdapter) ((ViewPager) main.findViewById(R.id.vp_listen)).getAdapter()).getItem(tab);
        return f.getView();
    }

    private XRecyclerView list(int tab) {
        return page(tab).findViewById(R.id.rv_content);
    }

    private static View row(XRecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position + 1); // after the header row
        return holder == null ? null : holder.itemView;
    }

    /** The order numbers the rows show (tv_time shows the order id). */
    private static List<String> rows(XRecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount() - 2; p++) {
            View row = row(rv, p);
            ids.add(row == null ? "?" : ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        }
        return ids;
    }

    private static void post(Backend backend, String path, String json) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static void pull(XRecyclerView rv) {
        float distance = 80 * rv.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 10 + distance, 0)); // no fling
    }

    private static final List<String> TAILORED = Arrays.asList("110001", "110002", "110003", "110004", "110005", "110009", "110010");
    private static final List<String> COUNTY = Arrays.asList("110006", "110007", "110008");

    // ---- job 8

    @Test
    public void homeShowsTodayTabsPagesRefreshesAndOpensAnOrder() throws Exception {
        XRecyclerView tailored = list(0);
        XRecyclerView county = list(1);
        double sum = 0;
        int count = 0;
        for (JsonElement bill : backend.state().getAsJsonArray("bills")) {
            JsonObject b = bill.getAsJsonObject();
            if (b.get("driverId").getAsInt() == 1 && b.get("createTime").getAsString().startsWith(LocalDate.now().toString())) {
                sum += b.get("billAmount").getAsDouble();
                count++;
            }
        }
        String income = "" + sum;
        String orders = "" + count;
        waitTicking("today", () -> income.equals(((TextView) page(0).findViewById(R.id.tv_income)).getText().toString())
                && orders.equals(((TextView) page(0).findViewById(R.id.tv_order_count)).getText().toString()));
        waitTicking("专车 page 1", () -> rows(tailored).equals(TAILORED));
        waitTicking("县区 page 1", () -> rows(county).equals(COUNTY));
        settle();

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
        waitUntil("no page 3", () -> "没有更多数据".equals(toast()));
        assertEquals(more, rows(tailored));

        click(main, R.id.select_normal);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_listen)).getCurrentItem());
        assertTrue(main.findViewById(R.id.select_normal).isSelected());
        click(main, R.id.select_tailored);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_listen)).getCurrentItem());

        post(backend, "/driver/api/order/pickup.json", "{\"orderId\":\"110001\",\"driverId\":\"1\"}");
        pull(tailored);
        waitTicking("pulled", () -> rows(tailored).equals(TAILORED)
                && "已取货".equals(((TextView) row(tailored, 0).findViewById(R.id.tv_status)).getText().toString()));

        row(tailored, 1).performClick();
        assertEquals(CustomMapActivity.class.getName(), started(main).getComponent().getClassName());
        PushOrderBean tapped = MyApplication.getScope().getData("custom_map_key_order");
        assertEquals("110002", tapped.getOrderId());
    }

    // ---- job 9

    private int stored(String field) {
        return backend.driver("1").get(field).getAsInt();
    }

    private boolean listening() {
        return main.findViewById(R.id.btn_stop).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.wave_view).getVisibility() == View.VISIBLE
                && "听单中..".equals(((TextView) main.findViewById(R.id.btn_start)).getText().toString());
    }

    private void stopListening() {
        click(main, R.id.btn_stop);
        waitUntil("stopped", () -> main.findViewById(R.id.btn_stop).getVisibility() == View.GONE);
        assertEquals("立即出车", ((TextView) main.findViewById(R.id.btn_start)).getText().toString());
        assertEquals(0, stored("workingStatus"));
    }

    @Test
    public void listeningOnAndOffOnBothTabs() {
        settle();
        click(main, R.id.btn_start);
        assertTrue(listening());
        waitUntil("working", () -> stored("workingStatus") == 1);
        assertEquals(1, stored("freightType"));
        click(main, R.id.select_normal);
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
        return new ArrayList<>(Collections.nCopies(n, new PushOrderBean()));
    }

    /** The rule of ReceiveOrderController.canReceive: in the 县区 tab 40 cached orders refuse listening, 39 do not; 专车 has no limit. */
    @Test
    public void countyListeningRefusedAtFortyOrders() {
        settle();
        click(main, R.id.select_normal);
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
        stopListening();

        click(main, R.id.select_tailored);
        OrderManager.get().underwayOrders = untaken(40);
        click(main, R.id.btn_start);
        assertTrue(listening());
    }

    // ---- job 10

    private static void push(String title, String content) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.td.c8hd.push.MESSAGE").setPackage("com.td.c8hd")
                .putExtra("messageId", "m-" + title).putExtra("title", title).putExtra("content", content));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String order(String ret, JsonObject order) {
        JsonObject payload = new JsonObject();
        payload.addProperty("ret", ret);
        payload.add("data", order);
        return payload.toString();
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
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
        assertEquals("推送订单", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("示例市中心路1号", ((TextView) dialog.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("示例市学院路2号", ((TextView) dialog.findViewById(R.id.tv_to)).getText().toString());
        assertEquals("接到用户专车订单，从示例市中心路1号到示例市学院路2号,8.5公里", spoken());
        dialog.findViewById(R.id.button1).performClick();
        waitUntil("robbed", () -> backend.order("310001").get("driverId").getAsInt() == 1);
        assertEquals(4, backend.order("310001").get("orderStatus").getAsInt());
        waitUntil("list refreshed", () -> "抢单成功，请开始派送".equals(spoken()) && OrderManager.get().underwayOrders != before);
        settle();
        assertNull(orderDialog());

        main.findViewById(R.id.switch_auto).performClick();
        assertEquals("自动听单模式开启", toast());
        push("order", order("0", backend.order("310008"))); // a reservation: not robbed automatically
        push("order", order("0", backend.order("310004")));
        waitUntil("robbed at once", () -> backend.order("310004").get("driverId").getAsInt() == 1);
        settle();
        assertEquals(0, backend.order("310008").get("driverId").getAsInt());
        assertNull(orderDialog());
    }

    /** MainActivity's action.order branches: ret "2" (assigned, plain and reservation) and a payload that is not JSON. */
    @Test
    public void pushedAssignedOrdersAndBrokenPayload() {
        settle();
        click(main, R.id.btn_start);
        waitUntil("working", () -> stored("workingStatus") == 1);
        List<PushOrderBean> before = OrderManager.get().underwayOrders;
        push("order", order("2", backend.order("110002")));
        assertEquals("接到指派订单，请注意查看，从示例市中心路1号到示例市南湖路6号,8.5公里", spoken());
        waitUntil("list refreshed", () -> OrderManager.get().underwayOrders != before);
        JsonObject reservation = backend.order("110009");
        push("order", order("2", reservation));
        assertEquals("接到指派订单，请注意查看，此订单为预约订单,配送时间为" + reservation.get("makeTime").getAsString()
                + "从示例市中心路1号到示例市湖滨路7号,8.5公里", spoken());
        settle();
        assertNull(orderDialog());
        assertTrue(listening()); // manual mode: an assignment does not stop listening
        assertEquals(1, stored("workingStatus"));

        push("order", "not json");
        assertEquals("请重新登录", spoken());
        assertNull(orderDialog());
    }

    @Test
    public void payPushMovesTheOpenDetailToTheReceiveCodeScreen() {
        settle();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(main, OrderDetailActivity.class).putExtra("orderid", "110004")).setup().get();
        waitUntil("detail", () -> "110004".equals(((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString()));
        settle();
        backend.pay("110004");
        push("pay", "");
        Intent next = started(detail);
        assertEquals(ReciveCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("110004", next.getStringExtra("ReciveCodeActivity_key_order"));
    }

    // ---- job 11

    @Test
    public void locationFixKeptAndUploaded() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2811);
        fix.setLongitude(120.1622);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Position current = LocationService.getCurrent();
        assertEquals(30.2811, current.latitude(), 1e-9);
        assertEquals(120.1622, current.longitude(), 1e-9);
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
            assertEquals(code, scan.requestCode);
        }
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
