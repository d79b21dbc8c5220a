/*
 * Drives the wallet, withdrawal-record, message-list and push-service screens under Robolectric
 * against the shared test backend, and checks what each screen shows against backend.state().
 * setUp gives every test a fresh app logged in as driver "1", and tearDown stops the backend so
 * the next test starts clean. Screens answer after the action, so every check on loaded data waits
 * with waitUntil instead of asserting at once. rows and footer read the XRecyclerView adapter and
 * its footer row, pick drives the latest date picker, and appIds and cashOf filter backend arrays
 * so the screen can be compared with what the backend holds.
 */
package com.td.c8hd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;
import com.td.c8hd.compment.PushIntentService;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.ui.C8WebActivity;
import com.td.c8hd.ui.CapitalDetailActivity;
import com.td.c8hd.ui.DriverAmtInfo;
import com.td.c8hd.ui.LoginActivity;
import com.td.c8hd.ui.MsgDetailActivity;
import com.td.c8hd.ui.MsgsListActivity;
import com.td.c8hd.ui.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.td.c8hd.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-29: wallet, cash records, messages, new message push. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndMessageJobsTest {

    @Before
    public void setUp() {
        // Every test here runs as driver "1" unless it calls loggedInAs again, as pagingEnds does
        // to reach driver "2".
        freshApp();
        loggedInAs("1", "1", "1");
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the backend is stopped either way.
        backend.stop();
    }

    /** Job 26: month and day income, records paged, both pickers reload, a record opens its order. */
    @Test
    public void wallet() {
        DriverAmtInfo wallet = Robolectric.buildActivity(DriverAmtInfo.class).setup().get();
        XRecyclerView list = wallet.findViewById(R.id.driver_money_recycle);
        LocalDate today = LocalDate.now();
        // %<tm reuses the same argument, so this gives the year, a dash and the zero-padded month,
        // the key bills() is asked with for the month's records.
        String month = String.format("%tY-%<tm", today);
        // The screen opens on today's records, so the first load is done once the row count equals
        // today's bills in the backend.
        waitUntil("today", () -> rows(list) == bills(today.toString()).size());
        // Totals are compared as sum(...) + "", so the screen must show exactly the string form of
        // the summed value.
        assertEquals(sum(bills(month)) + "", text(wallet, R.id.driver_money_mounthmoney));
        assertEquals(sum(bills(today.toString())) + "", text(wallet, R.id.driver_money_daymoney));
        // The first record's driver_amt_num must come back as the "orderid" extra of the started
        // OrderDetailActivity.
        row(list, 0).performClick();
        Intent order = shadowOf(wallet).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(text(row(list, 0), R.id.driver_amt_num), order.getStringExtra("orderid"));

        wallet.findViewById(R.id.driver_money_btnmounth).performClick();
        pick(today);
        // The label is not zero-padded: month value 3 shows as "-3", unlike the padded key held in
        // month.
        assertEquals(today.getYear() + "-" + today.getMonthValue(), text(wallet, R.id.driver_money_date));
        // In month view the first page holds 10 rows and the day income is reset to "0.0".
        waitUntil("month", () -> rows(list) == 10 && "0.0".equals(text(wallet, R.id.driver_money_daymoney)));
        loadMore(list);
        waitUntil("page 2", () -> rows(list) == bills(month).size());
        // Once all of the month's records are shown, a further load only toasts the end.
        loadMore(list);
        assertEquals("没有更多数据了", toast());
        pull(list); // the same month refreshed pages again
        waitUntil("month refreshed", () -> rows(list) == 10);
        loadMore(list);
        waitUntil("page 2 again", () -> rows(list) == bills(month).size());

        // The 3rd of the previous month holds a single record, order 120010, per the checks below.
        LocalDate day = today.minusMonths(1).withDayOfMonth(3);
        wallet.findViewById(R.id.driver_money_btnday).performClick();
        pick(day);
        waitUntil("day", () -> rows(list) == 1 && text(row(list, 0), R.id.driver_amt_num).equals("120010"));
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-3", text(wallet, R.id.driver_money_date));
        // Picking a day also sets the month total to that day's month: 87.0 there against 28.0 for
        // the day itself.
        assertEquals("87.0", text(wallet, R.id.driver_money_mounthmoney));
        assertEquals("28.0", text(wallet, R.id.driver_money_daymoney));
    }

    /** Job 27: withdrawal records with status and times, then the end of the records. */
    @Test
    public void cashRecords() {
        CapitalDetailActivity cash = Robolectric.buildActivity(CapitalDetailActivity.class).setup().get();
        XRecyclerView list = cash.findViewById(R.id.rv_content);
        // Driver "1" has four withdrawal records, all on the first page.
        waitUntil("records", () -> rows(list) == 4);
        // Status text, then the amount prefixed with ￥ and shown with one decimal, in the
        // backend's order.
        String[][] shown = {{"审核中", "￥100.0"}, {"审核通过", "￥200.0"}, {"已打款", "￥300.0"}, {"已打款", "￥150.0"}};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i][0], text(row(list, i), R.id.tv_type));
            assertEquals(shown[i][1], text(row(list, i), R.id.tv_number));
        }
        // cashOf keeps backend order, so index 2 is the third row shown; its three times must
        // appear unchanged.
        JsonObject paid = cashOf("1").get(2).getAsJsonObject();
        assertEquals(paid.get("createTime").getAsString(), text(row(list, 2), R.id.tv_time));
        assertEquals(paid.get("auditTime").getAsString(), text(row(list, 2), R.id.tv_time2));
        assertEquals(paid.get("payTime").getAsString(), text(row(list, 2), R.id.tv_time3));
        // With only four records, loading more gives the end toast and adds no row.
        loadMore(list);
        waitUntil("end", () -> "没有更多数据了".equals(toast()));
        assertEquals(4, rows(list));
    }

    /** Job 28: the list paged, long press deletes, a tap marks read and opens by type. */
    @Test
    public void messages() {
        MsgsListActivity msgs = Robolectric.buildActivity(MsgsListActivity.class).setup().get();
        XRecyclerView list = msgs.findViewById(R.id.rv_content);
        // Messages come 20 to a page; with 22 in all, page two adds 2 and the footer shows the end
        // text.
        waitUntil("page 1", () -> rows(list) == 20);
        loadMore(list);
        waitUntil("page 2", () -> rows(list) == 22);
        assertEquals("活动说明", text(row(list, 21), R.id.tv_title));
        assertEquals("没有更多消息了", footer(list));
        // A pull drops back to page one, and paging must then work again from there.
        pull(list);
        waitUntil("pulled back to page 1", () -> rows(list) == 20);
        loadMore(list);
        waitUntil("page 2 again", () -> rows(list) == 22);
        assertEquals("活动说明", text(row(list, 21), R.id.tv_title));

        // A long press asks for confirmation; the positive button deletes the message on the
        // backend and removes its row.
        row(list, 1).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该通知吗", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the list and the backend's message array must shrink before the row shift is
        // checked.
        waitUntil("deleted", () -> rows(list) == 21 && backend.state().getAsJsonArray("messages").size() == 23);
        // After deleting row 1, the former row 2 moves up into its place.
        assertEquals("平台公告", text(row(list, 1), R.id.tv_title));

        // Row 0 is unread until tapped; it is an order message, so it opens OrderDetailActivity
        // for 110001 and hides iv_new.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_new).getVisibility());
        row(list, 0).performClick();
        Intent order = started(msgs);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("110001", order.getStringExtra("orderid"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_new).getVisibility());

        row(list, 1).performClick();
        Intent web = started(msgs);
        assertEquals(C8WebActivity.class.getName(), web.getComponent().getClassName());
        // The extra's key is not named here, so the check searches the extras' string form for the
        // notice URL.
        assertTrue(web.getExtras().toString().contains(backend.url() + "/files/notice.html"));

        // Row 3 is a text message; its intent builds the detail screen, and recreate checks title
        // and content survive a configuration change.
        row(list, 3).performClick();
        Intent text = started(msgs);
        assertEquals(MsgDetailActivity.class.getName(), text.getComponent().getClassName());
        ActivityController<MsgDetailActivity> shown = Robolectric.buildActivity(MsgDetailActivity.class, text).setup();
        Activity detail = shown.get();
        assertEquals("奖励到账", text(detail, R.id.tv_msg_title));
        assertEquals("本周奖励已到账。", text(detail, R.id.tv_msg_conent));
        Activity rotated = shown.recreate().get();
        assertEquals("奖励到账", text(rotated, R.id.tv_msg_title));
        assertEquals("本周奖励已到账。", text(rotated, R.id.tv_msg_conent));
    }

    /** Job 29: a pushed id becomes a notification opening the message list and a toast; the client id goes up after login. */
    @Test
    public void newMessagePush() {
        // Logging out first makes the push and the later client id arrive while no user is set.
        UserManager.get().setUser(null);
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("action", "payload")
                .putExtra("payload", "2").putExtra("taskid", "t").putExtra("messageid", "m").putExtra("payloadid", "p"))
                .create().startCommand(0, 1);
        waitUntil("toast", () -> "系统通知".equals(toast()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("系统通知", shadowOf(n).getContentTitle().toString());
        assertEquals("请注意行车安全。", shadowOf(n).getContentText().toString());
        // The notification's PendingIntent keeps the Intent it was made from, and that Intent is
        // used to open the message list.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MsgsListActivity.class.getName(), open.getComponent().getClassName());
        MsgsListActivity msgs = Robolectric.buildActivity(MsgsListActivity.class, open).setup().get();
        waitUntil("list", () -> rows(msgs.findViewById(R.id.rv_content)) == 20);

        // A client id received while logged out is not sent: the count stays 0 until a login
        // uploads it once.
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("action", "clientid")
                .putExtra("clientid", "cid-1")).create().startCommand(0, 1);
        assertEquals(0, appIds("cid-1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInOn(login, "13800000001", "123456");
        waitUntil("uploaded", () -> appIds("cid-1") == 1);
        // Once logged in, a new client id is sent without waiting for another login.
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("action", "clientid")
                .putExtra("clientid", "cid-2")).create().startCommand(0, 1);
        waitUntil("uploaded at once", () -> appIds("cid-2") == 1);
    }

    /** Paging ends: a second page of withdrawals loads, then the end; a single page of messages ends at once. */
    @Test
    public void pagingEnds() {
        // Driver "2" has 21 withdrawals, paged 20 and 1, and only 2 messages.
        loggedInAs("2", "1", "1");
        CapitalDetailActivity cash = Robolectric.buildActivity(CapitalDetailActivity.class).setup().get();
        XRecyclerView records = cash.findViewById(R.id.rv_content);
        waitUntil("page 1", () -> rows(records) == 20);
        loadMore(records);
        waitUntil("page 2", () -> rows(records) == 21);
        // A record not yet audited or paid shows empty strings for those times.
        assertEquals("no audit time yet", "", text(row(records, 0), R.id.tv_time2));
        assertEquals("not paid yet", "", text(row(records, 0), R.id.tv_time3));
        loadMore(records);
        waitUntil("end", () -> "没有更多数据了".equals(toast()));
        assertEquals(21, rows(records));

        MsgsListActivity msgs = Robolectric.buildActivity(MsgsListActivity.class).setup().get();
        XRecyclerView list = msgs.findViewById(R.id.rv_content);
        waitUntil("messages", () -> rows(list) == 2);
        loadMore(list);
        // A single page of messages ends at the first load-more, with the footer text and no new
        // rows.
        waitUntil("no more", () -> "没有更多消息了".equals(footer(list)));
        assertEquals(2, rows(list));
    }

    /**
     * Counts every occurrence, so a client id sent twice would show as 2, not 1.
     */
    private int appIds(String id) {
        int n = 0;
        for (JsonElement e : backend.state().getAsJsonArray("appIds")) {
            if (id.equals(e.getAsString())) n++;
        }
        return n;
    }

    /**
     * Compares driverId as a string and keeps the backend's order.
     */
    private JsonArray cashOf(String driverId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : backend.state().getAsJsonArray("cash")) {
            if (driverId.equals(e.getAsJsonObject().get("driverId").getAsString())) out.add(e);
        }
        return out;
    }

    /** Sets the shown date picker to the day and confirms. */
    private static void pick(LocalDate day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog closes so the reload it starts is under way before the caller
        // checks.
        waitUntil("picked", () -> !dialog.isShowing());
    }

    static String footer(RecyclerView list) {
        // rows excludes the footer, so index rows(list) is the footer row; its first child holds
        // the footer text.
        return ((TextView) ((ViewGroup) row(list, rows(list))).getChildAt(0)).getText().toString();
    }

    /** The app's rows (the list adds one footer row). */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }
}
