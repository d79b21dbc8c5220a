package com.td.c8hd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.td.c8hd.manager.MapTTSController;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.ui.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import c8hd.backend.Backend;
import okhttp3.Dispatcher;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the tests (a fresh app against a fresh backend) and the small helpers they drive the screens with. */
public class TestSupport {

    /** The backend freshApp started for the running test (its @After stops it). */
    public static Backend backend;

    /** Starts the backend replacement from stubs/ on a free port, with a fresh seed, and points the app at it. */
    public static Backend startBackend() {
        try {
            Backend backend = Backend.start(0);
            System.setProperty("c8hd.server", backend.url());
            return backend;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The app as after a fresh process start, against a fresh backend: no one logged in; the statics an earlier test
     * leaves behind reset; what CheckPermissionsActivity asks for granted; storage mounted; Picasso's provider created
     * (Android creates the manifest's providers at start, Robolectric does not).
     */
    public static Backend freshApp() {
        backend = startBackend();
        // ButterKnife's debouncer is one static flag, set again by a post to the tapped view; a tap whose view never
        // got to run that post (in an earlier test) would drop every later tap of the JVM.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TTSManager.destory(); // the speech engine of an earlier test's application
        MapTTSController.ttsManager = null; // and the navigation voice queue it fed
        loggedInAs(null, null, null);
        UserManager.get().setUser(null);
        UserManager.get().setData(null); // ends a load of today's figures an earlier test left waiting
        OrderManager.get().underwayOrders = null;
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PicassoProvider.class);
        return backend;
    }

    /** What a successful login leaves behind (ui/LoginActivity), for jobs that start after it. */
    public static void loggedInAs(String driverId, String cityId, String driverType) {
        MyApplication.driverId = driverId;
        MyApplication.cityId = cityId;
        MyApplication.driverType = driverType;
    }

    /** What the user allows when asked. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    // ---- waiting

    /** Waits for work on OkHttp's threads while running what they post to the (paused) main looper. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Like waitUntil, with the app's clock moving (delayed work: Picasso's batches, status polling, counters). */
    public static void waitTicking(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until no request runs or waits any more and what the answers posted has run. */
    public static void settle() {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitUntil("requests done", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
            idle();
        } while (d.runningCallsCount() + d.queuedCallsCount() > 0);
    }

    // ---- screens

    /** A tap; idling lets ButterKnife's debouncer accept the next one. */
    public static void tap(View v) {
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent started(Activity a) {
        waitUntil("a started screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen the intent names, built and shown. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the given one starts, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(cls, started(from));
    }

    public static void logInOn(LoginActivity login, String phone, String password) {
        ((CheckBox) login.findViewById(R.id.btn_change_yonghucb)).setChecked(true);
        type(login, R.id.tv_phone, phone);
        type(login, R.id.tv_password, password);
        click(login, R.id.btn_login);
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    public static MainActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInOn(login, phone, password);
        return next(login, MainActivity.class);
    }

    /** A button of the photo popup (camera or gallery) the screen shows. */
    public static View popupButton(Activity a, int id) {
        PopupWindow pop = field(a, "pop");
        return pop.getContentView().findViewById(id);
    }

    /** Reads a field of the screen (or of anything), walking up the class tree. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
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

    // ---- lists

    /** The row view at the adapter position, with the list laid out tall enough for all rows. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows the end of the list and lets it report the idle scroll state, as a fling to the bottom does. */
    public static void loadMore(RecyclerView list) {
        row(list, 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A finger drawn slowly down the list from its top (no fling) and lifted. */
    public static void pull(RecyclerView list) {
        float distance = 80 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }

    // ---- device, speech, push, other parties

    /** What the speech engine said last, or null. */
    public static String lastSpoken() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Everything the speech engine said. */
    public static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** A push message as the push channel hands it to the app's receiver. */
    public static void push(String title, String content) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.td.c8hd.push.MESSAGE").setPackage("com.td.c8hd")
                .putExtra("messageId", "m-" + title).putExtra("title", title).putExtra("content", content));
        idle();
    }

    /** A location fix of the platform's GPS. */
    public static void simulateFix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
    }

    /** Driver 1's bills the backend keeps whose time starts with the prefix (a day or a month). */
    public static List<JsonObject> bills(String prefix) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.state().getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("driverId").getAsInt() == 1 && b.get("createTime").getAsString().startsWith(prefix)) found.add(b);
        }
        return found;
    }

    public static double sum(List<JsonObject> bills) {
        double s = 0;
        for (JsonObject b : bills) s += b.get("billAmount").getAsDouble();
        return s;
    }

    /** What another party (a second driver, the customer) does on the backend. */
    public static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
