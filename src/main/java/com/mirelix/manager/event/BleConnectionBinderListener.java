/*
 * Callback interface that hands a BlueService.BtBinder to its implementer.
 */
package com.mirelix.manager.event;

import com.mirelix.manager.ownerrent.BlueTooth.BlueService;

public interface BleConnectionBinderListener {
    void getBinder(BlueService.BtBinder btBinder);
}
