/*
 * Shows the owner's cars, each row with a picture, plate number, a badge for the main car, an
 * optional delete icon and a rent state. setData replaces the cars and setCarEdit turns the delete
 * icons on or off for all rows; both rebind every visible row. A tap on a row goes to the item
 * listener, and a tap on a delete icon goes to the delete listener, each with the position and the
 * Car.
 */
package com.mirelix.manager.ownerrent.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆所有者车辆列表适配器
 */
public class MyCarListAdapter extends RecyclerView.Adapter<MyCarListAdapter.ViewHolder>
{
    private Context context;
    //数据项
    private List<Car> data = new ArrayList<>();
    //是否显示了删除框
    private boolean isShown = false;
    private MyCarListAdapter.OnItemClickListener itemClickListener;
    private MyCarListAdapter.OnDeleteCarListener deleteCarListener;

    public MyCarListAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * The cars are copied into the adapter's own list, which is cleared first, so an empty input
     * leaves no rows.
     */
    public void setData(List<Car> data)
    {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyCarListAdapter.OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The delete icon's click handler calls this listener without a null check, so it must be set
     * before delete icons can be shown and tapped.
     */
    public void setOnDeleteCarListener(OnDeleteCarListener deleteCarListener){
        this.deleteCarListener = deleteCarListener;
    }
    //刷新显示删除框
    public void setCarEdit(boolean isShown) {
        // Every bind reads this flag, so notifyDataSetChanged here shows or hides the delete icon
        // on all visible rows at once.
        this.isShown = isShown;
        notifyDataSetChanged();

    }

    @Override
    public MyCarListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_car, parent, false);
        return new MyCarListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCarListAdapter.ViewHolder holder, final int position)
    {
        // The car and position are final so the click handlers created below can use them. They
        // keep the values from this bind.
        final Car car = data.get(position);
        //车辆item项点击监听
        holder.carItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, car);
                }
            }
        });
        //删除车辆点击监听
        holder.deleteCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarListener.onDeleteCar(v,position,car);
            }
        });

       //主车辆
        if(car.isMain==1){
            // Only isMain equal to 1 shows the badge. Any other value hides it, so a recycled row
            // drops a badge it showed before.
            holder.isMainImg.setVisibility(View.VISIBLE);
        }else{
            holder.isMainImg.setVisibility(View.GONE);
        }
        //是否显示编辑
        if (isShown)
            holder.deleteCar.setVisibility(View.VISIBLE);
        else
            holder.deleteCar.setVisibility(View.GONE);

        //使用picasso加载图片
        if (car.snPic != null) {
            // An empty or null path is passed as null so Picasso shows the placeholder instead of
            // the picture a reused row still holds.
            Picasso.with(context).load(car.snPic.isEmpty()?null:car.snPic)
                    .placeholder(R.mipmap.car_list_default)
                    .into(holder.carPic);
        } else {
            // Loading a null path makes Picasso show the default car picture in place of whatever
            // the recycled view held.
            Picasso.with(context).load((String) null).placeholder(R.mipmap.car_list_default).into(holder.carPic);
        }
        //canRent为0时显示车辆状态
        if (car.canRent == 0) {
            // With canRent 0 the state label is shown. State 0 shows "空闲中" in black and state 2
            // shows "租赁中" in yellow, and the plate number takes the same color. Other state values
            // set neither the text nor the colors in this bind.
            holder.carState.setVisibility(View.VISIBLE);
            //0空闲 2租赁中
            if(car.state==0){
                holder.carState.setText("空闲中");
                holder.carState.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
                holder.carNum.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
            }else if(car.state==2){
                holder.carState.setText("租赁中");
                holder.carState.setTextColor(ContextCompat.getColor(context, R.color.text_color_yellow));
                holder.carNum.setTextColor(ContextCompat.getColor(context, R.color.text_color_yellow));
            }
        } else if (car.canRent == 1) {
            // With canRent 1 the state label is hidden. The plate number's color is not set on
            // this path.
            holder.carState.setVisibility(View.GONE);
        }
        //车牌号码
        if (car.plateNumber != null && !car.plateNumber.isEmpty()) {
            // A null or empty plate number shows "无" instead.
            holder.carNum.setText(car.plateNumber);
        } else {
            holder.carNum.setText("无");
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 用户车辆列表的Adapter的自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are public, but within these files only this adapter's bind code reads them.
         */
        public RelativeLayout carItem;
        public CircleImageView carPic;
        public TextView carNum;
        public ImageView deleteCar;
        public TextView carState;
        public ImageView isMainImg;
        public ImageView toCarMsg;

        /**
         * toCarMsg is looked up here but not used anywhere in this adapter.
         */
        public ViewHolder(View view) {
            super(view);
            carItem = (RelativeLayout) view.findViewById(R.id.layout_car_item);
            carPic = (CircleImageView) view.findViewById(R.id.car_pic_img);
            carNum = (TextView) view.findViewById(R.id.car_num_txt);
            deleteCar = (ImageView) view.findViewById(R.id.delete_img);
            carState = (TextView) view.findViewById(R.id.car_state);
            isMainImg = (ImageView)view.findViewById(R.id.is_main_img);
            toCarMsg = (ImageView)view.findViewById(R.id.to_car_msg);
         }
     }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position, Car car);
    }

    /**
     * Called when the delete icon on a row is tapped, with that row's current position and Car.
     */
    public interface OnDeleteCarListener
    {
        void onDeleteCar(View view, int position, Car car);
    }

}
