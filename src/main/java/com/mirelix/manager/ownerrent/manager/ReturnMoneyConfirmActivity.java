/*
 * Requests payment for a finished trip. onCreate reads tripId from the extras and loads the trip
 * asynchronously. It fills in the avatar, nickname, hours used, rent and a total of rent plus
 * damages. A TextWatcher on the damages field reparses it on every edit and refreshes the total
 * once the trip is present. The confirm button sends the trip id, the rent and the damages through
 * RentUtils.askPay, and the call button dials the user's mobile.
 */
package com.mirelix.manager.ownerrent.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

public class ReturnMoneyConfirmActivity extends ActivityBase{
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
     * Null until the trip loads, so callPhone does nothing before then.
     */
    private String phoneNum;
    /**
     * Written only by the damages watcher; it stays 0 until the field holds a number.
     */
    private double damagesMoney;
    /**
     * Null until the getOneRentTrip callback runs; the watcher and clickReturn both check it.
     */
    private RentTrip rentTrip;

    private String tripId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_money_confirm);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The launching intent must carry extras with a tripId; without extras getExtras returns
        // null and this line throws.
        tripId = intent.getExtras().getString("tripId");
        RentUtils.getOneRentTrip(tripId, new RentUtils.GetOneRentTripCallback() {
            @Override
            public void getOneTrip(RentTrip rentTrip) {
                ReturnMoneyConfirmActivity.this.rentTrip = rentTrip;

                Picasso.with(ReturnMoneyConfirmActivity.this)
                        .load((rentTrip.user.getAvatar()!= null && !rentTrip.user.getAvatar().isEmpty()) ? rentTrip.user.getAvatar(): null)
                        .placeholder(R.drawable.head_icon)
                        .into(avatar);
                nickName.setText(rentTrip.user.getNickName());
                phoneNum = rentTrip.user.getMobile();
                // The times are parsed as millisecond timestamps, and parseLong throws on text
                // that is not a whole number.
                Long startTime = Long.parseLong(rentTrip.startTime);
                Long overTime = Long.parseLong(rentTrip.overTime);
                // The 60.0 makes the division floating point. For example, a gap of 5,400,000 ms
                // gives 1.5 hours, while 1,000,000 ms gives an unrounded 0.2777777777777778.
                double time = (overTime - startTime)/(60.0*60*1000);
                useTime.setText("用时："+String.valueOf(time)+"小时");
                useMoney.setText("租车费用："+String.valueOf(rentTrip.paymentRent)+"元");
                // The total starts as the rent plus any damages typed while the trip was loading.
                usePayMoney.setText("总费用："+String.valueOf(BigDecimal.valueOf(rentTrip.paymentRent).add(BigDecimal.valueOf(damagesMoney)).doubleValue())+"元");

            }
        });
        damages.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // an empty or partial entry counts as no damages
                try {
                    // The whole field is reparsed on every edit, so "12." gives 12.0 and a lone
                    // "." falls back to 0.
                    damagesMoney = Double.parseDouble(damages.getText().toString());
                } catch (NumberFormatException e) {
                    damagesMoney = 0;
                }
                // The total is recomputed in decimal on every edit, for example 50 rent + 12.5
                // damages = 62.5. Before the trip has loaded, its load shows the total.
                if (rentTrip != null) {
                    usePayMoney.setText("总费用："+String.valueOf(BigDecimal.valueOf(rentTrip.paymentRent).add(BigDecimal.valueOf(damagesMoney)).doubleValue())+"元");
                }
            }
        });
    }

    @OnClick(R.id.call_img)
    void callPhone(){
        // ACTION_CALL places the call directly and requires the CALL_PHONE permission.
        if(phoneNum != null && !phoneNum.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }
    @OnClick(R.id.sure_return_btn)
    void clickReturn(){
        // damagesMoney is the value the watcher last parsed, or 0 if the field is empty or not a
        // number. Nothing is sent before the trip has loaded.
        if (rentTrip == null) {
            return;
        }
        // Rent and damages are sent separately rather than as the shown total. On success a toast
        // asks the user to wait for payment; on failure nothing is shown and the screen stays
        // open.
        RentUtils.askPay(rentTrip.rentTripId,rentTrip.paymentRent,damagesMoney, new RentUtils.AskPayCallback() {
            @Override
            public void askPay(boolean success) {
                if(success){
                    CommonToast.createToast().ToastShow(1,"请等待用户付款!");
                }
            }
        });


    }
}
