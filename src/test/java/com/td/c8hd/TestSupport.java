package com.td.c8hd;

import android.os.Looper;

import c8hd.backend.Backend;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waits for work on OkHttp's threads while running what they post to the (paused) main looper. */
public class TestSupport {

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

    /** What a successful login leaves behind (ui/LoginActivity), for jobs that start after it. */
    public static void loggedInAs(String driverId, String cityId, String driverType) {
        MyApplication.driverId = driverId;
        MyApplication.cityId = cityId;
        MyApplication.driverType = driverType;
    }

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
}
