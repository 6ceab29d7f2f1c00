/*
 * Lists owners with an avatar and a nickname and marks one row as selected by position, showing a
 * dot and a label on it. setSelectItem stores that position and rebinds every row. The position
 * starts at 0, so the first row is marked before any call. setData does not reset it, so after new
 * data the same index stays marked. A tap on a row reports its position and Owner to the listener.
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
import com.mirelix.manager.rest.model.Owner;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆所有者列表适配器
 */
public class OwnerListAdapter extends RecyclerView.Adapter<OwnerListAdapter.ViewHolder> {
    private Context context;
    //数据项
    private List<Owner> data = new ArrayList<>();
    //选中项
    private int selectItem;
    /**
     * Set through setOnItemClickListener. Taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public OwnerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The owners are copied into the adapter's own list after clearing it, so an empty input
     * leaves no rows.
     */
    public void setData(List<Owner> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //刷新选中项位置
    public void setSelectItem(int selectItem) {
        // A position outside 0 to size-1, such as -1, matches no row, so nothing is marked.
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_owner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //车辆所有者
        final Owner owner = data.get(position);
        //选中显示
        if (selectItem == position) {
            // INVISIBLE rather than GONE keeps the space of the dot and label, so rows keep the
            // same layout whether or not they are selected.
            holder.ownerSelectImg.setVisibility(View.VISIBLE);//显示圆点
            holder.ownerSelectTxt.setVisibility(View.VISIBLE);//显示车辆拥有者文字
        } else {
            holder.ownerSelectImg.setVisibility(View.INVISIBLE);//隐藏圆点
            holder.ownerSelectTxt.setVisibility(View.INVISIBLE);//隐藏车辆拥有者文字
        }
        //车辆所有者头像
        if (owner.avatar != null) {
            // An empty or null avatar path is passed as null so Picasso shows the default avatar
            // instead of the one a reused row still holds.
            Picasso.with(context).load(owner.avatar.isEmpty() ? null : owner.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.ownerPic);
        } else {
            // A null or empty avatar path is loaded as null, so Picasso shows the default avatar
            // rather than one left in the recycled view.
            Picasso.with(context).load((String) null).placeholder(R.drawable.default_avatar).into(holder.ownerPic);
        }
        //车辆拥有者昵称
        holder.ownerNickTxt.setText(owner.nickname);

        //item点击监听
        holder.ownerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The owner and position come from this bind and are captured by the handler.
                    itemClickListener.onItemClick(v, position, owner);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 车辆所有者列表的Adapter的自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout ownerItem;
        public CircleImageView ownerPic;
        public TextView ownerNickTxt;
        public ImageView ownerSelectImg;
        public TextView ownerSelectTxt;

        /**
         * Each view is looked up once per inflated row.
         */
        public ViewHolder(View view) {
            super(view);
            ownerItem = (RelativeLayout) view.findViewById(R.id.layout_owner_item);
            ownerPic = (CircleImageView) view.findViewById(R.id.owner_avatar_img);
            ownerNickTxt = (TextView) view.findViewById(R.id.owner_nick_txt);
            ownerSelectImg = (ImageView) view.findViewById(R.id.owner_select_img);
            ownerSelectTxt = (TextView) view.findViewById(R.id.owner_select_txt);
        }
    }

    /**
     * Receives the tapped row's position and its Owner.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Owner owner);
    }
}
