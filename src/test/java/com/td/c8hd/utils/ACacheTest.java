/*
 * Checks under Robolectric that a string stored through one ACache.get(app) call is read back
 * through a separate call, and that after remove a later read gives null.
 */
package com.td.c8hd.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Issue 4: what one ACache puts a later one reads; remove deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void keepsValueAcrossInstancesUntilRemoved() {
        Context app = RuntimeEnvironment.getApplication();
        ACache.get(app).put("username", "13800000001");
        assertEquals("13800000001", ACache.get(app).getAsString("username"));
        ACache.get(app).remove("username");
        // A removed key must read back as null, not as an empty string.
        assertNull(ACache.get(app).getAsString("username"));
    }
}
