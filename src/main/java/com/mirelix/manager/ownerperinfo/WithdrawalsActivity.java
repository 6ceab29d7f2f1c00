/*
 * Lets the user request a cash withdrawal from their balance. onCreate prefills the amount with
 * the overage extra and asks the server for the payout account and the allowed amount range; the
 * reply fills maxMoney, minMoney and the read-only name and card fields. clickSure reads the form,
 * checks the amount against that range and Constants.ALLMONEY, then submits it and maps the
 * server's error code to a toast. Text changes in the amount or password fields only restyle the
 * confirm button.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;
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
import com.mirelix.manager.rest.model.CashWithdrawalAccount;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.utils.CallTaxiUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

public class WithdrawalsActivity extends ActivityBase implements TextWatcher {
    @Bind(R.id.card_name)
    EditText cardName;
    @Bind(R.id.card_num)
    EditText cardNum;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.withdraw_value)
    EditText withdrawValue;
    @Bind(R.id.withdraw_sure)
    Button withdrawSure;

    private String name;
    private String cardNo;
    /**
     * The boxed limits maxMoney and minMoney stay null until the account reply arrives, and
     * clickSure compares against them, so it depends on that reply having come first.
     */
    private Double money;
    private String passWord;
    private Double overage;
    private Double maxMoney;
    private Double minMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        initToolbar("确认提现");
        // A missing extra gives 0, so the amount field then shows 0.0.
        overage = getIntent().getDoubleExtra("overage", 0);
        withdrawValue.setText(String.valueOf(overage));
        getCashWithdrawalAccount();
        // Name and card number come only from the server reply, and the user cannot edit them.
        cardName.setEnabled(false);
        cardNum.setEnabled(false);
        // This activity is the one watcher for both fields; afterTextChanged reads both fields and
        // ignores which one changed.
        withdrawValue.addTextChangedListener(this);
        password.addTextChangedListener(this);
    }

    @OnClick(R.id.withdraw_sure)
    void clickSure() {
        name = cardName.getText().toString();
        cardNo = cardNum.getText().toString();
        // An empty field counts as 0.0, which fails the minimum check whenever minMoney is above
        // zero. Text that is no number, such as a lone dot, counts as NaN.
        if (withdrawValue.getText().length() != 0) {
            try {
                money = Double.parseDouble("" + withdrawValue.getText().toString());
            } catch (NumberFormatException e) {
                money = Double.NaN;
            }
        } else {
            money = 0.0;
        }
        passWord = password.getText().toString();
        // All four inputs must be present. money is NaN when the text is no number or parses to
        // NaN.
        if (!name.isEmpty() && !cardNo.isEmpty() && !money.isNaN() && !passWord.isEmpty()) {
            // Checks run maximum first, then minimum, then balance. With minMoney 10 and maxMoney
            // 500, an entry of 600 stops at the first check, 5 stops at the second, and 300 passes
            // only if it does not exceed Constants.ALLMONEY.
            if (money > maxMoney) {
                CommonToast.createToast().ToastShow(2, "提取金额不能超过" + maxMoney + "元!");
                return;
            } else if (money < minMoney) {
                CommonToast.createToast().ToastShow(2, "提取金额不能小于" + minMoney + "元!");
                return;
            } else if (money > Constants.ALLMONEY) {
                CommonToast.createToast().ToastShow(2, "余额不足，无法提现!");
                return;
            }
            // The callback dismisses this dialog for every error code, including codes the switch
            // ignores.
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "提现申请中...", 0);
            loadingProgressDialog.show();
            CallTaxiUtils.getWithdrawals(name, cardNo, money, passWord, new CallTaxiUtils.GetWithdrawalsCallback() {
                @Override
                public void getWithdrawals(String ErrCode) {
                    if (loadingProgressDialog != null) {
                        loadingProgressDialog.dismiss();
                    }
                    // Only code "0" closes the screen. Codes "1" to "5" show a message and leave
                    // the form open for correction, and any other code only hides the dialog.
                    switch (ErrCode) {
                        case "0":
                            CommonToast.createToast().ToastShow(1, "提现申请提交成功，等待审核!");
                            finish();
                            break;
                        case "1":
                            CommonToast.createToast().ToastShow(2, "登录密码验证失败!");
                            break;
                        case "2":
                            CommonToast.createToast().ToastShow(2, "账户余额不足!");
                            break;
                        case "3":
                            // The range in this message comes from the limits cached by
                            // getCashWithdrawalAccount, not from this reply.
                            CommonToast.createToast().ToastShow(2, "提现金额应在" + String.valueOf(minMoney) + "-" + String.valueOf(maxMoney) + "之间!");
                            break;
                        case "4":
                            CommonToast.createToast().ToastShow(2, "提现次数超出限制!");
                            break;
                        case "5":
                            CommonToast.createToast().ToastShow(2, "不在提现时间内!");
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            CommonToast.createToast().ToastShow(2, "请完善信息!");
        }
    }

    private void getCashWithdrawalAccount() {
        RentUtils.getCashWithdrawalAccount(new RentUtils.GetCashWithdrawalAccountCallback() {
            @Override
            public void getCashWithdrawalAccountCallback(CashWithdrawalAccount cw) {
                if (cw != null) {
                    maxMoney = cw.maxMoney;
                    minMoney = cw.minMoney;
                    // Without an account number both fields stay empty, and because they are
                    // disabled, clickSure's non-empty check can never pass.
                    if (cw.accountNumber != null && !cw.accountNumber.isEmpty()) {
                        cardNum.setText(cw.accountNumber);
                        cardName.setText(cw.accountName);
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the background drawable changes here. The button stays clickable either way, so
     * clickSure still has to run its own checks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(withdrawValue.getText().toString()) && !TextUtils.isEmpty(password.getText().toString())) {
            withdrawSure.setBackground(ContextCompat.getDrawable(WithdrawalsActivity.this, R.drawable.corners_bg_yellow_5));
        } else {
            withdrawSure.setBackground(ContextCompat.getDrawable(WithdrawalsActivity.this, R.drawable.corner_register_bg));
        }
    }
}
