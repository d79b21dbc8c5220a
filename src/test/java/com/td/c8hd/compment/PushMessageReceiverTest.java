/*
 * Checks under Robolectric that a push message broadcast with an order JSON in its content extra
 * becomes an action.order broadcast that carries the same JSON under ordervalue.
 */
package com.td.c8hd.compment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: a pushed order message becomes the action.order broadcast MainActivity reads. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void pushedOrderBecomesOrderBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"ret\":\"0\",\"data\":{\"orderId\":\"310001\"}}";
        app.sendBroadcast(new Intent("com.td.c8hd.push.MESSAGE").setPackage("com.td.c8hd")
                .putExtra("messageId", "m1").putExtra("title", "order").putExtra("content", json));
        // Idling the main looper runs the receiver that sendBroadcast queued; without this, no
        // order broadcast would be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is taken because the pushed message itself is also in the
        // list.
        Intent order = sent.get(sent.size() - 1);
        assertEquals("action.order", order.getAction());
        assertEquals(json, order.getStringExtra("ordervalue"));
    }
}
