/*
 * Screen where a trip's rent is shown, damages are typed in and the payment request is sent.
 * onCreate reads the trip id from the intent extras, starts the asynchronous trip load and watches
 * the damages field. The load callback fills the renter's avatar, name, time and rent, and stores
 * the trip and phone number in fields that the watcher, callPhone and clickReturn read later.
 * damagesMoney links typing and sending: the watcher keeps it current, the load callback folds it
 * into the first total, and clickReturn sends it with the rent.
 */
package com.mirelix.manager.ownerrent.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

public class MoneyConfirmActivity extends AppCompatActivity{

    private String tripId;
    private String phoneNum;
    /**
     * Null until the load callback runs; the damages watcher and clickReturn both check for null
     * to cover that window.
     */
    private RentTrip rentTrip;

    @Bind(R.id.avatar_img)
    CircleImageView avatar;
    @Bind(R.id.nickname_txt)
    TextView nickName;
    @Bind(R.id.use_time_txt)
    TextView useTime;
    @Bind(R.id.use_money_txt)
    TextView useMoney;
    @Bind(R.id.damages_txt)
    EditText damages;
    @Bind(R.id.use_pay_money_txt)
    TextView usePayMoney;

    /**
     * Last parsed damages entry, starting at 0, so a total shown before any typing equals the rent
     * alone.
     */
    private double damagesMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_confirm);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // Expects to be started with extras carrying a "tripId" string; getExtras() is used
        // without a null check.
        tripId=intent.getExtras().getString("tripId");
        Log.e("MoneyConfirmActivity", tripId);
        getOneRentTrip();
        damages.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or partial entry (a lone "." or "-") counts as 0, so clearing the field
                // brings the total back to the rent alone.
                try {
                    damagesMoney=Double.parseDouble(damages.getText().toString().isEmpty() ? "0" : damages.getText().toString());
                } catch (NumberFormatException e) {
                    damagesMoney=0;
                }
                // The total is rent plus damages, summed in decimal. For example, rent 12.5 and
                // damages 3 shows 15.5. Before the trip has loaded, its load shows the total.
                if (rentTrip != null) {
                    usePayMoney.setText("总费用："+String.valueOf(BigDecimal.valueOf(rentTrip.paymentRent).add(BigDecimal.valueOf(damagesMoney)).doubleValue())+"元");
                }
            }
        });
    }

    /**
     * The callback reads rentTrip.user without a null check, so a delivered trip needs a user.
     */
    private void getOneRentTrip() {
        RentUtils.getOneRentTrip(tripId, new RentUtils.GetOneRentTripCallback() {
            @Override
            public void getOneTrip(RentTrip rentTrip) {
                MoneyConfirmActivity.this.rentTrip=rentTrip;
                // An empty avatar string becomes null, so Picasso shows the placeholder head icon
                // instead of loading an empty path.
                Picasso.with(MoneyConfirmActivity.this).load(rentTrip.user.getAvatar() != null && !rentTrip.user.getAvatar().isEmpty() ?
                        rentTrip.user.getAvatar() : null).placeholder(R.drawable.head_icon).into(avatar);
                nickName.setText(rentTrip.user.getNickName());
                // Kept for callPhone, which does nothing until this holds a non-empty number.
                phoneNum=rentTrip.user.getMobile();
                useTime.setText("用时："+rentTrip.rentTime);
                useMoney.setText("租车费用："+String.valueOf(rentTrip.paymentRent)+"元");
                // The total starts as the rent plus any damages typed while the trip was loading.
                usePayMoney.setText("总费用："+String.valueOf(BigDecimal.valueOf(rentTrip.paymentRent).add(BigDecimal.valueOf(damagesMoney)).doubleValue())+"元");
            }
        });
    }

    @OnClick(R.id.call_img)
    void callPhone(){
        // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
        // call-phone permission.
        if(phoneNum != null && !phoneNum.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }

    @OnClick(R.id.sure_return_btn)
    void clickReturn(){
        // Rent and damages are sent as separate values; the summed total is only shown, not sent.
        // Nothing is sent before the trip has loaded.
        if (rentTrip == null) {
            return;
        }
        RentUtils.askPay(rentTrip.rentTripId, rentTrip.paymentRent, damagesMoney, new RentUtils.AskPayCallback() {
            @Override
            public void askPay(boolean state) {
                // On a false result nothing is shown and the screen stays open, so the button can
                // be pressed again.
                if (state) {
                    CommonToast.createToast().ToastShow(1, "等待用户付款!");
                    MoneyConfirmActivity.this.finish();
                }
            }
        });
    }

}
