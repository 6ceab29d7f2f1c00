/*
 * Shows OpenSeatResponse items as RecyclerView rows and sends taps on each row either to an
 * ItemClickListener or to the car details screen. setData and cleanData change the adapter's own
 * list and redraw all rows. onBindViewHolder writes the row's position into its MyHolder. The
 * click listeners, attached once in the holder constructor, read that field to pick the item. A
 * tap on the message area instead fetches the car list through RentUtils, drops any open BLE
 * connection through RxBleUtils, and opens CarMessageActivity for each car whose controllerId
 * equals the item's.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.setting.CarMessageActivity;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.rest.model.response.OpenSeatResponse;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows a vehicle's plate, battery level and action buttons. Button clicks go to the
 * ItemClickListener as the row's bound position.
 */
public class OpenSeatCaskAdapter extends RecyclerView.Adapter<OpenSeatCaskAdapter.MyHolder> {
    /**
     * Used for inflating rows, loading drawables and colors, and starting CarMessageActivity.
     */
    private Context mContext;
    /**
     * Owned by the adapter. setData copies into it, so adding to or removing from the caller's
     * list does not change the rows.
     */
    private List<OpenSeatResponse> datas;
    /**
     * Button clicks call it directly with no null check, so it must be non-null when passed to the
     * constructor.
     */
    private ItemClickListener listener;

    public OpenSeatCaskAdapter(Context context,ItemClickListener itemClickListener) {
        this.mContext = context;
        this.datas = new ArrayList<>();
        listener=itemClickListener;
    }

