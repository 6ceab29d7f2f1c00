/*
 * Shows a trip's price, lets the user apply a coupon, and runs payment through Alipay's PayTask.
 * onCreate loads the route and the user's coupons asynchronously through CallTaxiUtils. Choosing a
 * coupon goes through CouponActivity and onActivityResult, which records couponId and recomputes
 * the amount shown. Paying asks the server for a pay code, runs PayTask on a worker thread and
 * posts the result to mHandler; a "9000" status, or a null pay code, leads to paySuccess. That
 * reports the trip to the server and finishes with result 1. Back presses are blocked until then.
 */
package com.mirelix.manager.calltaxi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mirelix.manager.R;
import com.mirelix.manager.pay.PayResult;
import com.mirelix.manager.rest.model.Coupon;
import com.mirelix.manager.rest.model.Route;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.utils.CallTaxiUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayMoneyActivity extends AppCompatActivity {
    public static String RSA_PRIVATE = "";
    static String TAG = (GlobalContext.getGlobalContext().getClass().getSimpleName() + "支付宝");
    /**
     * Tags pay results posted from the worker thread so handleMessage can tell them apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static so the worker thread reads the pay code set in the getPayCode callback.
     */
    private static String payinfo;
    private String couponId;
    private String couponMoney;
    @Bind(R.id.coupon_msg)
    TextView couponMsg;
    @Bind(R.id.coupon_msg_select)
    TextView couponMsgSelect;
    private List<Coupon> coupons = new ArrayList();
    @Bind(R.id.end_msg)
    TextView endMsg;
    @SuppressLint({"HandlerLeak"})
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the activity, so paySuccess and its UI work happen there
        // and not on the payment thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" triggers paySuccess; "8000" and every other status are
                    // only logged, and the user stays on this screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayMoneyActivity.this.paySuccess();
                        Log.d(PayMoneyActivity.TAG, "" + resultStatus);
                        return;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Log.d(PayMoneyActivity.TAG, "" + resultStatus);
                        return;
                    } else {
                        Log.d(PayMoneyActivity.TAG, "" + resultStatus);
                        return;
                    }
                default:
                    return;
            }
        }
    };
    /**
     * Trip price from the loaded route; stays 0.0 until getOneRoute returns, and onActivityResult
     * subtracts the coupon from it.
     */
    private double money;
    @Bind(R.id.txt_money_count)
    TextView moneyCount;
    private Button payBt;
    @Bind(R.id.btn_pay)
    Button payBtn;
    @Bind(R.id.real_pay_msg)
    TextView realPayMsg;
    @Bind(R.id.start_msg)
    TextView startMsg;
    private String tripId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        this.tripId = bundle.getString("tripId");
       // Without a trip id neither the route nor the coupons are requested, so the views keep
       // their layout text.
       if(this.tripId!=null&&!this.tripId.isEmpty()) {
           CallTaxiUtils.getOneRoute(this.tripId, new CallTaxiUtils.GetOneRouteCallback() {
               public void getOneRoute(Route route) {
                   if (route != null) {
                       PayMoneyActivity.this.startMsg.setText(route.departure.address);
                       PayMoneyActivity.this.endMsg.setText(route.arrival.address);
                       PayMoneyActivity.this.moneyCount.setText(String.valueOf(route.payment));
                       PayMoneyActivity.this.realPayMsg.setText(PayMoneyActivity.this.getString(R.string.real_pay, new Object[]{String.valueOf(route.payment)}));
                       PayMoneyActivity.this.money = route.payment;
                   }
               }
           });
           String idString = PersistUtils.getCurrentUser().getXmppUser();
           // Coupons are looked up by the current user's XMPP user id; an empty or null list
           // leaves coupons empty and the selector text unchanged.
           CallTaxiUtils.getCoupons(idString, new CallTaxiUtils.GetCouponsCallback() {
               public void getCoupons(List<Coupon> list) {
                   if (list != null && list.size() != 0) {
                       PayMoneyActivity.this.couponMsgSelect.setText(PayMoneyActivity.this.getString(R.string.coupon_count, new Object[]{String.valueOf(list.size())}));
                       PayMoneyActivity.this.coupons = list;
                   }
               }
           });
       }

    }


    @OnClick({R.id.layout_select_coupon})
    void clickSelectCoupon() {
        // Request code 0 is the one onActivityResult matches to apply the chosen coupon.
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("list", (Serializable) this.coupons);
        startActivityForResult(intent, 0);
    }

    @OnClick({R.id.btn_pay})
    void clickPay() {
        // couponId is still null here when no coupon was chosen, and is passed as is.
        CallTaxiUtils.getPayCode(this.tripId, this.couponId, new CallTaxiUtils.GetPayCodeCallback() {
            public void getPayCode(String code) {
                // A null code means there is no Alipay step, and the trip is reported as paid
                // directly.
                if (code == null) {
                    PayMoneyActivity.this.paySuccess();
                } else {
                PayMoneyActivity.payinfo = code;
                    // Alipay's PayTask blocks, so it runs off the main thread and reports back via mHandler
                    new Thread(new Runnable() {
                        public void run() {
                            String result = new PayTask(PayMoneyActivity.this).pay(PayMoneyActivity.payinfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            PayMoneyActivity.this.mHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent counts as a choice; backing out of CouponActivity gives null data
        // and keeps the earlier coupon.
        if (requestCode == 0 && data != null) {
            this.couponId = data.getStringExtra("couponId");
            this.couponMoney = String.valueOf(data.getDoubleExtra("money", 0.0d));
            this.couponMsg.setText(getString(R.string.coupon, new Object[]{this.couponMoney}));
            // For example money 12.5 and coupon 5.0 give 7.5, shown as "7.5"; a 20.0 coupon gives
            // -7.5, which is not above zero, so "0" is shown.
            double real = this.money - Double.parseDouble(this.couponMoney);
            String realpay = "0";
            if (real > 0.0d) {
                realpay = String.valueOf(real);
            }
            this.realPayMsg.setText(getString(R.string.real_pay, new Object[]{realpay}));
        }
    }

    private void paySuccess() {
        // The server call carries the same couponId sent with getPayCode; the screen closes only
        // when it reports success.
        CallTaxiUtils.paySuccess(this.tripId, this.couponId, new CallTaxiUtils.PaySuccessCallback() {
            public void paySuccess(boolean success) {
                if (success) {
                    CommonToast.createToast().ToastShow(1, "支付成功!");
                    Intent intent = new Intent(PayMoneyActivity.this, CallTaxiActivity.class);
                    // Returned with result 1 so the caller can tell the trip is paid and go to its
                    // main screen.
                    intent.putExtra("toMainUI", true);
                    PayMoneyActivity.this.setResult(1, intent);
                    PayMoneyActivity.this.finish();
                }
            }
        });
    }

    public void onBackPressed() {
        // super is not called, so back only shows a toast and the screen leaves only through
        // paySuccess.
        CommonToast.createToast().ToastShow(2, "请完成支付!");
    }
}
