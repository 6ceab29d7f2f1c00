/*
 * Looks up a rental by an 11-character mobile number and submits an abnormal vehicle return for
 * it. Typing the eleventh character or tapping search calls RentUtils.searchOrder, whose callback
 * fills the order card and stores the trip id. The return button opens a confirmation dialog.
 * Confirming calls returnCar, which needs that id from an earlier non-null search and sends it to
 * RentUtils.askReturn behind a loading dialog.
 */
package com.mirelix.manager.ownerperinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.SearchTrip;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;

import de.hdodenhof.circleimageview.CircleImageView;

public class ErrorReturnActivity extends ActivityBase {
    @Bind(R.id.car_num_txt)
    TextView carNum;
    @Bind(R.id.start_time_txt)
    TextView startTime;
    @Bind(R.id.car_img)
    CircleImageView carImg;
    @Bind(R.id.call_img)
    ImageView callImg;
    @Bind(R.id.user_name_txt)
    TextView userName;
    @Bind(R.id.mobile_txt)
    TextView mobile;
    @Bind(R.id.rent_status)
    TextView rentStatus;
    @Bind(R.id.layout_order)
    RelativeLayout orderLayout;
    @Bind(R.id.search_mobile)
    EditText searchMobile;
    @Bind(R.id.no_order_notice)
    TextView noOrderNotice;
    @Bind(R.id.is_open_txt)
    TextView isOpenTxt;

    /**
     * Trip id from the most recent non-null search result; returnCar refuses to proceed while it
     * is null.
     */
    private String tripId;
    /**
     * Binding must follow setContentView so the generated binder can find the layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_return);
        ButterKnife.bind(this);
        this.initToolbar("异常还车");
        searchMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires whenever the length becomes exactly 11: typing the 11th digit searches,
                // and deleting from 12 back to 11 searches again, while other lengths do nothing.
                if (editable.length() == 11) {
                    getSearchOrder(editable.toString());
                }
            }
        });
    }

    @OnClick(R.id.error_return_btn)
    void errorReturn(){
        showDialog();
    }

    /**
     * 二次确认
     */
    private void showDialog() {
        // The custom layout is set on the window after show(), and content, cancel and ensure are
        // looked up inside that layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.common_dialog_layout);
        TextView content = (TextView) window.findViewById(R.id.content);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);
        // Back press and outside taps don't close it, so only the two buttons dismiss it.
        alertDialog.setCancelable(false);
        content.setText("请再次确认车辆已关闭，\n是否协助用户异常还车？");
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                returnCar();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    private void returnCar(){
        // Without a prior non-null search result, an error toast is shown and no request is sent.
        if(tripId == null){
            CommonToast.createToast().ToastShow(2,"订单异常，请重试!");
        }else{
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this,"还车申请中...",0);
            loadingProgressDialog.show();
            // The loading dialog is dismissed on both outcomes; on failure no message is shown and
            // the order card stays visible.
            RentUtils.askReturn(tripId, new RentUtils.AskReturnCallback() {
                @Override
                public void askReturn(boolean success) {
                    if(success){
                        CommonToast.createToast().ToastShow(1,"还车成功!");
                        orderLayout.setVisibility(View.GONE);
                    }
                    if(loadingProgressDialog != null){
                        loadingProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    @OnClick(R.id.search_img)
    void clickSearch(){
        // Same length rule as the text watcher; input of any other length is ignored silently.
        if (searchMobile.getText().length() == 11) {
            getSearchOrder(searchMobile.getText().toString());
        }
    }

    private void getSearchOrder(String mobileNum){
        RentUtils.searchOrder(mobileNum, new RentUtils.SearchOrderCallback() {
            @Override
            public void searchOrder(final SearchTrip searchTrip) {
                // A null result is treated as no order: the card is hidden and the no-order notice
                // shown.
                if(searchTrip != null){
                    orderLayout.setVisibility(View.VISIBLE);
                    noOrderNotice.setVisibility(View.GONE);
                    // A missing or empty plate number displays 无 instead of a blank.
                    if(searchTrip.plateNumber == null || searchTrip.plateNumber.isEmpty()){
                        carNum.setText("无");
                    }else{
                        carNum.setText(searchTrip.plateNumber);
                    }
                    // Keeps characters 5 to 15, so a yyyy-MM-dd HH:mm:ss value shows as MM-dd
                    // HH:mm; startTime must be at least 16 characters long.
                    startTime.setText(searchTrip.startTime.substring(5,16));
                    rentStatus.setText("租赁中");
                    // With an empty snPicsl, carImg keeps whatever image it already had, including
                    // one from an earlier search.
                    if(!searchTrip.snPicsl.isEmpty()){
                        Picasso.with(DeviceConfig.context).load(searchTrip.snPicsl).placeholder(R.mipmap.car_default).into(carImg);
                    }
                    // The listener captures this result, so the call icon dials the mobile of the
                    // latest search; ACTION_CALL dials immediately.
                    callImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + searchTrip.user.getMobile()));
                            // NEW_TASK is needed because the activity is started from
                            // DeviceConfig.context, not from this activity.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DeviceConfig.context.startActivity(it);
                        }
                    });
                    userName.setText(searchTrip.user.getNickName());
                    mobile.setText(searchTrip.user.getMobile());
                    // Null status shows 关; otherwise 开 appears only when the upper-cased status
                    // equals one of two fixed codes, so lowercase input still matches.
                    if(searchTrip.snStatus == null){
                        isOpenTxt.setText("关");
                    }else{
                        if(searchTrip.snStatus.toUpperCase().equals("18180A0403") || searchTrip.snStatus.toUpperCase().equals("18180A0101")){
                           isOpenTxt.setText("开");
                        }else{
                            isOpenTxt.setText("关");
                        }
                    }
                    tripId = searchTrip.rentTripId;
                }else{
                    orderLayout.setVisibility(View.GONE);
                    noOrderNotice.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
