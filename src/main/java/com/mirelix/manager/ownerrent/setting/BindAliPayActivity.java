/*
 * Binds an Alipay account for cash withdrawal, verified by an SMS check code. onCreate binds the
 * views, asks RentUtils for any existing account to prefill the form, and adds watchers that tint
 * the send-code button yellow only while both account and name are filled. The send-code handler
 * requests a code for the logged-in user's mobile and starts a 60-second countdown on the button,
 * which onDestroy cancels. Submit checks the three fields, sends them to RentUtils and closes the
 * screen once the result is success.
 */
package com.mirelix.manager.ownerrent.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.CashWithdrawalAccount;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.response.Reply;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;
import com.mirelix.manager.utils.RentUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BindAliPayActivity extends ActivityBase {
    @Bind(R.id.alipay_txt)EditText alipayTxt;
    @Bind(R.id.name_txt)EditText nameTxt;
    @Bind(R.id.check_code) EditText checkCodeTxt;
    // 发送验证码
    @Bind(R.id.send_check_code_btn) Button sendCheckCode;
    /**
     * Null until the first code request; kept so onDestroy can cancel the running countdown.
     */
    private CountDownTimer checkCodeTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali_pay);
        ButterKnife.bind(this);
        initToolbar("绑定支付宝");
        getCashWithdrawalAccount();
        alipayTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes here, and the button stays clickable either way. The
                // other field is read too, so typing an account while the name is empty keeps the
                // corner_register_bg background.
                if ( s.length() == 0 || TextUtils.isEmpty(nameTxt.getText().toString()))
                    sendCheckCode.setBackground(ContextCompat.getDrawable(BindAliPayActivity.this, R.drawable.corner_register_bg));
                else
                    sendCheckCode.setBackground(ContextCompat.getDrawable(BindAliPayActivity.this, R.drawable.corners_bg_yellow_5));
            }
        });

        nameTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the account watcher, with the roles of the two fields swapped.
                if ( s.length() == 0 || TextUtils.isEmpty(alipayTxt.getText().toString()))
                    sendCheckCode.setBackground(ContextCompat.getDrawable(BindAliPayActivity.this, R.drawable.corner_register_bg));
                else
                    sendCheckCode.setBackground(ContextCompat.getDrawable(BindAliPayActivity.this, R.drawable.corners_bg_yellow_5));
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit()
    {
        // Fields are checked in screen order, and only the first empty one gets an error and
        // focus. For example, with account and code both empty, only the account field shows an
        // error. Text is not trimmed, so a single space passes.
        String alipayNum =  alipayTxt.getText().toString();
        if ( TextUtils.isEmpty(alipayNum) )
        {
            alipayTxt.setError(getText(R.string.error_alipay_empty));
            alipayTxt.requestFocus();
            return;
        }
        String name = nameTxt.getText().toString() ;
        if( TextUtils.isEmpty(name))
        {
            nameTxt.setError(getText(R.string.error_name_empty));
            nameTxt.requestFocus();
            return ;
        }
        String checkCode = checkCodeTxt.getText().toString();
        if ( TextUtils.isEmpty(checkCode))
        {
            checkCodeTxt.setError(getText(R.string.error_check_code_empty));
            checkCodeTxt.requestFocus();
            return ;
        }

        // Only success is handled here: a toast is shown and the screen closes. On failure the
        // screen stays open with the input intact.
        RentUtils.bindCashWithdrawalAccount(checkCode, alipayNum, name, new RentUtils.RestResultCallback() {
            @Override
            public void restResultCallback(boolean isSucceed) {
                if(isSucceed)
                {
                    CommonToast.createToast().ToastShow(1,"支付宝账号绑定成功!");
                    finish();
                }
            }
        });
    }


    /**
     * 点击重新发送验证码
     */
    @OnClick(R.id.send_check_code_btn)
    void onClickResendCheckCode()
    {
        String userId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        if(userId == null)
        {
            CommonToast.createToast().ToastShow(2,"账户异常，请重新登录!");
        }
        else
        {
            // The mobile must be non-null, at least 11 characters long and start with "1".
            // Otherwise the user is told to log in again, and no code is requested and no
            // countdown starts.
            String phone = PersistUtils.getCurrentUser().getMobile();
            if( (phone == null) || phone.length() < 11 || !phone.startsWith("1"))
            {
                CommonToast.createToast().ToastShow(2,"账户异常，请重新登录!");
            }
            else
            {
                // The success callback is empty, so only failures give the user feedback.
                RestClient.getRestService().getCheckCode(phone, 98, new Callback<RestResponse>() {
                    @Override
                    public void success(RestResponse result, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try
                        {
                            // A body with errorCode "16" shows the wrong-code message, and any
                            // other code shows the could-not-get message. If the body cannot be
                            // read as a Reply, the catch shows the could-not-get message. A null
                            // body shows nothing.
                            Reply entity = (Reply) error.getBodyAs(Reply.class);
                            if(entity != null)
                            {
                                if ("16".equals(entity.errorCode)) {
                                    CommonToast.createToast().ToastShow(2,getString(R.string.error_check_code_wrong));
                                } else {
                                    CommonToast.createToast().ToastShow(2,getString(R.string.error_check_code_get));
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            CommonToast.createToast().ToastShow(2,getString(R.string.error_check_code_get));

                        }
                    }
                });
                // The countdown starts as soon as the request is sent, whatever its result, and
                // keeps the button disabled for 60 s, or until the screen is destroyed.
                checkCodeTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        sendCheckCode.setEnabled(false);
                        // The label shows the remaining whole seconds minus one; with 60000 ms
                        // left it reads 59. The button is disabled from inside each tick.
                        String remainSec = getString(R.string.check_code_resend, millisUntilFinished/1000 -1);
                        sendCheckCode.setText(remainSec);
                    }

                    @Override
                    public void onFinish() {
                        // After the full minute the button is clickable again and its label
                        // returns to the get-code text.
                        sendCheckCode.setEnabled(true);
                        sendCheckCode.setText(getString(R.string.check_code_get));
                    }
                }.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update the button after the screen
        // is destroyed.
        if (checkCodeTimer != null) {
            checkCodeTimer.cancel();
        }
    }

    /**
     * 获取支付宝账号
     */
    private void getCashWithdrawalAccount()
    {
        RentUtils.getCashWithdrawalAccount(new RentUtils.GetCashWithdrawalAccountCallback() {
            @Override
            public void getCashWithdrawalAccountCallback(CashWithdrawalAccount account) {
                // The form is prefilled only when the account number is non-null and non-empty,
                // and the name is copied as it is. Setting the text fires the watchers, so the
                // button tint updates for the prefilled values.
                if(account != null)
                {
                    if ( (account.accountNumber != null) && (!account.accountNumber.isEmpty()))
                    {
                        alipayTxt.setText(account.accountNumber);
                        nameTxt.setText(account.accountName);
                    }
                }
            }
        });
    }
}