    /**
     * Clears before adding, so the new list replaces the old one rather than being appended. A
     * null argument fails in addAll.
     */
    public void setData(List<OpenSeatResponse> openSeatResponses){
        datas.clear();
        datas.addAll(openSeatResponses);
        notifyDataSetChanged();
    }
    /**
     * Empties the list and redraws, leaving getItemCount at zero.
     */
    public void cleanData(){
        datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView itself adds the row to the parent.
        View v = LayoutInflater.from(mContext).inflate(R.layout.open_seat_item_layout, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        int energy = datas.get(position).energy;
        // Holders are recycled, so the click listeners, set up only once, need this field to find
        // which item the row shows now.
        holder.position = position;
        holder.vehicleNum.setText(datas.get(position).plateNumber);
        // Only rideFlag 1 and 3 set their own background. Any other value gets the button's
        // background from the layout back.
        if (datas.get(position).rideFlag == 1) {
            holder.startBt.setBackground(ContextCompat.getDrawable(mContext,R.drawable.open_selection_img));
        } else if ((datas.get(position).rideFlag == 3))
        {
            holder.startBt.setBackground(ContextCompat.getDrawable(mContext,R.drawable.close_selection_img));
        } else {
            holder.startBt.setBackground(holder.startBg);
        }
        // Energy picks the icon, mostly in steps of ten with 1 to 19 sharing one icon, and the
        // text color in three bands: red for 0 to 49, yellow for 50 to 69, green for 70 to 100.
        // For example, 55 gives yellow with power_five. A value below 0 or above 100 matches no
        // branch, so the recycled row keeps the icon and color from its last binding.
        if (energy == 0) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_red));
            holder.powerImg.setImageResource(R.mipmap.power_zero);
        } else if (energy >= 1 && energy < 20) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_red));
            holder.powerImg.setImageResource(R.mipmap.power_one);
        } else if (energy >= 20 && energy < 30) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_red));
            holder.powerImg.setImageResource(R.mipmap.power_two);
        } else if (energy >= 30 && energy < 40) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_red));
            holder.powerImg.setImageResource(R.mipmap.power_three);
        } else if (energy >= 40 && energy < 50) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_red));
            holder.powerImg.setImageResource(R.mipmap.power_four);
        } else if (energy >= 50 && energy < 60) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_yellow));
            holder.powerImg.setImageResource(R.mipmap.power_five);
        } else if (energy >= 60 && energy < 70) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_yellow));
            holder.powerImg.setImageResource(R.mipmap.power_six);
        } else if (energy >= 70 && energy < 80) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_green));
            holder.powerImg.setImageResource(R.mipmap.power_seven);
        } else if (energy >= 80 && energy < 90) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_green));
            holder.powerImg.setImageResource(R.mipmap.power_eight);
        } else if (energy >= 90 && energy < 100) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_green));
            holder.powerImg.setImageResource(R.mipmap.power_nine);
        } else if (energy == 100) {
            holder.powerTx.setTextColor(ContextCompat.getColor(mContext,R.color.open_item_tx_green));
            holder.powerImg.setImageResource(R.mipmap.power_ten);
        }
        // The raw number is shown even when it falls outside the icon ranges, e.g. 120 shows
        // "120%".
        holder.powerTx.setText(datas.get(position).energy+"%");
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row's views and wires its four click targets once. All of them read position,
     * which onBindViewHolder updates.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView vehicleNum;
        public ImageView powerImg;
        public Button startBt;
        public Drawable startBg;
        public TextView powerTx;
        public Button findBt,OpenBt;
        public RelativeLayout openMsgLayout;
        /**
         * Zero until the first bind. The click handlers read this field, not the holder's adapter
         * position.
         */
        public int position;

        public MyHolder(View itemView) {
            super(itemView);
            vehicleNum = (TextView) itemView.findViewById(R.id.vehicle_number);
            powerImg = (ImageView) itemView.findViewById(R.id.vehicle_power_img);
            startBt=(Button) itemView.findViewById(R.id.start_bt);
            // Captured here, before any bind replaces the background, so the restore also works on
            // recycled rows.
            startBg = startBt.getBackground();
            powerImg.setTag(position);
            powerTx=(TextView) itemView.findViewById(R.id.power_tx);
            findBt=(Button) itemView.findViewById(R.id.find_bt);
            openMsgLayout=(RelativeLayout) itemView.findViewById(R.id.open_car_msg_layout);
            findBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.ClickFindBt(position);
                }
            });
            OpenBt=(Button) itemView.findViewById(R.id.open_bt);
            OpenBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.ClickOpenBt(position);
                }
            });
            startBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's current rideFlag as status along with the position.
                    listener.ClickStartBt(position,datas.get(position).rideFlag);
                }
            });
            openMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The car list arrives through a callback. The item is taken at the click,
                    // so a later change of the list or of position does not change it.
                    final OpenSeatResponse item = datas.get(position);
                    RentUtils.getCarList(new RentUtils.GetCarListCallback() {
                        @Override
                        public void getCarList(List<Car> carList) {
                            // The connection is dropped before the list is checked, so it is
                            // dropped even when the list is empty or no car matches.
                            if (RxBleUtils.isConnected()){
                                RxBleUtils.disConnectBle();
                            }
                            if (carList==null||carList.size()==0) {
                                return;
                            }
                            // open the details of every car whose controller matches this item
                            for (Car mcar : carList) {
                                // A car or item with a null or empty controllerId is skipped, so
                                // empty IDs never count as a match.
                                if (!TextUtils.isEmpty(mcar.controllerId)&&!TextUtils.isEmpty(item.controllerId)) {
                                    if(mcar.controllerId.equals(item.controllerId)) {
                                        Intent intent = new Intent(mContext,
                                                CarMessageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sn", mcar.sn);
                                        bundle.putSerializable("car", mcar);
                                        intent.putExtras(bundle);
                                        // Each match starts its own activity, with the car's sn
                                        // and the whole Car as extras. putSerializable requires
                                        // Car to be Serializable.
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

                }
            });
        }
    }
    /**
     * position is the holder's last bound position and status is that item's rideFlag. ClickFindBt
     * and ClickOpenBt get only the position, so the listener must look up the item itself.
     */
    public interface ItemClickListener{
        void ClickStartBt(int position,int status);
        void ClickFindBt(int position);
        void ClickOpenBt(int position);
    }
}
