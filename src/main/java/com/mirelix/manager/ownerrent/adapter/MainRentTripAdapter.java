/*
 * Shows vehicle trips in a RecyclerView using two row layouts, chosen by whether a trip has a
 * routePic. Each bind fills in the start time, distance, plate and a duration worked out from the
 * start and end times, and stores the position in the holder. A tap on a row reads the trip at
 * that stored position and opens TripMapActivity with its routefile and the row's displayed texts.
 * When the trip has no routefile, it shows a toast instead. setData keeps the caller's list
 * itself, and addData appends into that same list.
 */
package com.mirelix.manager.ownerrent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.main.TripMapActivity;
import com.mirelix.manager.rest.model.response.VehicleTrip;
import com.mirelix.manager.ui.view.RouteImageView;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainRentTripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VehicleTrip> rentTripList;
    /**
     * View type codes. getItemViewType returns one of these, and onCreateViewHolder picks the
     * layout by them.
     */
    private static int IMG = 0;
    private static int NO_IMG = 1;

    public MainRentTripAdapter(Context context) {
        this.context = context;
        this.rentTripList = new ArrayList<VehicleTrip>();
    }

    /**
     * Stores the given list rather than a copy, so later addData calls append into the caller's
     * list. A null list makes getItemCount throw.
     */
    public void setData(List<VehicleTrip> rentTripLists) {
        this.rentTripList = rentTripLists;
        MainRentTripAdapter.this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row rather than notifying only the inserted
     * range.
     */
    public void addData(List<VehicleTrip> rentTripLists) {
        this.rentTripList.addAll(rentTripLists);
        MainRentTripAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A trip with a routePic gets the image layout. For example, a null routePic gives NO_IMG
        // and the tripmoimg_item layout.
        if (rentTripList.get(position).routePic != null) {
            return IMG;
        } else {
            return NO_IMG;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields zero rows.
        return (rentTripList.size() == 0) ? 0 : rentTripList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than IMG or NO_IMG, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder=null ;
        if (viewType == IMG) {
            View v = LayoutInflater.from(context).inflate(R.layout.mainrent_item, parent, false);
            holder = new MyViewHolder(v);
        } else if (viewType == NO_IMG) {
            View v = LayoutInflater.from(context).inflate(R.layout.tripmoimg_item, parent, false);
            holder = new MyViewNoImgHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            if (holder != null) {
                ((MyViewHolder) holder).position = position;
                if (holder != null) {
                    // Always true here, since this holder type is only created for trips with a
                    // routePic. The image is loaded cropped to fit the view.
                    if (rentTripList.get(position).routePic != null) {
                        ((MyViewHolder) holder).mapImg.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(rentTripList.get(position).routePic).placeholder(R.mipmap.map_default).centerCrop().fit().into(((MyViewHolder) holder).mapImg);
                    }
                    ((MyViewHolder) holder).startTime.setText(rentTripList.get(position).begintime.substring(0, 16) + "");
                    // The start time above is begintime's first 16 characters, so begintime must
                    // be at least that long or substring throws.
                    String total = DateUtils.totalmile(rentTripList.get(position).distance) + "公里";
                    ((MyViewHolder) holder).totalTx.setText(total);
                    // A null or empty plate falls back to a fixed placeholder text.
                    String carNum = rentTripList.get(position).plateNumber;
                    carNum = (carNum == null || carNum.isEmpty()) ? "无" : carNum;
                    ((MyViewHolder) holder).carNum.setText(carNum);
                    // toEpochSeconds returns a string that is parsed to a long. A non-numeric
                    // result throws NumberFormatException.
                    Long start = Long.parseLong(DateUtils.toEpochSeconds(rentTripList.get(position).begintime));
                    long end = Long.parseLong(DateUtils.toEpochSeconds(rentTripList.get(position).endtime));
                    long dis = end - start;
                    // dis is in seconds and picks the format. Under 60 shows seconds only, e.g. 45
                    // gives 45 seconds. Under 3600 shows minutes and leftover seconds, e.g. 125
                    // gives 2 minutes 5 seconds. 3600 or more shows hours and minutes with the
                    // seconds dropped, e.g. 3725 gives 1 hour 2 minutes.
                    if (dis / 3600 == 0) {
                        if (dis / 60 == 0) {
                            if (dis < 60) {
                                ((MyViewHolder) holder).totalTime.setText(dis + "秒");
                            } else {
                                ((MyViewHolder) holder).totalTime.setText(dis + "分");
                            }
                        } else {
                            ((MyViewHolder) holder).totalTime.setText(dis / 60 + "分" + (dis - dis / 60 * 60) + "秒");
                        }
                    } else if (dis / 3600 == 0) {
                        ((MyViewHolder) holder).totalTime.setText(dis + "时");
                    } else {
                        ((MyViewHolder) holder).totalTime.setText(dis / 3600 + "时" + ((dis - (dis / 3600) * 3600) / 60) + "分");
                    }
                }
            }
        } else if (holder instanceof MyViewNoImgHolder) {
            if (holder != null) {
                ((MyViewNoImgHolder) holder).position = position;
                if (holder != null) {
                    ((MyViewNoImgHolder) holder).startTime.setText(rentTripList.get(position).begintime.substring(0, 16) + "");
                    // Duration is worked out and formatted the same way as for image rows.
                    Long start = Long.parseLong(DateUtils.toEpochSeconds(rentTripList.get(position).begintime));
                    long end = Long.parseLong(DateUtils.toEpochSeconds(rentTripList.get(position).endtime));
                    long dis = end - start;
                    if (dis / 3600 == 0) {
                        if (dis / 60 == 0) {
                            if (dis < 60) {
                                ((MyViewNoImgHolder) holder).allTime.setText(dis + "秒");
                            } else {
                                ((MyViewNoImgHolder) holder).allTime.setText(dis + "分");
                            }
                        } else {
                            ((MyViewNoImgHolder) holder).allTime.setText(dis / 60 + "分" + (dis - dis / 60 * 60) + "秒");
                        }
                    } else if (dis / 3600 == 0) {
                        ((MyViewNoImgHolder) holder).allTime.setText(dis + "时");
                    } else {
                        ((MyViewNoImgHolder) holder).allTime.setText(dis / 3600 + "时" + ((dis - (dis / 3600) * 3600) / 60) + "分");
                    }
                    String total = DateUtils.totalmile(rentTripList.get(position).distance) + "公里";
                    ((MyViewNoImgHolder) holder).totalTx.setText(total);
                    ((MyViewNoImgHolder) holder).carNum.setText(rentTripList.get(position).plateNumber);
                }
            }
        }
    }

    /**
     * Holder for trips with a route picture. Its click handler finds the trip through position,
     * which each bind sets.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RouteImageView mapImg;
        TextView totalTx;
        TextView carNum;
        TextView startTime;
        TextView totalTime;
        LinearLayout tripItemLayout;
        /**
         * Last bound position, read by the click handler to find the trip.
         */
        int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            mapImg = (RouteImageView) itemView.findViewById(R.id.map_img);
            totalTx = (TextView) itemView.findViewById(R.id.total_mile);
            startTime = (TextView) itemView.findViewById(R.id.start_time);
            totalTime = (TextView) itemView.findViewById(R.id.trip_all_time);
            tripItemLayout = (LinearLayout) itemView.findViewById(R.id.trip_item_layout);
            carNum = (TextView) itemView.findViewById(R.id.car_num_txt);
            tripItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trip is looked up at click time. The duration, distance and start time
                    // are passed as the texts the row shows, so the map screen gets them already
                    // formatted.
                    if (rentTripList.get(position).routefile != null) {
                        TripMapActivity.jumpTripActivity(context, rentTripList.get(position).routefile, totalTime.getText().toString(), totalTx.getText().toString(), startTime.getText().toString(), rentTripList.get(position).routeInfoId);
                    } else {
                        CommonToast.createToast().ToastShow(2, "该行程无具体路线显示!");
                    }
                }
            });
        }
    }

    /**
     * Holder for trips without a route picture. It uses its own view ids and names its duration
     * field allTime, but its clicks behave as in MyViewHolder.
     */
    public class MyViewNoImgHolder extends RecyclerView.ViewHolder {
        TextView totalTx;
        TextView startTime;
        TextView allTime;
        TextView carNum;
        LinearLayout tripItemLayout;
        int position;

        public MyViewNoImgHolder(View itemView) {
            super(itemView);
            totalTx = (TextView) itemView.findViewById(R.id.total_no_mile);
            startTime = (TextView) itemView.findViewById(R.id.start_no_time);
            allTime = (TextView) itemView.findViewById(R.id.trip_time);
            carNum = (TextView) itemView.findViewById(R.id.car_num_txt);
            tripItemLayout = (LinearLayout) itemView.findViewById(R.id.trip_item_nolayout);
            tripItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as in MyViewHolder, passing allTime's text as the duration.
                    if (rentTripList.get(position).routefile != null) {
                        TripMapActivity.jumpTripActivity(context, rentTripList.get(position).routefile, allTime.getText().toString(), totalTx.getText().toString(), startTime.getText().toString(), rentTripList.get(position).routeInfoId);
                    } else {
                        CommonToast.createToast().ToastShow(2, "该行程无具体路线显示!");
                    }
                }
            });
        }
    }
}
