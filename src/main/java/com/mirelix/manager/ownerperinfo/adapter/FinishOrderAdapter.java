/*
 * Lists trips in a RecyclerView where tapping a row expands one action strip under it, and the
 * strip's button opens a dialog for editing the rent and parking amounts. Which row is expanded
 * lives in selectTag, which onBindViewHolder and the row click handlers share, and -1 means no row
 * is open. The dialog prefills both fields from the trip and keeps a live total of them. On
 * confirm it sends the new amounts through RentUtils.modifyFee. After a reported success the
 * owner's RefreshListener is called, so setRefreshListener must be set before a confirm can
 * succeed.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.ErrorTrip;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishOrderAdapter extends RecyclerView.Adapter<FinishOrderAdapter.MyViewHolder> {

    private Context context;
    /**
     * Backing list. After setData it is the caller's own list object, so later addData calls
     * append into that list.
     */
    private List<ErrorTrip> datas;
    /**
     * Adapter position of the one row whose action strip is shown, or -1 when none is shown.
     * setData resets it because old positions no longer match the new rows.
     */
    private int selectTag = -1;
    /**
     * Called after a successful fee change so the owner can reload the list.
     */
    private RefreshListener listener;

    public FinishOrderAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_finish_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Appends to the current list and rebinds every row. selectTag is kept, so an open row stays
     * open.
     */
    public void addData(List<ErrorTrip> orderList) {
        datas.addAll(orderList);
        notifyDataSetChanged();
    }

    public void setData(List<ErrorTrip> orderList) {
        // The clear is skipped when the same list is passed back, because otherwise the new data
        // would be emptied before it is assigned. When it does run, it empties the previous list,
        // which a caller may still hold.
        if (datas != orderList) {
            datas.clear();
        }
        datas = orderList;
        selectTag = -1;
        notifyDataSetChanged();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void setRefresh();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ErrorTrip errorTrip = datas.get(position);
        // Visibility is set on every bind because holders are recycled. Without this, a strip
        // opened on one row would also show on whichever row later reuses its holder.
        if (selectTag == position) {
            holder.backMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.backMoneyLayout.setVisibility(View.GONE);
        }
        holder.carNumTxt.setText(errorTrip.plateNumber);
        holder.userNameTxt.setText(errorTrip.name);
        holder.startTimeTxt.setText(errorTrip.startTime);
        holder.totalMoneyTxt.setText(errorTrip.paymentTotal + "元");

        // Listeners are reattached on each bind so they capture this row's trip and position
        // rather than those of a recycled row.
        holder.backMoneyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeMoneyDialog(errorTrip);
            }
        });

        holder.tripLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. If this row is closed and another is open, selectTag
                // moves here and a full rebind closes the other strip. If this row is closed and
                // none is open, it opens in place without a rebind. If this row is open, it closes
                // and selectTag returns to -1.
                if (holder.backMoneyLayout.getVisibility() == View.GONE) {
                    if (selectTag != -1) {
                        // position is the value captured at bind time. notifyDataSetChanged
                        // rebinds all rows, so each row's captured position stays current.
                        selectTag = position;
                        notifyDataSetChanged();
                    } else {
                        holder.backMoneyLayout.setVisibility(View.VISIBLE);
                        selectTag = position;
                    }
                } else {
                    holder.backMoneyLayout.setVisibility(View.GONE);
                    selectTag = -1;
                }
            }
        });

    }

    /**
     * Gives the same result as datas.size(); an empty list yields 0 either way.
     */
    @Override
    public int getItemCount() {
        if (datas.size() <= 0) {
            return 0;
        }
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView carNumTxt, userNameTxt, startTimeTxt, totalMoneyTxt, backMoneyTxt;
        RelativeLayout tripLayout;
        LinearLayout backMoneyLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            carNumTxt = (TextView) itemView.findViewById(R.id.car_num_txt);
            userNameTxt = (TextView) itemView.findViewById(R.id.user_name_txt);
            startTimeTxt = (TextView) itemView.findViewById(R.id.start_time_txt);
            totalMoneyTxt = (TextView) itemView.findViewById(R.id.total_money_txt);
            backMoneyTxt = (TextView) itemView.findViewById(R.id.back_money_txt);
            tripLayout = (RelativeLayout) itemView.findViewById(R.id.layout_trip);
            backMoneyLayout = (LinearLayout) itemView.findViewById(R.id.back_money_layout);
        }
    }

    /**
     * Builds the dialog, prefills it, limits both fields to one decimal, keeps the total in step
     * with both fields, then on confirm checks the sum and submits it.
     */
    private void showChangeMoneyDialog(final ErrorTrip errorTrip) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.custom_dialog_style).create();
        View view = View.inflate(context, R.layout.dialog_change_money, null);
        // Zero spacing lets the inflated layout fill the dialog edge to edge.
        alertDialog.setView(view, 0, 0, 0, 0);
        final TextView changeTotalMoney = (TextView) view.findViewById(R.id.change_total_money_txt);
        TextView titleTxt = (TextView) view.findViewById(R.id.title_txt);
        final TextView oldMoney = (TextView) view.findViewById(R.id.old_money_txt);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ensure = (TextView) view.findViewById(R.id.ensure);
        final EditText carMoney = (EditText) view.findViewById(R.id.car_money_txt);
        final EditText parkMoney = (EditText) view.findViewById(R.id.park_money_txt);
        // Back presses and outside touches cannot close the dialog; only the cancel and ensure
        // buttons dismiss it.
        alertDialog.setCancelable(false);
        oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
        titleTxt.setText("退还费用");
        // The live total and the struck-through original both start at paymentTotal. The watchers
        // change only the live total.
        changeTotalMoney.setText(errorTrip.paymentTotal + "元");
        oldMoney.setText(errorTrip.paymentTotal + "元");
        // These prefills happen before setFilters, so the one-decimal filter does not trim them.
        carMoney.setText(errorTrip.paymentRent + "");
        parkMoney.setText(errorTrip.paymentParkcharge + "");

        //输入限制
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source means a deletion, which is always allowed.
                if ("".equals(source.toString())) {
                    return null;
                }
                String dValue = dest.toString();
                // Example: dest "12.5" plus a "3" typed after the dot would give two digits after
                // the dot, so diff is 1 and the input is cut to nothing. This keeps one decimal.
                // For "12." the first decimal digit is accepted. Text typed before the dot is not
                // cut, and a longer insert after it keeps only what fits.
                String[] splitArray = dValue.split("\\.", -1);
                // Only an insert placed after an existing dot in dest is checked. Splitting with
                // -1 keeps the empty part after a trailing dot, so "12." yields two parts.
                if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
                    String dotValue = splitArray[1];
                    // diff counts the decimals beyond one after the edit: existing decimals, minus
                    // those replaced, plus those inserted, minus the single allowed one. Pasting
                    // "345" after "12." gives 0 - 0 + 3 - 1 = 2, so only "3" is kept.
                    int diff = dotValue.length() - (dend - dstart) + (end - start) - 1;
                    if (diff > 0) {
                        // Math.max keeps the end from falling before start. If the field already
                        // holds "12.34", typing one digit after the dot gives diff 2 for one
                        // inserted char, so the insert becomes empty instead of throwing.
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
                return null;
            }
        };
        carMoney.setFilters(new InputFilter[]{inputFilter});
        parkMoney.setFilters(new InputFilter[]{inputFilter});

        //弹出软键盘
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This runs on show because the fields are only in a window once the dialog is
                // displayed. Each field gets its own implicit keyboard request.
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(carMoney, InputMethodManager.SHOW_IMPLICIT);
                imm.showSoftInput(parkMoney, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        //价格跟随变化
        carMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                float carMoneyFloat;
                // An empty field or a lone dot counts as 0. The other field is reread so the total
                // is always the sum of both.
                if (s.toString().matches("\\.?")) {
                    carMoneyFloat = 0;
                } else {
                    carMoneyFloat = Float.parseFloat(s.toString());
                }
                float parkMoneyFloat = parkMoney.getText().toString().matches("\\.?") ? 0.0f : Float.parseFloat(parkMoney.getText().toString());
                // The total is a float sum joined to the suffix, so rent 30.5 and parking 5 show
                // as 35.5元.
                changeTotalMoney.setText((carMoneyFloat + parkMoneyFloat) + "元");
                // The first edit reveals the original amount if the layout had it hidden, so the
                // old and new totals can be compared.
                if (oldMoney.getVisibility() == View.GONE) {
                    oldMoney.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirrors the rent watcher with the two fields swapped, so editing either field refreshes
        // the same total.
        parkMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float parkMoneyFloat;
                if (s.toString().matches("\\.?")) {
                    parkMoneyFloat = 0;
                } else {
                    parkMoneyFloat = Float.parseFloat(s.toString());
                }
                float carMoneyFloat = carMoney.getText().toString().matches("\\.?") ? 0.0f : Float.parseFloat(carMoney.getText().toString());
                changeTotalMoney.setText((carMoneyFloat + parkMoneyFloat) + "元");
                if (oldMoney.getVisibility() == View.GONE) {
                    oldMoney.setVisibility(View.VISIBLE);
                }
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amounts are reparsed from the fields, not read from the shown total, with
                // the same rule that an empty field or a lone dot counts as zero.
                float carMoneyFloat = carMoney.getText().toString().matches("\\.?") ? 0 : Float.parseFloat(carMoney.getText().toString());
                float parkMoneyFloat = parkMoney.getText().toString().matches("\\.?") ? 0 : Float.parseFloat(parkMoney.getText().toString());
                // The new sum must be strictly below the current paymentTotal. With a total of 40,
                // amounts 30 and 10 are rejected with an input-error toast, while 30 and 5 are
                // sent.
                if (carMoneyFloat + parkMoneyFloat >= errorTrip.paymentTotal) {
                    CommonToast.createToast().ToastShow(2, "金额输入有误");
                } else {
                    // The request reports back through the callback. The dialog is dismissed right
                    // after sending, before the result is known.
                    RentUtils.modifyFee(errorTrip.rentTripId, carMoneyFloat, parkMoneyFloat, new RentUtils.ModifyFeeCallback() {
                        @Override
                        public void modifyFee(boolean isSuccess) {
                            // On failure nothing is shown here and the list is not refreshed.
                            if (isSuccess) {
                                CommonToast.createToast().ToastShow(1, "修改价格成功");
                                listener.setRefresh();
                            }
                        }
                    });
                    alertDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The dialog is shown last, once every listener is attached.
        alertDialog.show();
    }
}
