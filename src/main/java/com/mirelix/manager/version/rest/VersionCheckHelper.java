/*
 * Asks the app's REST service for the newest Android release through one enum instance, and
 * converts the reply's untyped data into a VersionModule before handing it to the listener.
 */
package com.mirelix.manager.version.rest;

import com.google.gson.Gson;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.UpdateAppBackBean;
import com.mirelix.manager.version.CheckUpdateListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public enum VersionCheckHelper {
    INSTANCE;

    /**
     * Asks getVersion for the Android version; a reply without data gives onSuccess(null).
     */
    public void checkNewVersion(final CheckUpdateListener listener) {
        // The platform name and 2 are sent as they stand; Retrofit answers through success or
        // failure.
        RestClient.getRestService().getVersion("android", 2, new Callback<UpdateAppBackBean>() {
            @Override
            public void success(UpdateAppBackBean result, Response response) {
                Gson gson = RestClient.getGson();
                // Turning data back into a JSON tree lets Gson read it again by VersionModule's
                // field names, whatever generic type it was parsed into first.
                listener.onSuccess(gson.fromJson(gson.toJsonTree(result.getData()), VersionModule.class));
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFail(error);
            }
        });
    }
}
