/*
 * Callback that receives a version check's parsed data, or its failure.
 */
package com.mirelix.manager.version;

import com.mirelix.manager.version.rest.VersionModule;

public interface CheckUpdateListener {
    void onSuccess(VersionModule vm);
    void onFail(Throwable throwable);
}
