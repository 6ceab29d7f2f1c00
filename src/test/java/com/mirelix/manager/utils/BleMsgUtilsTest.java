package com.mirelix.manager.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleMsgUtilsTest {

    @Test
    public void commandsCarryThePasswordSetLast() {
        BleMsgUtils msg = new BleMsgUtils("313233343536");
        assertEquals("18180D013132333435360100000D0A", msg.getSTART_VEHICLE_Msg());
        msg.setPass("414243444546");
        assertEquals("18180D014142434445460000000D0A", msg.getEND_VEHICLE_Msg());
        assertEquals("18180D0D010000000000000D0A", msg.getFIND_PASS());
    }
}
