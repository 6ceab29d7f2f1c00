package com.mirelix.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.persistence.User;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.utils.PersistUtils;
import com.mirelix.manager.utils.RxBleUtils;
import com.mirelix.manager.utils.SessionUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.Backend;
import stubs.ble.Controller;

/**
 * What the Bluetooth tests share: the backend stand-in (one per JVM, reset to the seed for each
 * test), manager 10001 logged in, the phone's Bluetooth on and the seed's vehicles in the air.
 */
public final class BleHost {
    public static Backend backend;
    public final Application app = RuntimeEnvironment.getApplication();
    public final Controller sita1 = new Controller("SITA0001", "1234", "C4:00:00:00:00:01");
    public final Controller sita2 = new Controller("SITA0002", "5678", "C4:00:00:00:00:02");
    public final Controller sita3 = new Controller("SITA0003", "2468", "C4:00:00:00:00:03");
    public final Controller sita4 = new Controller("SITA0004", "1357", "C4:00:00:00:00:04");

    public BleHost() throws Exception {
        String seed = Files.readString(Path.of("stubs/backend/seed.json"));
        if (backend == null) {
            backend = Backend.start(0, seed);
            Constants.BASE_URI = backend.url();
        } else {
            backend.reset(seed);
        }
        RxBleUtils.disConnectBle();
        BaseValue.BtIsConnection = false;
        BaseValue.nowDevice = null;
        BaseValue.nowPass = null;
        PersistUtils.saveCurrentUser(new User(null, 10001L, "王经理", "13800000001", null, null));
        SessionUtils.login();
        Controller.prepareHost(app);
        for (Controller c : new Controller[]{sita1, sita2, sita3, sita4}) c.install(app);
    }

    public void stop() {
        RxBleUtils.disConnectBle();
        for (Controller c : new Controller[]{sita1, sita2, sita3, sita4}) c.stop();
    }

    /** Runs the main looper (its clock moves 10 ms a turn) while the radio and RxAndroidBle threads work. */
    public static void pumpUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(2); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
