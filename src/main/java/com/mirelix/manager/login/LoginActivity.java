/*
 * Acts as the launch gate. A stored user skips straight to MainActivity; otherwise a login form
 * posts mobile and password and, on a "0" reply, stores the returned account as the current user
 * before opening the main screen. toMain always finishes this activity, so Back from the main
 * screen does not come back to the login form.
 */
package com.mirelix.manager.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.main.MainActivity;
import com.mirelix.manager.persistence.User;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.request.UserLoginRequest;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. A manager logs in with mobile and password; the user the server returns is stored
 * and the main screen opens. With a stored user the main screen opens at once.
 */
public class LoginActivity extends ActivityBase {
    private EditText mobileTxt;
    private EditText passwordTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means no layout or listeners are set up; the activity
        // only lives long enough to finish.
        if (PersistUtils.getCurrentUser() != null) {
            toMain();
            return;
        }
        setContentView(R.layout.activity_login);
        initToolbar("登录");
        mobileTxt = (EditText) findViewById(R.id.mobile_txt);
        passwordTxt = (EditText) findViewById(R.id.password_txt);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });
        // Opens the reset screen in forgotten-password mode, where the mobile field stays
        // editable.
        findViewById(R.id.forget_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForgetActivity.newIntent(LoginActivity.this, true));
            }
        });
    }

    private void clickLogin() {
        UserLoginRequest request = new UserLoginRequest();
        request.mobile = mobileTxt.getText().toString();
        request.password = passwordTxt.getText().toString();
        // Mobile is checked before password, so with both empty only the mobile field is marked;
        // no format check is applied to the mobile here.
        if (TextUtils.isEmpty(request.mobile)) {
            mobileTxt.setError("请输入手机号");
            mobileTxt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(request.password)) {
            passwordTxt.setError("请输入密码");
            passwordTxt.requestFocus();
            return;
        }
        RestClient.getRestService().userLogin(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                if ("0".equals(restResponse.mErrorCode)) {
                    // The account in the reply carries the ids the session needs.
                    String json = RestClient.getGson().toJson(restResponse.mData);
                    // mData goes through a JSON round trip to become a User; saving it before
                    // toMain means a later launch of this screen takes the stored-user shortcut.
                    PersistUtils.saveCurrentUser(RestClient.getGson().fromJson(json, User.class));
                    toMain();
                } else if ("19".equals(restResponse.mErrorCode) || "1".equals(restResponse.mErrorCode)) {
                    CommonToast.createToast().ToastShow(0, "该手机号未注册!");
                } else if ("20".equals(restResponse.mErrorCode)) {
                    CommonToast.createToast().ToastShow(0, "密码错误!");
                } else {
                    CommonToast.createToast().ToastShow(0, "登录失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                CommonToast.createToast().ToastShow(0, "网络异常，请稍后重试!");
            }
        });
    }

    /**
     * Shared by the stored-user shortcut and a successful login; finishing removes the login
     * screen from the back stack.
     */
    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
