/*
 * Drives the account screens end to end under Robolectric against the shared test backend. It
 * covers splash routing with and without a saved login, login checks, the privacy page, password
 * reset, settings, the profile photo upload and submit, and the QR code. Tests move from a screen
 * to the activity it started with next(...) or started(...), and build that activity in turn.
 * Gallery.path and the c8hd.server system property are process-wide, so a test sets them before
 * the screen that reads them acts. Two tests replace the server with a scripted local HttpServer
 * whose answers they change during the test.
 */
package com.td.c8hd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.ui.AboutActivity;
import com.td.c8hd.ui.LoginActivity;
import com.td.c8hd.ui.QRCodeActivity;
import com.td.c8hd.ui.ResetPasswordActivity;
import com.td.c8hd.ui.SettingActivity;
import com.td.c8hd.ui.SplashActivity;
import com.td.c8hd.ui.UpUserInfoActivity;
import com.td.c8hd.ui.YingSiActivity;
import com.td.c8hd.utils.ACache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import static com.td.c8hd.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-7 of JOBS.md: start, log in, privacy policy, reset password, settings, profile, QR code. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        freshApp();
    }

    @After
    public void tearDown() {
        // The backend is stopped after every test, failed ones included, because @After runs
        // whatever the outcome.
        backend.stop();
    }

    /** The view shows an image Picasso loaded (its drawable class is Picasso's). */
    static boolean picassoShows(ImageView view) {
        // The drawable class is matched by simple name. A view with no drawable yet gives false,
        // so the check can be polled while a load is pending.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    // ---- job 1

    @Test
    public void startOpensLoginWithoutSavedLoginAndMainWithIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 2900 ms and then 100 ms brackets the splash delay. Nothing has started at 2900
        // ms, and the login screen has started by 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());

        // With a username and password saved in ACache, the splash is expected to log in by
        // itself, load the user from mine.json and open the main screen after the same 3 s.
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("username", "13800000001");
        cache.put("password", "123456");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("mine.json", () -> UserManager.get().getUser() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(splash, MainActivity.class);
        assertEquals("1", MyApplication.driverId);
        assertEquals("13800000001", text(main, R.id.tv_phone));
    }

    /** mine.json answered by a scripted server: 401 opens the login screen, 500 the retry dialog, whose 重试 goes on. */
    @Test
    public void startWhenMineFails() throws Exception {
        // The handler lambda reads the status from a one-element array, so the test can change it
        // later (401, then 500, then 200). A plain local variable would have to be effectively
        // final.
        int[] mineCode = {401};
        // Port 0 asks the system for a free port, which is read back below with getAddress(). A
        // backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean mine = ex.getRequestURI().getPath().endsWith("mine.json");
            // Only paths ending in mine.json get the scripted status. Every other request gets 200
            // with an id, driverType and cityId body, so the login call itself succeeds. For
            // example, with mineCode at 401, login is answered 200 and mine.json is answered 401.
            int code = mine ? mineCode[0] : 200;
            String body = mine ? "{\"ret\":\"0\",\"data\":{\"driverId\":\"1\",\"phone\":\"13800000001\"}}"
                    : "{\"ret\":\"0\",\"data\":{\"id\":1,\"driverType\":1,\"cityId\":1}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the response has a fixed length and is not
            // chunked.
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The property is set before any splash is built, so the splash screens below are expected
        // to send their requests to this server.
        System.setProperty("c8hd.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ACache cache = ACache.get(RuntimeEnvironment.getApplication());
            cache.put("username", "13800000001");
            cache.put("password", "123456");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitTicking("401", () -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());

            // A 500 from mine.json is expected to bring up the retry dialog instead of the login
            // screen.
            mineCode[0] = 500;
            SplashActivity splash2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil("retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("从服务器获取数据失败，是否重试?", shadowOf(retry).getMessage().toString());
            // The status is switched to 200 before the positive button is pressed, so the retried
            // mine.json call succeeds and the splash goes on to the main screen.
            mineCode[0] = 200;
            retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitTicking("main", () -> shadowOf(splash2).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), started(splash2).getComponent().getClassName());
        } finally {
            // stop(0) closes the server without waiting for exchanges in progress. It also runs
            // when an assertion above fails.
            server.stop(0);
        }
    }

    // ---- job 2

    @Test
    public void logInWithWrongThenRightPassword() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(splash, LoginActivity.class);
        // A wrong password gets the 密码错误 toast and starts no screen. Only the password is retyped
        // afterwards; the phone number stays in its field.
        logInOn(login, "13800000001", "999999");
        waitUntil("wrong password", () -> "密码错误".equals(toast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.tv_password, "123456");
        click(login, R.id.btn_login);
        MainActivity main = next(login, MainActivity.class);
        // The right password opens the main screen, finishes the login screen and fills the
        // MyApplication ids.
        assertTrue(login.isFinishing());
        assertEquals("1", MyApplication.driverId);
        assertEquals("1", MyApplication.cityId);
        assertEquals("1", MyApplication.driverType);
        assertEquals("13800000001", text(main, R.id.tv_phone));
        // The credentials are saved in ACache under username and password, the same keys the
        // splash test seeds to log in by itself.
        ACache cache = ACache.get(main);
        assertEquals("13800000001", cache.getAsString("username"));
        assertEquals("123456", cache.getAsString("password"));
    }

    @Test
    public void loginChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_phone, "13800000001");
        type(login, R.id.tv_password, "123456");
        // The privacy box starts unchecked, so valid input is still refused until it is ticked.
        click(login, R.id.btn_login);
        assertEquals("请阅读并同意隐私政策", toast());
        ((CheckBox) login.findViewById(R.id.btn_change_yonghucb)).setChecked(true);
        // Each row breaks exactly one rule and names the toast it should raise: an empty phone, a
        // 10-digit phone, an empty password, a 5-character password, and a password containing a
        // space.
        String[][] cases = {
                {"", "123456", "手机号不能为空"},
                {"1380000000", "123456", "不是有有效的手机号"},
                {"13800000001", "", "密码不能为空"},
                {"13800000001", "12345", "密码长度不能小于6"},
                {"13800000001", "123 456", "密码不能包含特殊符号"},
        };
        for (String[] c : cases) {
            type(login, R.id.tv_phone, c[0]);
            type(login, R.id.tv_password, c[1]);
            click(login, R.id.btn_login);
            assertEquals(c[2], toast());
        }
        // None of the refused attempts may start a screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    // ---- job 3

    @Test
    public void privacyPolicyOpensAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_change_yonghu);
        YingSiActivity policy = next(login, YingSiActivity.class);
        assertEquals("隐私政策", text(policy, R.id.iv_title));
        ImageView image = policy.findViewById(R.id.yinsi_image2);
        // The image must come from the R.drawable.yinsi resource, which is checked through the
        // shadow drawable's source resource id.
        assertEquals(R.drawable.yinsi, shadowOf(image.getDrawable()).getCreatedFromResId());
        click(policy, R.id.iv_back);
        assertTrue(policy.isFinishing());
    }

    // ---- job 4

    static EditText input(Activity a, int row) {
        // Each form row is a container holding a field with the shared id et_input. The row is
        // looked up first, then the field inside it.
        return (EditText) a.findViewById(row).findViewById(R.id.et_input);
    }

    static Button codeButton(Activity a) {
        // The code button sits inside the verification row ly_varify.
        return (Button) a.findViewById(R.id.ly_varify).findViewById(R.id.btn_get_vcode);
    }

    @Test
    public void resetPasswordThenTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_change_pw);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        input(reset, R.id.ly_phone).setText("13800000002");
        codeButton(reset).performClick();
        // Waits until the backend holds a code for the number and the button shows the countdown.
        // The pattern matches 获取验证码(50s) through 获取验证码(59s), so the count has started but has not
        // run far.
        waitTicking("code and counter", () -> backend.smsCode("13800000002") != null
                && codeButton(reset).getText().toString().matches("获取验证码\\(5\\ds\\)"));
        // The code is read back from the backend, so the reset uses exactly the code that was
        // issued.
        input(reset, R.id.ly_varify).setText(backend.smsCode("13800000002"));
        input(reset, R.id.ly_password).setText("abc123");
        input(reset, R.id.ly_password2).setText("abc123");
        // Both password fields must mask their input.
        assertTrue(input(reset, R.id.ly_password).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(input(reset, R.id.ly_password2).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(reset, R.id.btn_reset_pw);
        Intent next = started(reset);
        // The flags must equal NEW_TASK | CLEAR_TASK exactly, so the started screen replaces the
        // whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(reset.isFinishing());
        // The backend must now hold the new password for driver 2.
        assertEquals("abc123", backend.driver("2").get("password").getAsString());

        // The login screen is built from the intent the reset screen started.
        LoginActivity again = open(LoginActivity.class, next);
        // A password other than the new one is refused. The new one then logs in as driver 2.
        logInOn(again, "13800000002", "654321");
        waitUntil("old password refused", () -> "密码错误".equals(toast()));
        type(again, R.id.tv_password, "abc123");
        click(again, R.id.btn_login);
        next(again, MainActivity.class);
        assertEquals("2", MyApplication.driverId);
    }

    @Test
    public void resetPasswordChecks() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // A 7-digit phone is refused before any code is requested.
        input(reset, R.id.ly_phone).setText("1380000");
        codeButton(reset).performClick();
        assertEquals("不是有有效的手机号", toast());
        // Here too each row breaks one rule: passwords that differ, a short phone, a 5-character
        // password, and an empty code.
        String[][] cases = {
                {"13800000001", "123456", "1234567", "111111", "两次输入密码不一致"},
                {"1380000", "123456", "123456", "111111", "不是有有效的手机号"},
                {"13800000001", "12345", "12345", "111111", "密码长度不能小于6"},
                {"13800000001", "123456", "123456", "", "验证码不能为空"},
        };
        for (String[] c : cases) {
            input(reset, R.id.ly_phone).setText(c[0]);
            input(reset, R.id.ly_password).setText(c[1]);
            input(reset, R.id.ly_password2).setText(c[2]);
            input(reset, R.id.ly_varify).setText(c[3]);
            click(reset, R.id.btn_reset_pw);
            assertEquals(c[4], toast());
        }
        // A well-formed code passes the local checks and reaches the server, which refuses it.
        input(reset, R.id.ly_varify).setText("000000");
        click(reset, R.id.btn_reset_pw);
        waitUntil("server refuses the code", () -> "验证码错误".equals(toast()));
        codeButton(reset).performClick();
        waitUntil("code", () -> backend.smsCode("13800000001") != null);
        // A second request right after a code was issued is refused at once, with no wait needed.
        codeButton(reset).performClick();
        assertEquals("获取验证码太频繁", toast());
        // None of the attempts changed driver 1's password on the backend.
        assertEquals("123456", backend.driver("1").get("password").getAsString());
    }

    // ---- job 5

    @Test
    public void settingsChangePasswordAboutAndLogOut() {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.ll_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        // Each settings row is tapped in turn on the same settings screen.
        click(settings, R.id.tv_change_pw);
        next(settings, ResetPasswordActivity.class);
        click(settings, R.id.tv_about);
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        // Logging out starts the login screen with flags that replace the task, and finishes
        // settings.
        click(settings, R.id.tv_logout);
        Intent next = started(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(settings.isFinishing());
        // A fresh splash reaching login after 3 s shows that no saved login remains. With one
        // saved, it would open the main screen as in job 1.
        SplashActivity restart = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), started(restart).getComponent().getClassName());
    }

    // ---- job 6

    /** Answers the gallery's query for the picked image's file path (MediaStore DATA column). */
    public static class Gallery extends ContentProvider {
        /**
         * The file path the provider returns, set by the test before each pick. A null value makes
         * the lookup yield a null path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The row holds one value, so the query must ask for exactly one column. MatrixCursor
            // rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no URI, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Image bytes written to the file that gallery picks point at.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Taps a photo slot, then 相册 (gallery) or 拍照 (camera) in the popup, and answers the screen's request. */
    private static void pick(UpUserInfoActivity a, int slot, boolean camera, Intent result) throws Exception {
        click(a, slot);
        popupButton(a, camera ? R.id.item_popupwindows_camera : R.id.item_popupwindows_Photo).performClick();
        // The screen must have started a request for a result: image capture with code 1 for the
        // camera, or ACTION_PICK with code 2 for the gallery.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(camera ? "android.media.action.IMAGE_CAPTURE" : Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(camera ? 1 : 2, request.requestCode);
        // The result is delivered as RESULT_OK with the given intent, as the camera or gallery app
        // would return it.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private static String cached(String key) {
        // Reads a value from the app's ACache, where the screen keeps each uploaded photo's path.
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString(key);
    }

    @Test
    public void profilePhotosUploadedAndSubmitted() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(image.toPath(), PNG);
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));

        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.ll_upinfo);
        UpUserInfoActivity info = next(main, UpUserInfoActivity.class);

        Gallery.path = null; // a pick whose path the gallery does not give: nothing is uploaded, the screen stays
        pick(info, R.id.addimg1, false, picked);
        // Nothing is cached under img1path, and the screen is still open.
        assertNull(cached("img1path"));
        assertTrue(!info.isFinishing());

        Gallery.path = image.getPath();
        // The upload answers with an error status and no body: a failed upload, nothing kept.
        waitUntil("nothing uploading", () -> info.getSupportFragmentManager().getFragments().isEmpty());
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // A length of -1 sends no body, so the client sees only the 502 status.
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        down.start();
        System.setProperty("c8hd.server", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            pick(info, R.id.carnumimg, false, picked);
            waitUntil("upload failed", () -> "上传失败，请再次选择".equals(toast()));
        } finally {
            down.stop(0);
            // Put back to the backend so the uploads below succeed.
            System.setProperty("c8hd.server", backend.url());
        }
        assertNull(cached("usercarpath"));
        waitUntil("failed upload dialog closed", () -> info.getSupportFragmentManager().getFragments().isEmpty());

        // Parallel arrays: the upload for slots[i] is kept under keys[i].
        String[] keys = {"img1path", "img2path", "userinfopath", "usercarpath"};
        int[] slots = {R.id.addimg1, R.id.addimg2, R.id.userimg, R.id.carnumimg};
        for (int i = 0; i < 4; i++) {
            // Slot 1 (addimg2) is filled from the camera with an 8x8 bitmap in the data extra. The
            // others use the gallery pick, whose file the test expects to show at width 1.
            Intent result = i == 1 ? new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) : picked;
            pick(info, slots[i], i == 1, result);
            String key = keys[i];
            Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(slots[i])).getDrawable()).getBitmap();
            assertEquals(i == 1 ? 8 : 1, shown.getWidth()); // the picked image, in the tapped slot
            waitUntil(key, () -> cached(key) != null);
            for (int j = 0; j < 4; j++) {
                // Exactly the slots filled so far have a cached path. For example, after i = 1,
                // img1path and img2path are set and userinfopath and usercarpath are not. The
                // failed carnumimg upload earlier left usercarpath unset, which keeps this true
                // until i = 3.
                assertEquals(keys[j], j <= i, cached(keys[j]) != null);
            }
            waitUntil("upload dialog closed", () -> info.getSupportFragmentManager().getFragments().isEmpty());
        }
        type(info, R.id.et_inputname, "张三");
        type(info, R.id.et_cardnum, "110101199001011234");
        type(info, R.id.et_carnum, "示B12345");
        // With the three text fields filled, btn_reset submits the form.
        click(info, R.id.btn_reset);
        waitUntil("submitted", info::isFinishing);
        assertEquals("提交成功", toast());
        // For each photo, the backend keeps the same URL the screen cached. fields[i] is the
        // server's name for keys[i].
        JsonObject kept = backend.driver("1");
        assertEquals("张三", kept.get("name").getAsString());
        assertEquals("110101199001011234", kept.get("idNum").getAsString());
        assertEquals("示B12345", kept.get("plateNum").getAsString());
        String[] fields = {"positive", "back", "photo", "carPhoto"};
        for (int i = 0; i < 4; i++) {
            assertEquals(cached(keys[i]), kept.get(fields[i]).getAsString());
            // Uploaded photos are served under the backend's /files/ path.
            assertTrue(kept.get(fields[i]).getAsString().startsWith(backend.url() + "/files/"));
        }

        // A new screen instance fills its fields from what was submitted and loads each photo from
        // its URL.
        UpUserInfoActivity reopened = Robolectric.buildActivity(UpUserInfoActivity.class).setup().get();
        assertEquals("张三", text(reopened, R.id.et_inputname));
        assertEquals("110101199001011234", text(reopened, R.id.et_cardnum));
        assertEquals("示B12345", text(reopened, R.id.et_carnum));
        for (int slot : slots) {
            ImageView view = reopened.findViewById(slot);
            // Each slot must end up showing a Picasso-loaded image. The slot id in the label tells
            // which one stalled.
            waitTicking("photo " + slot, () -> picassoShows(view));
        }
        click(reopened, R.id.btn_reset); // the photos uploaded before count: no new upload needed
        waitUntil("submitted again", reopened::isFinishing);
    }

    // ---- job 7

    @Test
    public void myQrCodeShowsTheServersImage() {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.ll_qrcode);
        QRCodeActivity qr = next(main, QRCodeActivity.class);
        ImageView image = qr.findViewById(R.id.iv_qrcode);
        // The QR image is loaded through Picasso, and the backend must have produced a file named
        // qr-1.png.
        waitTicking("qr image", () -> picassoShows(image));
        assertTrue(backend.state().get("files").toString().contains("qr-1.png"));
    }
}
