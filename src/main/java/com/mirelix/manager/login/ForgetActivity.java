/*
 * Drives a two-step password reset. The check-code button validates the mobile, asks the server to
 * send an SMS code and locks itself for a minute; submit then sends mobile, code and new password
 * in one request. The forget extra only decides the title and whether the mobile field is
 * prefilled from the stored user and locked, and both modes use the same calls and server codes.
 * Outcomes are shown as toasts, and only a successful reset closes the screen.
 */
package com.mirelix.manager.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.request.UserResetPasswordRequest;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sets a new password with an SMS check code: a forgotten one from the login screen, or a change
 * while logged in, where the mobile is the user's own.
 */
public class ForgetActivity extends ActivityBase {
    private static final String EXTRA_FORGET = "forget";
    private EditText mobileTxt;
    private EditText checkCodeTxt;
    private EditText passwordTxt;
    private Button sendCheckCode;

    public static Intent newIntent(Context context, boolean forget) {
        return new Intent(context, ForgetActivity.class).putExtra(EXTRA_FORGET, forget);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // A missing extra counts as true, so only newIntent(..., false) gives the logged-in change
        // mode.
        boolean forget = getIntent().getBooleanExtra(EXTRA_FORGET, true);
        initToolbar(forget ? "忘记密码" : "修改密码");
        mobileTxt = (EditText) findViewById(R.id.mobile_txt);
        checkCodeTxt = (EditText) findViewById(R.id.check_code);
        passwordTxt = (EditText) findViewById(R.id.password_txt);
        sendCheckCode = (Button) findViewById(R.id.send_check_code_btn);
        // Change mode needs a stored user, since getCurrentUser() is dereferenced here.
        if (!forget) {
            mobileTxt.setText(PersistUtils.getCurrentUser().getMobile());
            mobileTxt.setEnabled(false);
        }
        sendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSendCheckCode();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubmit();
            }
        });
    }

    private void clickSendCheckCode() {
        String mobile = mobileTxt.getText().toString();
        // Only length and first character are checked: any entry of 11 or more characters starting
        // with "1" passes, so letters or extra digits are not caught here.
        if (mobile.length() < 11 || !mobile.startsWith("1")) {
            mobileTxt.setError("请输入正确的手机号");
            mobileTxt.requestFocus();
            return;
        }
        // Success is silent and only a failed request shows a toast; the countdown below starts
        // whatever the request's outcome.
        RestClient.getRestService().getCheckCode(mobile, 2, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                CommonToast.createToast().ToastShow(2, getString(R.string.error_check_code_get));
            }
        });
        // Sixty one-second ticks keep the button disabled, and the label shows whole seconds left
        // by integer division, e.g. 45800 ms remaining shows 45.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCheckCode.setEnabled(false);
                sendCheckCode.setText(getString(R.string.check_code_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendCheckCode.setEnabled(true);
                sendCheckCode.setText(getString(R.string.check_code_get));
            }
        }.start();
    }

    /**
     * The mobile is sent as typed, without the format check used for the code request; the code is
     * checked before the password, so only the first empty field gets an error.
     */
    private void clickSubmit() {
        UserResetPasswordRequest request = new UserResetPasswordRequest();
        request.mobile = mobileTxt.getText().toString();
        request.smsCode = checkCodeTxt.getText().toString();
        request.password = passwordTxt.getText().toString();
        if (TextUtils.isEmpty(request.smsCode)) {
            checkCodeTxt.setError(getText(R.string.error_check_code_empty));
            checkCodeTxt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(request.password)) {
            passwordTxt.setError("请输入新密码");
            passwordTxt.requestFocus();
            return;
        }
        RestClient.getRestService().userModifyPassword(request, new Callback<RestResponse>() {
            @Override
            public void success(RestResponse restResponse, Response response) {
                // Server codes: "0" closes the screen, "24" means a wrong check code, "19" an
                // unregistered mobile; any other code, a missing one included, gives the generic
                // failure toast.
                if ("0".equals(restResponse.mErrorCode)) {
                    CommonToast.createToast().ToastShow(1, "密码修改成功!");
                    finish();
                } else if ("24".equals(restResponse.mErrorCode)) {
                    CommonToast.createToast().ToastShow(0, getString(R.string.error_check_code_wrong));
                } else if ("19".equals(restResponse.mErrorCode)) {
                    CommonToast.createToast().ToastShow(0, "该手机号未注册!");
                } else {
                    CommonToast.createToast().ToastShow(0, "密码修改失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or conversion failure keeps the form filled so the user can retry.
                CommonToast.createToast().ToastShow(0, "网络异常，请稍后重试!");
            }
        });
    }
}
