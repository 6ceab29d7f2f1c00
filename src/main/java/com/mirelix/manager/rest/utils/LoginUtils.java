/*
 * Registers a user by mobile number: it builds a UserRegisterRequest, sends it asynchronously
 * through the REST service, and reports the result to a callback. The caller gets nothing back
 * directly. The callback runs once, with the parsed Account on success or null otherwise.
 */
package com.mirelix.manager.rest.utils;

import com.mirelix.manager.ErrorCode;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.request.UserRegisterRequest;
import com.mirelix.manager.support.Constants;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginUtils {

    /**
     * Receives the registered Account, or null on a transport or HTTP failure or a non-zero
     * error code.
     */
    public interface UserRegisterCallback {
        void onUserRegistered(Account account);
    }

    /**
     * The method returns right away. The result arrives later through callback, on whatever thread
     * the REST client uses for callbacks.
     */
    public static void userRegister(String mobile, String password, String checkCode, final UserRegisterCallback callback) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.mobile = mobile; // 手机号
        request.password = password; // 密码
        // The checkCode argument is sent under the request field smsCode.
        request.smsCode = checkCode;
        request.registerType = Constants.REGISTER_TYPE; // 注册类别 2=手机
        request.userType = Constants.USER_TYPE; // 0：普通用户

        // The anonymous Callback captures callback, so callback must stay usable until the reply
        // arrives.
        RestClient.getRestService().userRegister(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Only the error code "0" carries an account; any other code gives null.
                if (restResponse.mErrorCode.equals(ErrorCode.SUCCESS)) {
                    // This writes mData back to JSON and parses it again as Account, so the
                    // account is rebuilt from whatever structure Gson gave mData.
                    String str = RestClient.getGson().toJson(restResponse.mData);
                    Account account = RestClient.getGson().fromJson(str, Account.class);
                    callback.onUserRegistered(account);
                } else {
                    callback.onUserRegistered(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The error detail is dropped. The caller gets the same null as for a rejected
                // registration and cannot tell the two apart.
                callback.onUserRegistered(null);
            }
        });

    }

}
