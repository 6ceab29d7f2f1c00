/*
 * Shows the owner's rental orders. Each row has the plate, start and end times, the amount, a
 * status label, a car picture, the renter's nickname and a distance, where the raw distance is
 * divided by 1000 and shown with "km". setData replaces the orders and addData appends more, and
 * each rebinds every row. A tap on a row reports the position, the order state and the trip id.
 * The call icon phones the renter, and the share icon opens HomeView with the order amount.
 */
package com.mirelix.manager.ownerrent.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.main.HomeView;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.utils.DateUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆所有者的订单列表适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private Context context;
    //数据项
    private List<RentTrip> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the adapter's own list, so an empty input shows no orders.
     */
    public void setData(List<RentTrip> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing orders without clearing. For example, 20 loaded orders plus 10
     * more give 30 rows, and the first 20 keep their positions.
     */
    public void addData(List<RentTrip> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //订单项
        final RentTrip rentTrip = data.get(position);
        //订单项点击监听
        holder.orderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The state and id are passed directly, so the listener does not need to look
                    // up the order by position.
                    itemClickListener.onItemClick(v, position, rentTrip.state,rentTrip.rentTripId);
                }
            }
        });
        //车牌号
        if (rentTrip.plateNumber != null && !rentTrip.plateNumber.isEmpty()) {
            holder.carNum.setText(rentTrip.plateNumber);
        } else {
            holder.carNum.setText("无");
        }
        //开始时间
        holder.startTime.setText(rentTrip.startTime.substring(5, 16));
        //结束时间
        holder.endTime.setText(rentTrip.overTime.substring(5, 16));
        //金额
        holder.money.setText(DateUtils.totalmiletwo(rentTrip.paymentAftertax) + "元");
        //订单状态
        switch (rentTrip.state) {
            // States 3 to 6 map to a label, and 5 and 6 show the same "已付款". For any other state
            // no text is set in this bind, so the label keeps what it held before.
            case 3:
                holder.carStatus.setText("未发起收款");
                break;
            case 4:
                holder.carStatus.setText("未付款");
                break;
            case 5:
                holder.carStatus.setText("已付款");
                break;
            case 6:
                holder.carStatus.setText("已付款");
                break;
        }
        //车辆图片
        if (!rentTrip.snPicsl.isEmpty()) {
            // The picture field is read without a null check, so a non-null value is expected. A
            // non-empty path is loaded with the default car image as placeholder.
            Picasso.with(context).load(rentTrip.snPicsl).placeholder(R.mipmap.car_default).into(holder.carImg);
        } else {
            // An empty picture path loads null: the placeholder replaces the image a reused row holds.
            Picasso.with(context).load((String) null).placeholder(R.mipmap.car_default).into(holder.carImg);
        }

        //拨打电话
        holder.callImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call at once instead of opening the dialer. On Android
                // this needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + rentTrip.user.getMobile()));
                context.startActivity(intent);
            }
        });
        //用户昵称
        holder.userNameTxt.setText(rentTrip.user.getNickName());
        //行驶距离
        holder.mileageTxt.setText(DateUtils.totalmiletwo(rentTrip.distance / 1000f) + "km");

        //分享
        holder.shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeView receives the order's paymentAftertax under the extra key "shareMoney".
                Intent intent = new Intent(context, HomeView.class);
                intent.putExtra("shareMoney", rentTrip.paymentAftertax);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 订单列表的Adapter的自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views found once per inflated row in the constructor below and reused on every bind.
         */
        public RelativeLayout orderItem;
        public TextView carNum;
        public TextView startTime;
        public TextView endTime;
        public TextView money;
        public TextView carStatus;
        public CircleImageView carImg;
        public ImageView callImg;
        public ImageView shareImg;
        public TextView userNameTxt;
        public TextView mileageTxt;

        public ViewHolder(View view) {
            super(view);
            orderItem = (RelativeLayout) view.findViewById(R.id.layout_order_item);
            carNum = (TextView) view.findViewById(R.id.car_num_txt);
            startTime = (TextView) view.findViewById(R.id.start_time_txt);
            endTime = (TextView) view.findViewById(R.id.end_time_txt);
            money = (TextView) view.findViewById(R.id.money);
            carStatus = (TextView) view.findViewById(R.id.status);
            carImg = (CircleImageView) view.findViewById(R.id.car_img);
            callImg = (ImageView) view.findViewById(R.id.call_img);
            shareImg = (ImageView) view.findViewById(R.id.share_img);
            userNameTxt = (TextView) view.findViewById(R.id.user_name_txt);
            mileageTxt = (TextView) view.findViewById(R.id.mileage_txt);
        }
    }

    /**
     * Delivers the tapped row's position together with its order state and trip id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position,int state,String rentTripId);
    }
}
