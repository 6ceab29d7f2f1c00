/*
 * Displays parks in two sections. setData splits the incoming list by park type into personal
 * parks (type 1) and group parks (type 2), then rebuilds data as all personal parks followed by
 * all group parks and drops any other type. onBindViewHolder uses the size of the personal group
 * to place a section header on the first row of each section. It shows the delete icon only on
 * personal rows while edit mode is on. Row clicks and delete taps go to listeners set by the
 * hosting activity.
 */
package com.mirelix.manager.ownerperinfo.park;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.ParkResponse;
import com.mirelix.manager.ui.view.RouteImageView;
import com.mirelix.manager.utils.CommonToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC:我的停车场列表适配器
 */

public class ParkListAdapter extends RecyclerView.Adapter<ParkListAdapter.ViewHolder> {

    /**
     * Display order: selfParks, then companyParks. Positions passed to the listeners index into
     * this list, not into the caller's list.
     */
    private List<ParkResponse> data = new ArrayList<ParkResponse>();
    private List<ParkResponse> selfParks = new ArrayList<>();
    private List<ParkResponse> companyParks = new ArrayList<>();
    /**
     * Edit mode; when true, personal rows show a delete icon.
     */
    private boolean isShown = false;
    private Context context;

    public ParkListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParkResponse> data) {
        this.data.clear();
        selfParks.clear();
        companyParks.clear();
        // A park whose type is neither 1 nor 2 is not shown. A null list throws here.
        for (ParkResponse p : data) {
            if (p.getParkType() == 1) {
                selfParks.add(p);
            } else if (p.getParkType() == 2) {
                companyParks.add(p);
            }
        }
        this.data.addAll(selfParks);
        this.data.addAll(companyParks);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_park, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ParkResponse park = data.get(position);
        // Example: with 3 personal parks and 2 group parks, position 0 gets the personal header
        // and position 3, the first group park, gets the group header. With no personal parks, the
        // group header lands on position 0.
        if (selfParks.size() == position && park.getParkType() == 2) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText("集团停车场");
        } else if (selfParks.size() > 0 && position == 0 && park.getParkType() == 1) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText("个人停车场");
        } else {
            // Rows are recycled, so every other row must hide the header explicitly.
            holder.title.setVisibility(View.GONE);
        }
        holder.parkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group parks are not editable and show a toast; a personal park opens only if a
                // listener is set.
                if (itemClickListener != null && park.getParkType() == 1) {
                    itemClickListener.onItemClick(v, position, park);
                } else if (park.getParkType() == 2) {
                    CommonToast.createToast().ToastShow(2, "无权限修改此停车场信息!");
                }
            }
        });
        holder.deleteCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so the delete listener must be set before edit mode
                // shows any delete icon.
                deleteCarListener.onDeleteCar(v, position, park);
            }
        });
        // Both branches set visibility so a recycled row never keeps a stale icon.
        if (isShown && park.getParkType() == 1) {
            holder.deleteCar.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCar.setVisibility(View.GONE);
        }
        // Picasso rejects an empty path but treats null as "show placeholder only" and cancels the
        // row's previous load, so a missing or empty path is mapped to null.
        Picasso.with(context).load(park.getParkPic() == null || park.getParkPic().isEmpty() ? null : park.getParkPic()).placeholder(R.mipmap.park_default_squrt).into(holder.parkPic);
        // A missing name shows a fallback label, while a missing address leaves the line empty.
        if (park.getParkName() != null) {
            holder.parkName.setText("名称: " + park.getParkName());
        } else {
            holder.parkName.setText("无名称");
        }
        if (park.getAddress() != null) {
            holder.parkAddress.setText("地址: " + park.getAddress());
        } else {
            holder.parkAddress.setText("");
        }
        // The distance is shown as received with a metres suffix; for example, 500 appears as 500
        // followed by the unit.
        holder.parkRadiusTxt.setText("范围: " + park.getParkDistance() + "米");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * position is the row's index in this adapter's display order.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, ParkResponse park);
    }

    private OnItemClickListener itemClickListener;

    private OnDeleteCarListener deleteCarListener;

    public interface OnDeleteCarListener {
        void onDeleteCar(View v, int position, ParkResponse park);
    }

    /**
     * Looks up each row view once, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parkItem;//item
        public RouteImageView parkPic;//park pic
        public TextView parkName;//park name
        public TextView parkAddress;//address
        public TextView parkRadiusTxt;//radius
        public ImageView deleteCar;//delete car
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            parkItem = (LinearLayout) view.findViewById(R.id.layout_park_item);
            parkPic = (RouteImageView) view.findViewById(R.id.park_pic_img);
            parkName = (TextView) view.findViewById(R.id.park_name_txt);
            parkAddress = (TextView) view.findViewById(R.id.park_address_txt);
            deleteCar = (ImageView) view.findViewById(R.id.delete_img);
            parkRadiusTxt = (TextView) view.findViewById(R.id.park_radius_txt);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
