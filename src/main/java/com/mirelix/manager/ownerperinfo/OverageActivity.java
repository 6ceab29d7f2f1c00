/*
 * Shows the manager's wallet balance and guards the path to withdrawing it. onCreate shows the
 * balance cached in Constants.ALLMONEY at once. onStart then asks the server for the manager's
 * info and overwrites both the screen and that cache, so the next open starts from the newer
 * value. Tapping the notice checks the withdrawal account first: with no account number it sends
 * the user to bind Alipay, otherwise it opens the withdrawal screen with the current balance. The
 * other taps open the bind, record and rule screens.
 */
package com.mirelix.manager.ownerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.setting.BindAliPayActivity;
import com.mirelix.manager.rest.model.CashWithdrawalAccount;
import com.mirelix.manager.rest.model.ManagerInfo;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.DateUtils;
import com.mirelix.manager.utils.RentUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class OverageActivity extends ActivityBase {
    @Bind(R.id.overage_value)
    TextView overageValue;
    @Bind(R.id.layout_notice)
    RelativeLayout noticeLayout;
    @Bind(R.id.withdrawals_rule_layout)
    RelativeLayout ruleLayout;

    /**
     * Balance in use on this screen. It starts from the cache, is replaced by each non-null server
     * reply, and is the value handed to the withdrawal screen.
     */
    private double overage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overage);
        ButterKnife.bind(this);
        initToolbar("钱包");
        // Constants.ALLMONEY is shared state, and onStart writes each fresh balance back into it.
        overage = Constants.ALLMONEY;
        overageValue.setText(DateUtils
                .totalmiletwo(overage));
        isWithdrawalsEnable();
    }
    /**
     * onStart runs on every return to this screen, for example after binding Alipay or leaving the
     * withdrawal screen, so the balance is fetched again each time. A null reply leaves the
     * balance already shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        RentUtils.getManagerInfo(new RentUtils.GetManagerInfoCallback() {
            @Override
            public void getManagerInfo(ManagerInfo managerInfo) {
                if(managerInfo != null){
                    overage = managerInfo.balance;
                    overageValue.setText(DateUtils.totalmiletwo(overage));
                    Constants.ALLMONEY = managerInfo.balance;
                }
            }
        });
    }

    @OnClick(R.id.bind_alipay_img)
    void clickBindAliPay(){
        Intent intent = new Intent(OverageActivity.this, BindAliPayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_notice)
    void clickWithDraw(){
        getCashWithdrawalAccount();
    }

    @OnClick(R.id.withdrawals_record_img)
    void clickRecord(){
        Intent intent = new Intent(OverageActivity.this, WithdrawalsRecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.withdrawals_rule_layout)
    void clickRule(){
        Intent intent = new Intent(OverageActivity.this, WithdrawalsRuleActivity.class);
        startActivity(intent);
    }
    /**
     * Reads the hour in the GMT+8 zone, not the device zone. For example, 11:00 takes the first
     * branch, 9:45 the second, and 9:15 or 14:00 the last.
     */
    private void isWithdrawalsEnable(){
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int mWay = c.get(Calendar.DAY_OF_WEEK);
        String week = String.valueOf(mWay);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        // The time window is checked, but the notice stays enabled in every case
        if (mHour > 9 && mHour < 14) {
        } else if (mHour == 9 && c.get(Calendar.MINUTE) >= 30) {

        } else {

        }
        noticeLayout.setEnabled(true);
        noticeLayout.setBackground(ContextCompat.getDrawable(GlobalContext.getGlobalContext(), R.drawable.corners_bg_yellow_5));
    }

    private void getCashWithdrawalAccount(){
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(OverageActivity.this, "校验账号中...", 0);
        loadingProgressDialog.show();
        RentUtils.getCashWithdrawalAccount(new RentUtils.GetCashWithdrawalAccountCallback() {
            @Override
            public void getCashWithdrawalAccountCallback(CashWithdrawalAccount cashWithdrawalAccount) {
                // The dialog closes before any branch runs, so it also closes when the reply is
                // null; in that case nothing else happens.
                if(loadingProgressDialog != null){
                    loadingProgressDialog.dismiss();
                }
                if(cashWithdrawalAccount != null){
                    // A missing and an empty account number both count as unbound: the user sees a
                    // toast asking them to bind Alipay first, and the binding screen opens instead
                    // of the withdrawal screen.
                    if(cashWithdrawalAccount.accountNumber == null || cashWithdrawalAccount.accountNumber.isEmpty()){
                        CommonToast.createToast().ToastShow(2, "请先绑定支付宝!");
                        Intent intent = new Intent(OverageActivity.this, BindAliPayActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(OverageActivity.this, WithdrawalsActivity.class);
                        // Passes the latest balance held by this screen under the key "overage".
                        intent.putExtra("overage",OverageActivity.this.overage);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
