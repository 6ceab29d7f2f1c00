/*
 * Shows a list of strings and highlights the one row whose text equals the decimal form of the
 * chosen integer, marking it in yellow with an icon. setData replaces the rows and setCheckItem
 * changes the chosen value, and both rebind every visible row. A tap on a row passes its position
 * to the registered listener.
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
import com.mirelix.manager.support.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 最短用车
 */
public class MinRentSelectAdapter extends RecyclerView.Adapter<MinRentSelectAdapter.ViewHolder>
{
    private Context context;
    //数据项
    private List<String> data = new ArrayList<>();
    private boolean isShown = false;
    private OnItemClickListener itemClickListener;
    private int shorttime;

    public MinRentSelectAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list show
     * only after another setData call. Clearing first means an empty input leaves zero rows.
     */
    public void setData(List<String> data)
    {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setCheckItem(int shorttime)
    {
        // The highlight is found by comparing text. A value of 4 marks only a row whose text is
        // exactly "4", so a row reading "04" would stay plain. Before any call the field is 0, so
        // a row "0" would be marked.
        this.shorttime = shorttime;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MinRentSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_min_rent_select, parent, false);
        return new MinRentSelectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MinRentSelectAdapter.ViewHolder holder, final int position) {
        holder.minRentTxt.setText(data.get(position));

        //选中项高亮
        if (data.get(position).equals(String.valueOf(shorttime)))
        {
            // Both branches set the color and the icon visibility, so a recycled row never keeps
            // the highlight of the item it showed before.
            holder.minRentTxt.setTextColor(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.common_yellow_color));
            holder.minRentImg.setVisibility(View.VISIBLE);
        }else {
            holder.minRentTxt.setTextColor(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.common_text_color_gray));
            holder.minRentImg.setVisibility(View.GONE);
        }
        //item点击监听
        holder.minRentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so a tap reports the index from the
                // last bind. The tap is ignored until a listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 最短用车的Adapter的自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout minRentItem;
        private TextView minRentTxt;
        private ImageView minRentImg;

        /**
         * Each view is looked up once per inflated row and reused on every later bind.
         */
        public ViewHolder(View view) {
            super(view);
            minRentItem = (RelativeLayout) view.findViewById(R.id.layout_min_rent_item);
            minRentTxt = (TextView) view.findViewById(R.id.min_rent_txt);
            minRentImg = (ImageView)view.findViewById(R.id.min_rent_img);
        }
    }

    /**
     * Tells the listener which row was tapped, using its index in the current data list.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
