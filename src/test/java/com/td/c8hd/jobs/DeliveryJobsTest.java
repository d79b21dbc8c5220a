/*
 * Drives the delivery screens end to end under Robolectric against the test backend. It covers
 * county billing with collection and goods photos, the map screen's pickup and multi-stop walk,
 * and delivery confirmation with code, photos and signature. The helpers at the end feed photos
 * in: grantCamera answers the permission request, photoTaken returns a camera bitmap, and picked
 * writes a real PNG into MediaStore and returns its URI. Tests check both the screen's reaction
 * (toast, button text, next screen) and the order as the backend kept it. One test lowers the SDK
 * level around a single click and restores it in finally; another points c8hd.server at a failing
 * scripted server.
 */
package com.td.c8hd.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.CustomMapActivity;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.QMActivity;
import com.td.c8hd.ui.ReceiveEndActivity;
import com.td.c8hd.ui.ReciveCodeActivity;
import com.td.c8hd.ui.UpOrderDetailActivity;
import com.td.c8hd.widget.MultiaddressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static com.td.c8hd.TestSupport.*;
import static com.td.c8hd.jobs.OrderJobsTest.detail;
import static com.td.c8hd.jobs.OrderJobsTest.locatedAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-18 of JOBS.md: county billing, map and navigation, delivery confirmation. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    @Before
    public void setUp() {
        freshApp(); // the camera is not granted yet: the first photo asks for it
        loggedInAs("1", "1", "1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void job16_countyBilling_keptByServer() throws Exception {
        // A location fix is set before the order detail screen opens.
        locatedAt(30.2745, 120.1556);
        OrderDetailActivity detail = detail("110006");
        // The right-hand action of the order detail opens the billing screen for the same order.
        detail.findViewById(R.id.detail_tv_right).performClick();
        UpOrderDetailActivity billing = next(detail, UpOrderDetailActivity.class);
        // The order number appearing marks the billing screen's load from the backend as done.
        waitUntil("billing loaded", () -> "110006".equals(text(billing, R.id.update_order_no)));
        assertEquals("已接单", text(billing, R.id.update_order_status));
        // The typed price of 80 reappears in the pay QR title, and the collection of 120 reappears
        // in the order's daishouPrice.
        type(billing, R.id.updata_order_wares_name, "家具");
        type(billing, R.id.updata_order_number, "2");
        type(billing, R.id.update_order_money, "80");
        type(billing, R.id.updata_order_collection_ed, "120");

        // The collection photo, the first photo taken: the camera permission is asked for, then the camera opens.
        billing.findViewById(R.id.updata_order_collection_img).performClick();
        popupButton(billing, R.id.item_popupwindows_camera).performClick();
        // Granting happens between the popup tap and the camera result, since the camera opens
        // only after permission is given. Request code 2 marks the collection slot.
        grantCamera(billing);
        photoTaken(billing, 2);
        waitUntil("collection photo kept", () -> "代收照片上传成功".equals(toast()));
        JsonObject order = backend.order("110006");
        // Uploading the collection photo already sent the collection amount, so the order holds
        // 120 and isCollection 2 before billing is submitted.
        assertEquals(120.0, order.get("daishouPrice").getAsDouble(), 0);
        assertEquals(2, order.get("isCollection").getAsInt());
        assertTrue(order.get("daishouImage").getAsString().startsWith(backend.url() + "/c8crm/android"));

        // The goods photo from the gallery.
        billing.findViewById(R.id.updata_order_wares_img).performClick();
        popupButton(billing, R.id.item_popupwindows_Photo).performClick();
        // The gallery pick answers request code 3, the goods slot.
        picked(billing, 3);
        // The wait casts goodImg to String and calls isEmpty, so it relies on that field holding a
        // non-null string from the start.
        waitUntil("goods photo uploaded", () -> !((String) field(billing, "goodImg")).isEmpty());

        billing.findViewById(R.id.btn_create_qm).performClick();
        waitUntil("pay QR", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The pay dialog title shows the typed price 80 as 80.0, and the backend records a payment
        // of 80 for the order.
        assertEquals("支付80.0元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(80.0, backend.state().getAsJsonObject("payments").getAsJsonObject("110006").get("price").getAsDouble(), 0);

        // Submitting finishes the screen and starts the next one with the order id. The order
        // moves to status 10 with the typed goods fields.
        billing.findViewById(R.id.btn_update).performClick();
        waitUntil("billed", () -> billing.isFinishing());
        assertEquals("开单成功", toast());
        assertEquals("110006", shadowOf(billing).getNextStartedActivity().getStringExtra("orderid"));
        order = backend.order("110006");
        assertEquals(10, order.get("orderStatus").getAsInt());
        assertEquals("家具", order.get("goodsName").getAsString());
        assertEquals(2, order.get("number").getAsInt());
        assertEquals(80.0, order.get("orderPrice").getAsDouble(), 0);
    }

    /**
     * Before Android 6 no permission is asked: the camera opens at once. A photo that cannot be saved is told, also
     * before any location fix.
     */
    @Test
    public void job16_countyBilling_oldAndroidCamera_photoNotSaved() throws Exception {
        // Built straight from an intent carrying the order id, with no location fix set.
        UpOrderDetailActivity billing = Robolectric.buildActivity(UpOrderDetailActivity.class,
                new Intent().putExtra("orderid", "110006")).setup().get();
        waitUntil("billing loaded", () -> "110006".equals(text(billing, R.id.update_order_no)));
        billing.findViewById(R.id.updata_order_collection_img).performClick();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to 22 only for the camera tap, so the screen takes its pre-Android-6
        // path. The finally block restores the real level for everything after.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            popupButton(billing, R.id.item_popupwindows_camera).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A file stands where the photo folder should be: the photo cannot be written.
        File photos = new File(billing.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photos");
        File[] old = photos.listFiles();
        // Files already in the photo folder are deleted first, so the folder itself can be deleted
        // and replaced by a plain file.
        for (int i = 0; old != null && i < old.length; i++) assertTrue(old[i].delete());
        assertTrue(!photos.exists() || photos.delete());
        assertTrue(photos.createNewFile());
        // photoTaken also checks that a capture request with code 2 was started, which shows the
        // camera opened without a permission step.
        photoTaken(billing, 2);
        assertEquals("图片保存出错", toast());
    }

    @Test
    public void job17_map_walksFromPickupToArrival() {
        locatedAt(30.2745, 120.1556);
        CustomMapActivity map = openMap("110001");
        Button opr = map.findViewById(R.id.btn_opr);
        assertEquals("前往取货", opr.getText().toString());
        assertEquals("sender, receiver and car", 3, markers(map));
        // With no map app installed, the external navigation button only shows a toast.
        tap(map.findViewById(R.id.ll_nav_by_extra));
        assertEquals("没有找到支持的地图应用", toast());

        // The button walks the order through 前往取货, 已取到货物, 前往送货, 到达送货点 and 货物已送达, then opens the
        // receive-code screen. The first three changes are awaited; the last two are checked at
        // once.
        tap(opr);
        waitUntil("route to pick-up", () -> "已取到货物".equals(opr.getText().toString()));
        // The first spoken text gives the whole route, 0.1 km from this fix. The last one
        // announces that navigation has started.
        assertTrue(spoken().get(0).startsWith("全程 0.1公里，预计时间"));
        waitUntil("navigation text spoken", () -> spoken().get(spoken().size() - 1).startsWith("开始导航，距离目的地"));

        // Once a package with that name is installed, the same button hands off to that app with
        // the destination coordinates in the URI.
        mapAppInstalled();
        tap(map.findViewById(R.id.ll_nav_by_extra));
        Intent handoff = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", handoff.getPackage());
        assertTrue(handoff.getData().toString().contains("&dlat=30.2741&dlon=120.1551"));

        tap(opr);
        waitUntil("picked up", () -> "前往送货".equals(opr.getText().toString()));
        // Picking up the goods moves the order to status 5 on the backend.
        assertEquals(5, backend.order("110001").get("orderStatus").getAsInt());
        tap(opr);
        waitUntil("route to drop-off", () -> "到达送货点".equals(opr.getText().toString()));
        tap(opr);
        assertEquals("货物已送达", opr.getText().toString());
        tap(opr);
        // The last tap passes the order id to the receive-code screen under its key and finishes
        // the map.
        assertEquals("110001", shadowOf(map).getNextStartedActivity().getStringExtra(ReciveCodeActivity.BUDLE_KEY_ORDER_ID));
        assertTrue(map.isFinishing());
    }

    @Test
    public void job17_map_multiDropStopsOneByOne() {
        locatedAt(30.2745, 120.1556);
        CustomMapActivity map = openMap("110010");
        Button opr = map.findViewById(R.id.btn_opr);
        // A multi-stop order starts at 前往送货, with the first stop not yet served shown as the
        // target.
        assertEquals("前往送货", opr.getText().toString());
        assertEquals("sender, three stops and car", 5, markers(map));
        assertEquals("the first stop still to serve", "示例市南湖路6号", text(map, R.id.tv_target_address));

        tap(opr);
        // Tapping lists the stops in a dialog, and choosing index 1 starts the route to that stop.
        chooseStop(1);
        waitUntil("route to stop 502", () -> "前往下一个送货点".equals(opr.getText().toString()));
        assertEquals("示例市南湖路6号", text(map, R.id.tv_target_address));
        tap(opr);
        // Serving stop 1 sets its multipointStatus to 1 on the backend, while stop 2 still has
        // status 2.
        waitUntil("stop 502 done", () -> stopStatus("110010", 1) == 1);
        assertEquals(2, stopStatus("110010", 2));
        chooseStop(2);
        // The wait casts naving to Boolean, so it relies on that field never being null.
        waitUntil("route to stop 503", () -> (Boolean) field(map, "naving"));
        assertEquals("示例市西园路22号", text(map, R.id.tv_target_address));
        tap(opr);
        waitUntil("all stops done", () -> "货物已送达".equals(opr.getText().toString()));
        // After the last stop, the button reads 货物已送达 and stop 2 also has status 1.
        assertEquals(1, stopStatus("110010", 2));
        tap(opr);
        assertEquals(ReciveCodeActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job18_deliveryConfirmation_codePhotosSignatureDone() throws Exception {
        // A different fix from the one used for billing, set before order 110005 opens.
        locatedAt(30.2856, 120.1702);
        OrderDetailActivity detail = detail("110005");
        detail.findViewById(R.id.btn_opr).performClick();
        ReciveCodeActivity receive = next(detail, ReciveCodeActivity.class);
        // The collection button becoming visible is taken as the sign that the order loaded with
        // money to collect.
        waitUntil("collection to take", () -> receive.findViewById(R.id.btn_daishou).getVisibility() == View.VISIBLE);

        receive.findViewById(R.id.btn_get_code).performClick();
        waitUntil("code sent", () -> "获取短信验证码成功，请注意查收短信".equals(toast()));
        // A second request right after a successful one is refused at once.
        receive.findViewById(R.id.btn_get_code).performClick();
        assertEquals("获取验证码太频繁", toast());
        // The code is read from the backend's receiveCodes, so the test can mistype it now and
        // type it right later.
        String code = backend.state().getAsJsonObject("receiveCodes").get("110005").getAsString();
        type(receive, R.id.et_varify_code, code + "9"); // mistyped: one digit too many

        // Confirm asks for the missing photos in order: the delivery photo first, then the
        // collection one.
        tap(receive.findViewById(R.id.btn_confirm));
        assertEquals("请拍照上传送货图片", toast());
        tap(receive.findViewById(R.id.btn_photo));
        popupButton(receive, R.id.item_popupwindows_Photo).performClick();
        picked(receive, 2);
        waitUntil("delivery photo uploaded", () -> field(receive, "fileurl") != null);
        tap(receive.findViewById(R.id.btn_confirm));
        assertEquals("请上传货款照片", toast());

        // The collection receipt with the camera, used here for the first time.
        tap(receive.findViewById(R.id.btn_daishou));
        popupButton(receive, R.id.item_popupwindows_camera).performClick();
        grantCamera(receive);
        photoTaken(receive, 3);
        waitUntil("receipt uploaded", () -> field(receive, "daishouurl") != null);
        // The receipt thumbnail is shown once its upload URL is kept.
        assertEquals(View.VISIBLE, receive.findViewById(R.id.daishouimg).getVisibility());

        tap(receive.findViewById(R.id.btn_qm));
        // The signature screen is built from the intent the receive screen started for a result.
        Intent toSign = shadowOf(receive).getNextStartedActivityForResult().intent;
        QMActivity sign = Robolectric.buildActivity(QMActivity.class, toSign).setup().get();
        View canvas = sign.findViewById(R.id.CustomSignatureView_MainActivity_Canvas);
        // A down, move, up sequence draws one stroke from (10,10) to (80,60), so there is
        // something to save.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 60, 0));
        sign.findViewById(R.id.btn_Save).performClick();
        waitUntil("signature uploaded", sign::isFinishing);
        // Saving uploads the stroke and finishes with result code 1001 and the file URL under url.
        assertEquals(1001, shadowOf(sign).getResultCode());
        String signature = shadowOf(sign).getResultIntent().getStringExtra("url");
        assertTrue(signature.startsWith(backend.url() + "/files/"));
        // The two screens were built separately, so the result is handed to the receive screen by
        // hand with the same intent and code.
        shadowOf(receive).receiveResult(toSign, 1001, shadowOf(sign).getResultIntent());
        assertEquals("已签名,再次签名将被覆盖", ((Button) receive.findViewById(R.id.btn_qm)).getText().toString());

        // The typed code goes to the server, which refuses a wrong one; the collection is already done.
        tap(receive.findViewById(R.id.btn_confirm));
        // The wrong code is refused by the server: the screen stays open and the order does not
        // reach status 7.
        waitUntil("wrong code refused", () -> "提交失败".equals(toast()));
        assertFalse(receive.isFinishing());
        assertEquals(1, backend.order("110005").get("collectionStatus").getAsInt());
        assertFalse(7 == backend.order("110005").get("orderStatus").getAsInt());
        // With the right code, the order reaches status 7 and keeps the signature, delivery photo
        // and receipt URLs.
        type(receive, R.id.et_varify_code, code);
        tap(receive.findViewById(R.id.btn_confirm));
        waitUntil("delivered", receive::isFinishing);
        JsonObject order = backend.order("110005");
        assertEquals(7, order.get("orderStatus").getAsInt());
        assertEquals("the signature kept with the order", signature, order.get("signImage").getAsString());
        assertEquals(1, order.get("collectionStatus").getAsInt());
        assertTrue(order.get("sucessImage").getAsString().startsWith(backend.url() + "/c8crm/android"));
        assertTrue(order.get("daishouSucessImage").getAsString().startsWith(backend.url() + "/c8crm/android"));

        ReceiveEndActivity end = next(receive, ReceiveEndActivity.class);
        // The underway list is set to null before finishing, so the loop below throws unless
        // finishing fills it again. The delivered order must not be in it.
        OrderManager.get().underwayOrders = null;
        end.findViewById(R.id.btn_finish).performClick();
        waitUntil("back home", end::isFinishing);
        Intent home = shadowOf(end).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only CLEAR_TOP is required; other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        for (PushOrderBean o : OrderManager.get().underwayOrders) assertFalse("110005".equals(o.getOrderId()));
    }

    /** The signature upload answered with a server error: not shown as uploaded, no URL handed back. */
    @Test
    public void job18_signatureUploadFails_notTakenAsUploaded() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // read returns -1 at the end of the body, which ends the loop.
            while (ex.getRequestBody().read(new byte[8192]) >= 0) {
                // the whole upload is taken before the answer
            }
            byte[] bytes = "Internal Server Error".getBytes(StandardCharsets.UTF_8);
            // A 500 with a plain-text body rather than JSON.
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("c8hd.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            QMActivity sign = Robolectric.buildActivity(QMActivity.class).setup().get();
            View canvas = sign.findViewById(R.id.CustomSignatureView_MainActivity_Canvas);
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 60, 0));
            sign.findViewById(R.id.btn_Save).performClick();
            // Waits for either toast, so a wrong success is caught by the next assertion rather
            // than by a timeout.
            waitUntil("upload answered", () -> "上传失败".equals(toast()) || "上传成功".equals(toast()));
            assertEquals("上传失败", toast());
            assertFalse(sign.isFinishing());
            // No result intent means no URL was handed back.
            assertEquals(null, shadowOf(sign).getResultIntent());
        } finally {
            server.stop(0);
        }
    }

    // ---- helpers

    /** A row of the home list tapped: the order goes to the map in app scope. */
    static CustomMapActivity openMap(String orderId) {
        PushOrderBean row = new PushOrderBean();
        row.setOrderId(orderId);
        // The row is placed in app scope before the activity is built, so it is there when setup()
        // creates the map screen.
        MyApplication.getScope().putData(CustomMapActivity.KEY_ORDER, row);
        CustomMapActivity map = Robolectric.buildActivity(CustomMapActivity.class).setup().get();
        // The map counts as loaded when its aMap field is set and the action button has its first
        // label.
        waitUntil("map loaded", () -> field(map, "aMap") != null && !text(map, R.id.btn_opr).isEmpty());
        return map;
    }

    static int markers(CustomMapActivity map) {
        // Counts the markers the map reports on screen, read through the private aMap field.
        return ((AMap) field(map, "aMap")).getMapScreenMarkers().size();
    }

    static int stopStatus(String orderId, int index) {
        // index is the stop's position in the order's multipoint array. The status is read from
        // the backend, not from the screen.
        return backend.order(orderId).getAsJsonArray("multipoint").get(index).getAsJsonObject().get("multipointStatus").getAsInt();
    }

    static void chooseStop(int index) {
        // Waits until the latest dialog is a showing MultiaddressDialog, then taps the navigation
        // button in the row at index.
        waitUntil("the stops listed", () -> ShadowDialog.getLatestDialog() instanceof MultiaddressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView stops = dialog.findViewById(R.id.multiaddressDialog_recycle);
        row(stops, index).findViewById(R.id.multiaddressDialog_adapter_navigation).performClick();
    }

    static void mapAppInstalled() {
        // A PackageInfo carrying only the package name is installed in the shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Android asks the driver; the driver allows the camera. */
    static void grantCamera(Activity screen) {
        // The screen's first requested permission must be the camera. After grant(), the result
        // callback is called by hand with the request code the screen used.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The camera app returns its small picture in the "data" extra. */
    static void photoTaken(Activity screen, int requestCode) {
        // The next started activity must be the capture request for the given code. The result
        // carries a 40x30 bitmap under data.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("the slot the photo is for", requestCode, camera.requestCode);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** The gallery returns the URI of a picture it holds; the screen looks up its file, a real small PNG. */
    static void picked(Activity screen, int requestCode) throws Exception {
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, gallery.requestCode);
        // A picture is inserted into MediaStore and its DATA path read back, so the PNG is written
        // at the file the screen will look up from the URI.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (Cursor c = screen.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // Parent folders are made first because they may not exist yet. ImageIO then writes a
            // 40x30 RGB PNG there.
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        // The gallery result carries only the URI, as a picker would.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
