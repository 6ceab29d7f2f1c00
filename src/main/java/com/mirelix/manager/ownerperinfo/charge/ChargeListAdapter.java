/*
 * Renders charge points as rows with a picture, name and address, and reports row taps and delete
 * taps to listeners set by the owning activity. setData copies the given rows into the adapter's
 * own list. setCarEdit switches every row's delete icon between visible and gone by redrawing all
 * rows. Each bind replaces a row's two click listeners so that they carry that row's position and
 * Charge.
 */
package com.mirelix.manager.ownerperinfo.charge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.Charge;
import com.mirelix.manager.ui.view.RouteImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChargeListAdapter extends RecyclerView.Adapter<ChargeListAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the rows. setData clears and refills it, so the caller's list
     * object is never kept here.
     */
    private List<Charge> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;//条目点击事件
    private OnDeleteCarListener deleteCarListener;//删除点击事件
    /**
     * Read only in onBindViewHolder, which is why setCarEdit redraws every row.
     */
    private boolean isShown = false;//是否展示删除按钮
    private Context context;

    public ChargeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: passing three rows after one of four was deleted leaves exactly three here, because
     * the old rows are cleared first.
     */
    public void setData(List<Charge> carList) {
        data.clear();
        data.addAll(carList);

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnDeleteCarListener(OnDeleteCarListener deleteCarListener) {
        this.deleteCarListener = deleteCarListener;
    }

    public void setCarEdit(boolean isShown) {
        this.isShown = isShown;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_charge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final Charge charge = data.get(position);
        holder.chargeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is optional, and a tap does nothing until one is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, charge);
                }
            }
        });
        holder.deleteCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects deleteCarListener to be set by the time a delete icon can be shown and
                // tapped.
                deleteCarListener.onDeleteCar(v, position, charge);
            }
        });
        //编辑状态显示删除按钮，非编辑状态隐藏
        if (isShown){
            holder.deleteCar.setVisibility(View.VISIBLE);
        }else {
            holder.deleteCar.setVisibility(View.GONE);
        }

        // A missing or empty URL is passed to Picasso as null, which shows the placeholder and
        // cancels the load of the row's previous charge.
        Picasso.with(context).load(charge.pilePic == null || charge.pilePic.isEmpty()?null:charge.pilePic)
                .placeholder(R.mipmap.charge_default)
                .into(holder.chargePic);
        // A missing name shows a fixed label. A missing address sets empty text, which also clears
        // an address left by a recycled row.
        if (charge.pileName != null) {
            holder.chargeName.setText("名称: " + charge.pileName);
        }else {
            holder.chargeName.setText("无名称");
        }
        if (charge.address != null) {
            holder.chargeAddress.setText("地址: " + charge.address);
        } else {
            holder.chargeAddress.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's five views once when the row is inflated, so onBindViewHolder only fills
     * them in.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout chargeItem;
        public RouteImageView chargePic;
        public TextView chargeName;
        public TextView chargeAddress;
        public ImageView deleteCar;

        public ViewHolder(View view) {
            super(view);
            chargeItem = (LinearLayout) view.findViewById(R.id.layout_charge_item);
            chargePic = (RouteImageView) view.findViewById(R.id.charge_pic_img);
            chargeName = (TextView) view.findViewById(R.id.charge_name_txt);
            chargeAddress = (TextView) view.findViewById(R.id.charge_address_txt);
            deleteCar = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Charge itemChargeList);
    }

    /**
     * 删除点击事件
     */
    public interface OnDeleteCarListener{
        void onDeleteCar(View view, int position, Charge itemChargeList);
    }
}
