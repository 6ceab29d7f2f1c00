/*
 * Shows Car records as RecyclerView rows, each with a picture loaded by Picasso, a plate number
 * and a state label. setData copies the cars into the adapter's own list and redraws. A listener
 * set with setOnItemClickListener receives the position and the car when a row is tapped.
 */
package com.mirelix.manager.ownerrent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.Car;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarManagerListAdapter extends RecyclerView.Adapter<CarManagerListAdapter.ViewHolder> {
    private Context context;
    /**
     * Created at declaration, so getItemCount returns zero before setData runs.
     */
    private List<Car> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    public CarManagerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows rather than appending to them. A null list fails in addAll.
     */
    public void setData(List<Car> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * May stay null. Row clicks check for it and do nothing in that case.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CarManagerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_manager,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CarManagerListAdapter.ViewHolder holder, final int position) {
        final Car car = data.get(position);
        // A fresh listener is attached on every bind and captures that bind's position. The car is
        // read from the list again at click time.
        holder.carItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, data.get(position));
                }
            }
        });
        // snPic must not be null, because equals is called on it. An empty value loads null, so
        // Picasso drops the row's earlier request and picture and shows the placeholder.
        if(!car.snPic.equals(""))
            Picasso.with(context)
                    .load(car.snPic)
                    .placeholder(R.drawable.car_default)
                    .into(holder.carPic);
        else
            Picasso.with(context).load((String) null).placeholder(R.drawable.car_default).into(holder.carPic);
        // A null or empty plate shows a fixed placeholder text instead.
        if(car.plateNumber != null && !car.plateNumber.isEmpty())
            holder.carNum.setText(car.plateNumber);
        else
            holder.carNum.setText("无");
        // State picks the label, and 0 to 4 each have one. Any other value hits default and leaves
        // the text from the row's previous binding.
        switch (car.state) {
            case 0:
                holder.carStatus.setText("空闲");
                // A car in state 0 with rentType 1 and canRent 1 gets a different label,
                // overwriting the one just set.
                if (car.rentType == 1 && car.canRent == 1)
                    holder.carStatus.setText("不可租");
                break;
            case 1:
                holder.carStatus.setText("申请租赁");
                break;
            case 2:
                holder.carStatus.setText("出租中");
                break;
            case 3:
                holder.carStatus.setText("申请还车");
                break;
            case 4:
                holder.carStatus.setText("维修中");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView carPic;
        public TextView carNum;
        public TextView carStatus;
        public RelativeLayout carItem;
        public ViewHolder(View view){
            super(view);
            carItem = (RelativeLayout) view.findViewById(R.id.layout_car_item);
            carPic = (ImageView) view.findViewById(R.id.car_pic_img);
            carNum = (TextView) view.findViewById(R.id.car_num_txt);
            carStatus = (TextView) view.findViewById(R.id.car_status_txt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View parent, int position, Car car);

    }
}
