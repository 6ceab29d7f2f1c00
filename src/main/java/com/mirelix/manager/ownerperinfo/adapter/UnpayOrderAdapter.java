/*
 * Shows unpaid rental trips in a list and lets the user cancel a trip or change its fee. Each row
 * is filled from the adapter's list of ErrorTrip, and its two buttons open a dialog bound to that
 * row's trip. The confirm dialog calls RentUtils.cancelTrip. The fee dialog edits the rent and
 * parking amounts, shows their sum as the user types, and sends both with RentUtils.modifyFee.
 * When either request reports success the adapter calls RefreshListener.setRefresh, so
 * setRefreshListener must be called before a user can confirm either dialog.
 */
package com.mirelix.manager.ownerperinfo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.ErrorTrip;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未支付订单的相关操作
 */

public class UnpayOrderAdapter extends RecyclerView.Adapter<UnpayOrderAdapter.MyViewHolder> {
    /**
     * The rows shown. addData appends to this list, while setData points the field at the caller's
     * own list, so that list is what the adapter reads afterwards.
     */
    private List<ErrorTrip> datas;//数据集
    private Context context;//上下文
    /**
     * Told to reload after a successful cancel or fee change; it stays null until
     * setRefreshListener is called.
     */
    private RefreshListener listener;

    public UnpayOrderAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public UnpayOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached to it, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_unpay_layout, parent, false);
        return new UnpayOrderAdapter.MyViewHolder(view);
    }

    //添加未支付的订单
    public void addData(List<ErrorTrip> orderList) {
        // Appends and then redraws every row, so passing the same page twice shows its trips
        // twice.
        datas.addAll(orderList);
        notifyDataSetChanged();
    }

    //更新数据
    public void setData(List<ErrorTrip> orderList) {
        // A different list is emptied before the field is repointed. When the list already held is
        // passed in, the clear is skipped, since it would empty the very data being set.
        if (datas != orderList) {
            datas.clear();
        }
        datas = orderList;
        notifyDataSetChanged();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(UnpayOrderAdapter.MyViewHolder holder, int position) {
        // Each bind sets fresh click listeners that capture this trip, so a recycled holder never
        // keeps the previous trip's handlers.
        final ErrorTrip errorTrip = datas.get(position);
        holder.carNumTxt.setText(errorTrip.plateNumber);
        holder.userNameTxt.setText(errorTrip.name);
        holder.startTimeTxt.setText(errorTrip.startTime);
        // The amount is joined to the unit by string concatenation, so it appears in its default
        // text form followed by 元.
        holder.totalMoneyTxt.setText(errorTrip.paymentTotal + "元");
        //取消订单
        holder.cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog(errorTrip, "确认取消该订单？");
            }
        });

        holder.changeMoneyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出修改弹框
                showChangeMoneyDialog(errorTrip);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return datas.size() <= 0 ? 0 : datas.size();
    }

    /**
     * Looks up the six row views once per inflated row, so binding only has to set text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView carNumTxt,//车牌号
                userNameTxt,//租客用户名
                startTimeTxt,//用车开始时间
                totalMoneyTxt,//总费用
                cancelTxt,//取消
                changeMoneyTxt;//修改价格
        public MyViewHolder(View itemView) {
            super(itemView);
            carNumTxt = (TextView) itemView.findViewById(R.id.car_num_txt);
            userNameTxt = (TextView) itemView.findViewById(R.id.user_name_txt);
            startTimeTxt = (TextView) itemView.findViewById(R.id.start_time_txt);
            totalMoneyTxt = (TextView) itemView.findViewById(R.id.total_money_txt);
            cancelTxt = (TextView) itemView.findViewById(R.id.cancel_txt);
            changeMoneyTxt = (TextView) itemView.findViewById(R.id.change_money_txt);
        }
    }

    /**
     * 确认取消订单弹框
     */
    private void showCancelDialog(final ErrorTrip errorTrip, String toShow) {
        // Shown first, so that the custom layout set on its window afterwards replaces the default
        // dialog content; the views are then found in that window.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.custom_dialog_style).create();
        alertDialog.show();//设置对话框显示
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.common_dialog_layout);
        TextView content = (TextView) window.findViewById(R.id.content);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);

        // Back presses do not close it, so only the two buttons can.
        alertDialog.setCancelable(false);
        content.setText(toShow);

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed at once. The result arrives later in the callback, and on failure nothing
                // is shown and the list is not refreshed.
                alertDialog.dismiss();
                RentUtils.cancelTrip(errorTrip.rentTripId, new RentUtils.CancelTripCallback() {
                    @Override
                    public void cancelTrip(boolean isSuc) {
                        if (isSuc) {
                            CommonToast.createToast().ToastShow(1, "取消成功");
                            listener.setRefresh();//更新页面
                        }
                    }
                });
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 修改花费
     */
    private void showChangeMoneyDialog(final ErrorTrip errorTrip) {
        // Unlike the cancel dialog, this one gets its layout through setView before it is shown,
        // with no spacing around the view.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.custom_dialog_style).create();

        View view = View.inflate(context, R.layout.dialog_change_money, null);

        alertDialog.setView(view, 0, 0, 0, 0);
        final TextView title = (TextView) view.findViewById(R.id.title_txt);
        final TextView changeTotalMoney = (TextView) view.findViewById(R.id.change_total_money_txt);
        final TextView oldMoney = (TextView) view.findViewById(R.id.old_money_txt);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView ensure = (TextView) view.findViewById(R.id.ensure);
        final EditText carMoney = (EditText) view.findViewById(R.id.car_money_txt);
        final EditText parkMoney = (EditText) view.findViewById(R.id.park_money_txt);

        alertDialog.setCancelable(false);//返回按钮点击监听失效
        oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        title.setText("修改价格");
        // Both totals start at the current paymentTotal. The watchers below rewrite only
        // changeTotalMoney, leaving oldMoney as the struck-through reference.
        changeTotalMoney.setText(errorTrip.paymentTotal + "元");
        oldMoney.setText(errorTrip.paymentTotal + "元");
        // The fields start from the trip's rent and parking amounts as text, which the watchers
        // and the confirm button parse back into floats.
        carMoney.setText(errorTrip.paymentRent + "");
        parkMoney.setText(errorTrip.paymentParkcharge + "");

        //限制小数位数的输入框inputfilter
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!"".equals(source.toString())) {//验证删除等按键
                    String temp = dest.toString();
                    // This only acts on text inserted after a dot already in the field. The
                    // inserted text is shortened so that one digit at most follows the dot.
                    String[] tempArray = temp.split("\\.", -1);
                    // The split uses limit -1 to keep a trailing empty part, so 12. still counts
                    // as having a dot and gives an empty decimal part.
                    if (tempArray.length > 1 && dstart > temp.indexOf('.')) {
                        String dotValue = tempArray[1];
                        // Example: with 12.5 in the field and the cursor at the end, typing 3
                        // gives diff = (1 - 0 + 1) - 1 = 1, so the 3 is cut to nothing. In 12.,
                        // pasting 345 gives diff = (0 + 3) - 1 = 2, which keeps only the 3.
                        int diff = (dotValue.length() - (dend - dstart) + (end - start)) - 1;
                        if (diff > 0) {
                            return source.subSequence(start, Math.max(start, end - diff));
                        }
                    }

                }
                // Returning null accepts the input as typed.
                return null;
            }
        };
        // One filter serves both fields; it keeps no state and reads all it needs from its
        // arguments.
        carMoney.setFilters(new InputFilter[]{inputFilter});
        parkMoney.setFilters(new InputFilter[]{inputFilter});

        //自动弹出软键盘
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Called from OnShowListener, so the request is made once the dialog's views are
                // on screen.
                InputMethodManager inputMethodManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(carMoney, InputMethodManager.SHOW_IMPLICIT);
                inputMethodManager.showSoftInput(parkMoney, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        //租车费用变化时更新总价
        carMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone dot counts as 0. The total is recomputed from both
                // fields on every edit, e.g. 12.5 and 3 give "15.5元", and 12 and 3 give "15.0元".
                float carMoneyFloat = 0;
                float parkMoneyFloat = 0;
                if (s.toString().matches("\\.?")) {
                    carMoneyFloat = 0;
                } else {
                    carMoneyFloat = Float.parseFloat(s.toString());
                }

                if (parkMoney.getText().toString().matches("\\.?")) {
                    parkMoneyFloat = 0;
                } else {
                    parkMoneyFloat = Float.parseFloat(parkMoney.getText().toString());
                }

                //计算变化之后的价格
                float totalMoney = carMoneyFloat + parkMoneyFloat;
                changeTotalMoney.setText(totalMoney + "元");

                // The first edit makes the old total visible if the layout hid it; later edits
                // find it visible and leave it alone.
                if (oldMoney.getVisibility() == View.GONE) {
                    oldMoney.setVisibility(View.VISIBLE);
                }
            }
        });

        //停车费用变化时更新总价
        parkMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the rent watcher with the roles swapped: the edited text is the parking
                // fee and the other field supplies the rent.
                float parkMoneyFloat = 0;
                float carMoneyFloat = 0;
                if (s.toString().matches("\\.?")){
                    parkMoneyFloat = 0;
                }else {
                    parkMoneyFloat = Float.parseFloat(s.toString());
                }

                if (carMoney.getText().toString().matches("\\.?")){
                    carMoneyFloat = 0;
                }else
                    carMoneyFloat = Float.parseFloat(carMoney.getText().toString());

                //计算变化之后的价格
                float totalMoney = carMoneyFloat + parkMoneyFloat;
                changeTotalMoney.setText(totalMoney + "元");

                if (oldMoney.getVisibility() == View.GONE){
                    oldMoney.setVisibility(View.VISIBLE);
                }
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is made. Empty fields and lone dots are
                // sent as 0.
                alertDialog.dismiss();

                // The amounts are parsed again from the fields at click time rather than taken
                // from the displayed total.
                float carMoneyFloat = 0;
                float parkMoneyFloat = 0;

                if (carMoney.getText().toString().matches("\\.?")){
                    carMoneyFloat = 0;
                }else {
                    carMoneyFloat = Float.parseFloat(carMoney.getText().toString());
                }

                if (parkMoney.getText().toString().matches("\\.?")){
                    parkMoneyFloat = 0;
                }else
                    parkMoneyFloat = Float.parseFloat(parkMoney.getText().toString());

                // Only the trip id and the two parts are sent; the sum shown in the dialog is not
                // sent.
                RentUtils.modifyFee(errorTrip.rentTripId, carMoneyFloat, parkMoneyFloat, new RentUtils.ModifyFeeCallback() {
                    @Override
                    public void modifyFee(boolean isSuc) {
                        if (isSuc){
                            CommonToast.createToast().ToastShow(1,"修改价格成功");
                            listener.setRefresh();//更新页面
                        }
                    }
                });
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Shown only after the view, filters and watchers are in place; this call is what fires
        // the OnShowListener set above.
        alertDialog.show();

    }

    //修改成功或者取消订单成功之后更新
    public interface RefreshListener {
        //修改成功后，页面更新
        void setRefresh();
    }




}
