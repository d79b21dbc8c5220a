/*
 * Runs the order screens (order hall, order list tabs, order detail, price detail, image viewer,
 * web page, collection and orders map) under Robolectric against the shared test backend, checking
 * both what they show and what backend.order(...) holds afterwards. setUp starts a fresh app
 * logged in as driver "1", and tearDown stops the backend. Many checks read private fields by name
 * through field(...), such as adapters, fragments, the map's polylines and camera, so renaming
 * those fields in the app breaks these tests. The static helpers at the end are package-visible so
 * other test classes can use them.
 */
package com.td.c8hd.jobs;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.Gson;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.C8WebActivity;
import com.td.c8hd.ui.CollectionActivity;
import com.td.c8hd.ui.CustomMapActivity;
import com.td.c8hd.ui.ImageActivity;
import com.td.c8hd.ui.MapActivity;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.OrderHallctivity;
import com.td.c8hd.ui.OrderListActivity;
import com.td.c8hd.ui.PriceDetail;
import com.td.c8hd.ui.Print2Activity;
import com.td.c8hd.ui.ReciveCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.td.c8hd.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-15 and 19-21 of JOBS.md, run through the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() {
        // Each test starts as driver "1" on a fresh app.
        freshApp();
        loggedInAs("1", "1", "1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void job13_orderHall_pagesAndRobs() throws Exception {
        OrderHallctivity hall = Robolectric.buildActivity(OrderHallctivity.class).setup().get();
        // The hall holds 12 open orders: 10 on page one, 2 on page two, then the end toast.
        RecyclerView.Adapter<?> rows = field(hall, "orderHallAdapter");
        waitUntil("first page", () -> rows.getItemCount() == 10);
        RecyclerView list = hall.findViewById(R.id.order_hall_recycle);
        loadMore(list);
        waitUntil("second page", () -> rows.getItemCount() == 12);
        loadMore(list);
        assertEquals("没有更多数据了", toast());
        pull(list);
        waitUntil("pulled back to page 1", () -> rows.getItemCount() == 10);
        loadMore(list);
        waitUntil("second page again", () -> rows.getItemCount() == 12);

        String first = hallOrderId(hall, 0);
        // Robbing assigns the order to driver 1 with status 4 on the backend; the list then
        // reloads without it and speaks "抢单成功".
        row(list, 0).findViewById(R.id.tv_grabbing).performClick();
        waitUntil("rob", () -> backend.order(first).get("driverId").getAsInt() == 1);
        assertEquals(4, backend.order(first).get("orderStatus").getAsInt());
        waitUntil("reload without it", () -> rows.getItemCount() == 10 && !hallOrderId(hall, 0).equals(first));
        assertEquals("抢单成功", lastSpoken());

        // Another driver takes the order shown first before this driver taps it: refused, and it leaves the list.
        String taken = hallOrderId(hall, 0);
        // Driver "2" takes the order straight through the backend, so the screen still shows it
        // when this driver taps; the refusal speaks "抢单失败", the list reloads without it and the
        // order stays with driver 2.
        post("/driver/api/order/rob.json", "{\"orderId\":\"" + taken + "\",\"driverId\":\"2\"}");
        idle();
        row(list, 0).findViewById(R.id.tv_grabbing).performClick();
        waitUntil("refused", () -> "抢单失败".equals(lastSpoken()));
        waitUntil("reload", () -> rows.getItemCount() == 10 && !hallOrderId(hall, 0).equals(taken));
        assertEquals(2, backend.order(taken).get("driverId").getAsInt());
    }

    @Test
    public void job14_orderList_tabsPagesPullOpen() {
        // The controller is kept so the lifecycle can be driven later in the test.
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.vp_orders);
        RecyclerView.Adapter<?> underway = tab(screen, 0, "myAdapter");
        waitUntil("underway", () -> underway.getItemCount() == 10);
        RecyclerView underwayList = tab(screen, 0, "xRecyclerView");
        // The failed pull must show "请求失败" and clear isRefreshing; the property is set back so
        // later loads reach the backend.
        System.setProperty("c8hd.server", "http://127.0.0.1:9"); // nothing listens there
        pull(underwayList);
        waitUntil("failed pull", () -> "请求失败".equals(toast()));
        assertFalse("a failed pull ends the refresh", field(underwayList, "isRefreshing"));
        System.setProperty("c8hd.server", backend.url());

        // Tabs are chosen by their label text; viewWithText returns the first view that shows it.
        viewWithText(screen.findViewById(R.id.magic_indicator), "已完成").performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView.Adapter<?> done = tab(screen, 1, "myAdapter");
        waitUntil("finished page 1", () -> done.getItemCount() == 10);
        RecyclerView list = tab(screen, 1, "xRecyclerView");
        loadMore(list);
        // The finished tab holds 11 orders, so page two adds one and the next load only toasts the
        // end.
        waitUntil("finished page 2", () -> done.getItemCount() == 11);
        loadMore(list);
        assertEquals("没有更多数据了", toast());
        pull(list);
        waitUntil("pulled back to page 1", () -> done.getItemCount() == 10);
        loadMore(list);
        waitUntil("page 2 again", () -> done.getItemCount() == 11);
        loadMore(list);
        assertEquals("没有更多数据了", toast());
        controller.pause().resume(); // back from another screen: page 1 again, and paging goes on
        // Resuming goes back to page one, and paging must still continue to page two after it.
        waitUntil("page 1 on resume", () -> done.getItemCount() == 10);
        loadMore(list);
        waitUntil("page 2 after resume", () -> done.getItemCount() == 11);

        viewWithText(screen.findViewById(R.id.magic_indicator), "已取消").performClick();
        // The cancelled and error tabs hold 2 orders each; error rows show the status "异常订单".
        waitUntil("canceled", () -> ((RecyclerView.Adapter<?>) tab(screen, 2, "myAdapter")).getItemCount() == 2);
        viewWithText(screen.findViewById(R.id.magic_indicator), "异常单").performClick();
        waitUntil("errors", () -> ((RecyclerView.Adapter<?>) tab(screen, 3, "myAdapter")).getItemCount() == 2);
        RecyclerView errors = tab(screen, 3, "xRecyclerView");
        assertEquals("异常订单", ((TextView) row(errors, 0).findViewById(R.id.tv_status)).getText().toString());
        row(errors, 1).performClick();
        OrderDetailActivity detail = next(screen, OrderDetailActivity.class);
        waitUntil("detail", () -> text(detail, R.id.tv_order_no).startsWith("12001"));
        // Back on the list it reloads; left before the answers come, they find the views gone.
        viewWithText(screen.findViewById(R.id.magic_indicator), "进行中").performClick();
        // settle lets the reload begin, then the screen is torn down before its answers arrive;
        // the last settle delivers them after destroy, and the test passes only if that raises
        // nothing.
        settle();
        controller.pause().resume().pause().stop().destroy();
        settle();
    }

    @Test
    public void job15_orderDetail_pickupThenMapAndOpens() {
        // A location fix is in place before the detail screen opens.
        locatedAt(30.2745, 120.1556);
        OrderDetailActivity detail = detail("110001");
        assertEquals("已接单", text(detail, R.id.tv_status));
        // On an accepted order the button asks to confirm pickup; confirming moves the backend to
        // status 5 and the screen to "已取货".
        detail.findViewById(R.id.btn_opr).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定已经取到货物？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("picked up", () -> "已取货".equals(text(detail, R.id.tv_status)));
        assertEquals(5, backend.order("110001").get("orderStatus").getAsInt());

        // After pickup the same button opens CustomMapActivity, passing the order through the
        // application scope under KEY_ORDER, not the intent.
        detail.findViewById(R.id.btn_opr).performClick();
        assertEquals(CustomMapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("110001", ((PushOrderBean) MyApplication.getScope().getData(CustomMapActivity.KEY_ORDER)).getOrderId());

        idle();
        // The fee opens PriceDetail, change-order passes the id as ChangeCodeActivity_ORDER_ID,
        // and print passes it as "orderid" to Print2Activity.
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

    @Test
    public void job19_priceDetail_imageView_webPage() {
        OrderDetailActivity detail = detail("110004");
        detail.findViewById(R.id.order_detail_fee).performClick();
        PriceDetail prices = next(detail, PriceDetail.class);
        // Order 110004 totals 52.0 over 12.0 km with 8 price lines; line index 5 is the start fee
        // of 20.0.
        waitUntil("prices", () -> "52.0".equals(text(prices, R.id.tv_total_price)));
        assertEquals("(总里程：12.0公里）", text(prices, R.id.tv_distance));
        ViewGroup lines = prices.findViewById(R.id.ll_price_container);
        assertEquals(8, lines.getChildCount());
        assertEquals("起步费用：", ((TextView) lines.getChildAt(5).findViewById(R.id.tv_price_name)).getText().toString());
        assertEquals("20.0", ((TextView) lines.getChildAt(5).findViewById(R.id.tv_price_value)).getText().toString());

        OrderDetailActivity withImage = detail("110005");
        withImage.findViewById(R.id.iv_image4).performClick();
        ImageActivity image = next(withImage, ImageActivity.class);
        assertEquals("图片查看", text(image, R.id.iv_title));
        ImageView picture = image.findViewById(R.id.yinsi_image2);
        waitTicking("image loaded", () -> picture.getDrawable() != null);
        // A one-finger drag from (10,10) to (60,40) must move the image by (50,30).
        touch(picture, MotionEvent.ACTION_DOWN, 10, 10);
        touch(picture, MotionEvent.ACTION_MOVE, 60, 40);
        touch(picture, MotionEvent.ACTION_UP, 60, 40);
        float[] m = new float[9];
        picture.getImageMatrix().getValues(m);
        assertEquals(50f, m[Matrix.MTRANS_X], 0.01);
        assertEquals(30f, m[Matrix.MTRANS_Y], 0.01);
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        // The action carries pointer index 1 in its index bits, so a second finger goes down at
        // (200,100) beside the first.
        touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The fingers' distance grows from 100 (100 to 200) to 200 (50 to 250), so the image must
        // scale by 2.
        touch(picture, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        picture.getImageMatrix().getValues(m);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.01);

        String page = backend.url() + "/files/notice.html";
        // The web screen takes its page from the KEY_URL extra and loads it unchanged.
        C8WebActivity web = Robolectric.buildActivity(C8WebActivity.class,
                new Intent().putExtra(C8WebActivity.KEY_URL, page)).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void job20_collection_confirmedThenReceiveCode() {
        // CollectionActivity reads its order from the application scope, built here from the
        // backend's JSON.
        MyApplication.getScope().putData(CollectionActivity.KEY_ORDER, order("110005"));
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Order 110005 has 80.0 to collect, and the confirmed panel stays hidden until collection
        // is confirmed.
        assertEquals("80.0", text(collection, R.id.tv_daishou_price));
        assertEquals(View.GONE, collection.findViewById(R.id.ll_ensure_confirm).getVisibility());
        ImageView qr = collection.findViewById(R.id.iv_qr_code);
        waitTicking("payment QR image", () -> qr.getDrawable() != null
                && collection.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        collection.findViewById(R.id.btn_daishou_confirm).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定收货方已付款给发货方？ 确定之后，无法修改！", shadowOf(sure).getMessage().toString());
        // Confirming writes collectionTime on the backend, then opens ReciveCodeActivity with the
        // order id.
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("confirmed", () -> backend.order("110005").has("collectionTime"));
        Intent receive = started(collection);
        assertEquals(ReciveCodeActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("110005", receive.getStringExtra(ReciveCodeActivity.BUDLE_KEY_ORDER_ID));
    }

    @Test
    public void job21_ordersMap_plansDrawn() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        simulateFix(30.2745, 120.1556);
        AMap aMap = field(map, "aMap");
        // The drop-off plan shows 14 markers, 13 numbered stops plus one more, and a single route
        // line.
        waitUntil("drop-off plan", () -> aMap.getMapScreenMarkers().size() == 14);
        for (int i = 1; i <= 13; i++) assertTrue("numbered stop " + i, markerTitles(aMap).contains(i + "号订单:"));
        assertEquals(1, ((List<?>) field(aMap, "polylines")).size());

        // bt_start keeps the drop-off plan: the same 14 markers and still one line.
        map.findViewById(R.id.bt_start).performClick();
        assertEquals(14, aMap.getMapScreenMarkers().size());
        assertTrue(markerTitles(aMap).contains("1号订单:"));
        assertEquals(1, ((List<?>) field(aMap, "polylines")).size());
        idle();
        // bt_all plans pick-up and drop-off, 27 markers; the line replaces the earlier one rather
        // than adding to it.
        map.findViewById(R.id.bt_all).performClick();
        assertEquals("pick-up and drop-off of 13 orders, and the car", 27, aMap.getMapScreenMarkers().size());
        assertEquals(1, ((List<?>) field(aMap, "polylines")).size());
        List<LatLng> route = routeShown(aMap);
        assertEquals("the driver and 26 stops", 27, route.size());
        // Each stop must be no farther from the point before it than any stop still left, measured
        // with MapActivity.getDistance: a nearest-next order.
        for (int i = 1; i < route.size(); i++) {
            LatLng from = route.get(i - 1);
            for (LatLng later : route.subList(i, route.size())) {
                assertTrue("stop " + i + " is the nearest left", MapActivity.getDistance(from.latitude, from.longitude,
                        route.get(i).latitude, route.get(i).longitude) <= MapActivity.getDistance(from.latitude,
                        from.longitude, later.latitude, later.longitude));
            }
        }
        idle();
        // Pressing bt_all again redraws the same plan without adding markers or points.
        map.findViewById(R.id.bt_all).performClick();
        assertEquals("the same plan again", 27, aMap.getMapScreenMarkers().size());
        assertEquals(27, routeShown(aMap).size());

        // A driver more than 100 km from every stop gets the plans too.
        simulateFix(31.2304, 121.4737);
        // The map is built after the far fix, so its first plan starts from there.
        MapActivity far = Robolectric.buildActivity(MapActivity.class).setup().get();
        AMap farMap = field(far, "aMap");
        waitUntil("drop-off plan from afar", () -> farMap.getMapScreenMarkers().size() == 14);
    }

    @Test
    public void job21_ordersMap_fitsTheRoute_andLeavingStopsLocating() {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Opening the map registers location listeners; leaving it before any fix must remove them
        // all, back to the starting count.
        int before = shadowOf(locations).getLocationUpdateListeners().size();
        ActivityController<MapActivity> left = Robolectric.buildActivity(MapActivity.class).setup();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().size() > before);
        left.pause().stop().destroy();
        assertEquals("no fix came before the driver left", before, shadowOf(locations).getLocationUpdateListeners().size());

        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        simulateFix(30.2745, 120.1556);
        AMap aMap = field(map, "aMap");
        waitUntil("drop-off plan", () -> aMap.getMapScreenMarkers().size() == 14);
        // 0 stands for the plan shown on opening, without a click; for each plan every route point
        // must lie inside the camera bounds.
        for (int plan : new int[]{0, R.id.bt_start, R.id.bt_all}) {
            if (plan != 0) {
                idle();
                map.findViewById(plan).performClick();
            }
            LatLngBounds shown = field(field(aMap, "camera"), "bounds");
            List<LatLng> route = routeShown(aMap);
            for (int i = 0; i < route.size(); i++) {
                LatLng p = route.get(i);
                assertTrue("point " + i + " in view", p.latitude >= shown.southwest.latitude && p.latitude <= shown.northeast.latitude
                        && p.longitude >= shown.southwest.longitude && p.longitude <= shown.northeast.longitude);
            }
        }
    }

    // ---- helpers (also used by DeliveryJobsTest and OrderRulesTest)

    static OrderDetailActivity detail(String orderId) {
        // Returns only once tv_order_no shows the requested id, so callers see the loaded order.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", orderId)).setup().get();
        waitUntil("detail " + orderId, () -> orderId.equals(text(detail, R.id.tv_order_no)));
        return detail;
    }

    /** The tab's list ("xRecyclerView") or its rows ("myAdapter"). */
    static <T> T tab(OrderListActivity screen, int tab, String part) {
        // Reaches the pager adapter's fragment list by field name; part names a field in that
        // fragment, and the caller's type decides T.
        List<Fragment> fragments = field(field(screen, "adapter"), "fragments");
        return field(fragments.get(tab), part);
    }

    static View viewWithText(View root, String text) {
        // Searches depth-first in child order and returns the first TextView with that exact text,
        // or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static PushOrderBean order(String orderId) {
        // Maps the backend's order JSON onto PushOrderBean through Gson, so its keys must match
        // the bean's fields.
        return new Gson().fromJson(backend.order(orderId), PushOrderBean.class);
    }

    /** The points of the one line drawn: the driver, then the stops in visiting order. */
    static List<LatLng> routeShown(AMap aMap) {
        // Reads only the first polyline; the tests above check that exactly one is drawn.
        List<Polyline> lines = field(aMap, "polylines");
        return field(field(lines.get(0), "options"), "points");
    }

    static List<String> markerTitles(AMap aMap) {
        List<String> titles = new ArrayList<>();
        // Titles come from each marker's options, in the map's marker order.
        for (Marker marker : aMap.getMapScreenMarkers()) titles.add(field(field(marker, "options"), "title"));
        return titles;
    }

    static void touch(View v, int action, float... xy) {
        // xy holds x,y pairs, one per pointer; a trailing odd value is dropped by the integer
        // division. For example, four values make two pointers with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, device, edge flags, source and flags are 0 and precisions 1, so only
        // the action and coordinates matter.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static String hallOrderId(OrderHallctivity hall, int i) {
        // Reads orderId from the i-th item of the hall adapter's data list.
        List<?> data = field(field(hall, "orderHallAdapter"), "datas");
        return field(data.get(i), "orderId");
    }

    /** Starts the location service as the main screen does, and gives it a fix. */
    static void locatedAt(double lat, double lng) {
        // The service is only created, not started, and the fix is sent after it exists; the wait
        // ends once it reports a current location.
        Robolectric.buildService(LocationService.class).create();
        simulateFix(lat, lng);
        waitUntil("fix", () -> LocationService.getCurrent() != null);
    }
}
