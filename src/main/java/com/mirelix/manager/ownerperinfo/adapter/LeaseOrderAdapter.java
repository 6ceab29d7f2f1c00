/*
 * Lists trips in a RecyclerView, and each row offers two actions that share one confirmation
 * dialog: cancelling the order and returning the car on the user's behalf. The confirm button
 * dismisses the dialog and calls RentUtils.cancelTrip or RentUtils.askReturn, chosen by an int
 * type code. After a reported success it notifies the owner's RefreshListener so the list can be
 * reloaded. Each row also shows an open or closed label worked out from the trip's snStatus.
 */
package com.mirelix.manager.ownerperinfo.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.ErrorTrip;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaseOrderAdapter extends RecyclerView.Adapter<LeaseOrderAdapter.MyViewHolder> {

    private Context context;
    /**
     * After setData this holds the caller's own list, so later addData calls append into it.
     */
    private List<ErrorTrip> datas;
    private RefreshListener listener;

    public LeaseOrderAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lease_layout, parent, false);
        return new MyViewHolder(view);
    }


    public void addData(List<ErrorTrip> orderList) {
        datas.addAll(orderList);
        notifyDataSetChanged();
    }

    public void setData(List<ErrorTrip> orderList) {
        // The clear is skipped when the same list comes back, which keeps the new data from being
        // emptied. Otherwise it clears the previous list, which a caller may still hold.
        if (datas != orderList) {
            datas.clear();
        }
        datas = orderList;
        notifyDataSetChanged();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void setRefresh();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ErrorTrip errorTrip = datas.get(position);
        holder.carNumTxt.setText(errorTrip.plateNumber);
        holder.userNameTxt.setText(errorTrip.name);
        holder.startTimeTxt.setText(errorTrip.startTime);

        // Type 0 selects the cancel action and type 1 the assisted return. The row's trip is
        // captured for the dialog.
        holder.cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(errorTrip, "确认取消该订单？", 0);
            }
        });

        holder.returnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(errorTrip, "确认协助该用户还车？", 1);
            }
        });

        // A null status shows "关闭". Only the two listed codes, compared after upper-casing, show
        // "开启", and every other value falls back to "关闭".
        if (errorTrip.snStatus == null) {
            holder.carStateTxt.setText("关闭");
        } else if (errorTrip.snStatus.toUpperCase().equals("18180A0403") ||
                errorTrip.snStatus.toUpperCase().equals("18180A0101")) {
            holder.carStateTxt.setText("开启");
        } else {
            holder.carStateTxt.setText("关闭");
        }

    }

    @Override
    public int getItemCount() {
        // Gives the same result as datas.size().
        if (datas.size() <= 0) {
            return 0;
        }
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView carNumTxt, userNameTxt, startTimeTxt, cancelTxt, returnTxt, carStateTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            carNumTxt = (TextView) itemView.findViewById(R.id.car_num_txt);
            userNameTxt = (TextView) itemView.findViewById(R.id.user_name_txt);
            startTimeTxt = (TextView) itemView.findViewById(R.id.start_time_txt);
            cancelTxt = (TextView) itemView.findViewById(R.id.cancel_txt);
            returnTxt = (TextView) itemView.findViewById(R.id.return_txt);
            carStateTxt = (TextView) itemView.findViewById(R.id.car_state_txt);
        }
    }

    /**
     * @param toShow 显示弹窗内容
     * @param type   0：取消订单；1：协助还车
     */
    private void showDialog(final ErrorTrip errorTrip, final String toShow, final int type) {
        // show() must come before setContentView on the window, because the dialog installs its
        // own layout when first shown and would replace content set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.custom_dialog_style).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.common_dialog_layout);
        TextView content = (TextView) window.findViewById(R.id.content);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);
        // Set after show but still effective, so only the two buttons close the dialog.
        alertDialog.setCancelable(false);
        content.setText(toShow);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request, so the result arrives through the
                // callback after it is gone. A type other than 0 or 1 only closes the dialog.
                alertDialog.dismiss();
                if (type == 0) {
                    RentUtils.cancelTrip(errorTrip.rentTripId, new RentUtils.CancelTripCallback() {
                        @Override
                        public void cancelTrip(boolean isCanceled) {
                            // A failed cancel shows nothing and leaves the list as it is; a failed
                            // return behaves the same way.
                            if (isCanceled) {
                                CommonToast.createToast().ToastShow(1, "取消成功");
                                listener.setRefresh();
                            }
                        }
                    });
                } else if (type == 1) {
                    RentUtils.askReturn(errorTrip.rentTripId, new RentUtils.AskReturnCallback() {
                        @Override
                        public void askReturn(boolean isSuccess) {
                            if (isSuccess) {
                                CommonToast.createToast().ToastShow(1, "还车成功!");
                                listener.setRefresh();
                            }
                        }
                    });
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
