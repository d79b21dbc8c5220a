package com.td.c8hd.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.td.c8hd.R;
import com.td.c8hd.TestSupport;
import com.td.c8hd.compment.LocationService;
import com.squareup.picasso.PicassoProvider;
import com.td.c8hd.MyApplication;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.CustomMapActivity;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.OrderHallctivity;
import com.td.c8hd.ui.OrderListActivity;
import com.td.c8hd.ui.PriceDetail;
import com.td.c8hd.ui.Print2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import c8hd.backend.Backend;

import static com.td.c8hd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-15 and 19-21 of JOBS.md, run through the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        TestSupport.loggedInAs("1", "1", "1");
        Robolectric.setupContentProvider(PicassoProvider.class); // Android creates the manifest's providers at start
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void job13_orderHall_pagesAndRobs() throws Exception {
        OrderHallctivity hall = Robolectric.buildActivity(OrderHallctivity.class).setup().get();
        RecyclerView.Adapter<?> rows = field(hall, "orderHallAdapter");
        waitUntil("first page", () -> rows.getItemCount() == 10);
        RecyclerView list = hall.findViewById(R.id.order_hall_recycle);
        loadMore(list);
        waitUntil("second page", () -> rows.getItemCount() == 12);
        loadMore(list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        String first = hallOrderId(hall, 0);
        row(list, 0).findViewById(R.id.tv_grabbing).performClick();
        waitUntil("rob", () -> backend.order(first).get("driverId").getAsInt() == 1);
        assertEquals(4, backend.order(first).get("orderStatus").getAsInt());
        waitUntil("reload without it", () -> rows.getItemCount() == 10 && !hallOrderId(hall, 0).equals(first));
        assertEquals("抢单成功", lastSpoken());

        // Another driver takes the order shown first before this driver taps it: refused, and it leaves the list.
        String taken = hallOrderId(hall, 0);
        post("/driver/api/order/rob.json", "{\"orderId\":\"" + taken + "\",\"driverId\":\"2\"}");
        TestSupport.waitUntil("idle", () -> true);
        row(list, 0).findViewById(R.id.tv_grabbing).performClick();
        waitUntil("refused", () -> "抢单失败".equals(lastSpoken()));
        waitUntil("reload", () -> rows.getItemCount() == 10 && !hallOrderId(hall, 0).equals(taken));
        assertEquals(2, backend.order(taken).get("driverId").getAsInt());
    }

    @Test
    public void job14_orderList_tabsPagesPullOpen() {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_orders);
        RecyclerView.Adapter<?> underway = tabRows(screen, 0);
        waitUntil("underway", () -> underway.getItemCount() == 10);

        viewWithText(screen.findViewById(R.id.magic_indicator), "已完成").performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView.Adapter<?> done = tabRows(screen, 1);
        waitUntil("finished page 1", () -> done.getItemCount() == 10);
        RecyclerView list = tabList(screen, 1);
        loadMore(list);
        waitUntil("finished page 2", () -> done.getItemCount() == 11);
        loadMore(list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        pull(list);
        waitUntil("pulled back to page 1", () -> done.getItemCount() == 10);

        viewWithText(screen.findViewById(R.id.magic_indicator), "已取消").performClick();
        waitUntil("canceled", () -> tabRows(screen, 2).getItemCount() == 2);
        viewWithText(screen.findViewById(R.id.magic_indicator), "异常单").performClick();
        waitUntil("errors", () -> tabRows(screen, 3).getItemCount() == 2);
        assertEquals("异常订单", ((TextView) row(tabList(screen, 3), 0).findViewById(R.id.tv_status)).getText().toString());

        row(tabList(screen, 3), 1).performClick();
        OrderDetailActivity detail = next(screen, OrderDetailActivity.class);
        waitUntil("detail", () -> ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString().startsWith("12001"));
    }

    @Test
    public void job15_orderDetail_pickupThenMapAndOpens() {
        locatedAt(30.2745, 120.1556);
        OrderDetailActivity detail = detail("110001");
        assertEquals("已接单", text(detail, R.id.tv_status));
        detail.findViewById(R.id.btn_opr).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定已经取到货物？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("picked up", () -> "已取货".equals(text(detail, R.id.tv_status)));
        assertEquals(5, backend.order("110001").get("orderStatus").getAsInt());

        detail.findViewById(R.id.btn_opr).performClick();
        assertEquals(CustomMapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("110001", ((PushOrderBean) MyApplication.getScope().getData(CustomMapActivity.KEY_ORDER)).getOrderId());

        idle();
        detail.findViewById(R.id.order_detail_fee).performClick();
        assertEquals(PriceDetail.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.ll_change_order).performClick();
        assertEquals("110001", shadowOf(detail).getNextStartedActivity().getStringExtra("ChangeCodeActivity_ORDER_ID"));
        idle();
        detail.findViewById(R.id.btn_dy).performClick();
        Intent print = shadowOf(detail).getNextStartedActivity();
        assertEquals(Print2Activity.class.getName(), print.getComponent().getClassName());
        assertEquals("110001", print.getStringExtra("orderid"));
    }

    // ---- shared helpers (also used by DeliveryJobsTest and OrderRulesTest)

    static OrderDetailActivity detail(String orderId) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", orderId)).setup().get();
        waitUntil("detail " + orderId, () -> orderId.equals(text(detail, R.id.tv_order_no)));
        return detail;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView tabList(OrderListActivity screen, int tab) {
        Object adapter = field(screen, "adapter");
        List<Fragment> fragments = field(adapter, "fragments");
        return field(fragments.get(tab), "xRecyclerView");
    }

    static RecyclerView.Adapter<?> tabRows(OrderListActivity screen, int tab) {
        Object adapter = field(screen, "adapter");
        List<Fragment> fragments = field(adapter, "fragments");
        return field(fragments.get(tab), "myAdapter");
    }

    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger drawn down the list from its top and lifted. */
    static void pull(RecyclerView list) {
        float down = 100 * list.getResources().getDisplayMetrics().density;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 10 + down, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 10 + down, 0));
    }

    static String hallOrderId(OrderHallctivity hall, int i) {
        List<?> data = field(field(hall, "orderHallAdapter"), "datas");
        return field(data.get(i), "orderId");
    }

    /** Reads a field of the screen (or of anything), walking up the class tree. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The row view at the app adapter's position (no header rows), with the list laid out tall enough. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end and lets the list report the idle scroll state, as a fling to the bottom does. */
    static void loadMore(RecyclerView list) {
        row(list, 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    static String lastSpoken() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Starts the location service as the main screen does, and gives it a fix. */
    static void locatedAt(double lat, double lng) {
        Robolectric.buildService(LocationService.class).create();
        fix(lat, lng);
    }

    static void fix(double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        waitUntil("fix", () -> LocationService.getCurrent() != null);
    }

    /** The screen the given one started last, built and shown. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** What another party (a second driver, the customer) does on the backend. */
    void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 200);
        c.getInputStream().close();
    }
}
