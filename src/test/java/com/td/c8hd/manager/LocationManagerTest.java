/*
 * Checks that a GPS fix, simulated through Robolectric's shadow of the platform location manager,
 * reaches the LocationManager callback as exactly one successful Result whose Position has the
 * same coordinates. Fine-location permission is granted first and then the manager is started. The
 * fix is then sent and the main looper idled, and the manager is stopped before the collected
 * results are checked.
 */
package com.td.c8hd.manager;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.td.c8hd.model.Position;
import com.td.c8hd.model.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: a location fix given to the platform comes back as a successful Result with its coordinates. */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @Test
    public void platformFixBecomesSuccessfulPosition() {
        Context app = RuntimeEnvironment.getApplication();
        // The grant comes before `start()`, so it is in place when the manager begins listening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final List<Result<Position>> results = new ArrayList<>();
        LocationManager manager = new LocationManager(results::add);
        manager.start();

        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Delivery of the fix is posted to the main looper, so the looper is idled before
        // `stop()`; the assertions compare doubles within 1e-9.
        shadowOf(Looper.getMainLooper()).idle();
        manager.stop();

        // One simulated fix must give exactly one callback.
        assertEquals(1, results.size());
        assertTrue(results.get(0).success());
        assertEquals(30.2741, results.get(0).result().latitude(), 1e-9);
        assertEquals(120.1551, results.get(0).result().longitude(), 1e-9);
    }
}
