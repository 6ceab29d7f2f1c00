package com.mirelix.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.mirelix.manager.persistence.User;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.utils.PersistUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubs.backend.Backend;

/**
 * What the tests share: one backend stand-in for the run (the app's RestClient keeps the first
 * address it reads), a fresh copy of the seed per test, the logged-in manager, and waiting while
 * the app's main looper runs.
 */
public final class TestApp {
    private static Backend backend;

    /** The backend with the example seed, reset for this test; the app points at it. */
    public static Backend backend() {
        return backend(seed());
    }

    public static Backend backend(String seedJson) {
        freshEventBus();
        if (backend == null) {
            backend = Backend.start(0, seedJson);
        } else {
            backend.reset(seedJson);
        }
        Constants.BASE_URI = backend.url();
        return backend;
    }

    /**
     * A main-thread event still queued when the last test's looper was reset would leave
     * EventBus's poster waiting for it for good, and screens left open would still subscribe:
     * each test starts with a new default bus.
     */
    private static void freshEventBus() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String seed() {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the seed's manager as the logged-in user, as the login screen does. */
    public static User loginManager() {
        User user = new User(null, 10001L, "王经理", "13800000001", "10001", "10001");
        PersistUtils.saveCurrentUser(user);
        return user;
    }

    /**
     * Clicks the view and runs the main looper: ButterKnife's click listeners ignore every click
     * until the looper has run the re-enabling they post, in this test and the ones after it.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh GPS fix, as the AMap location client takes them from the simulated location. */
    public static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
