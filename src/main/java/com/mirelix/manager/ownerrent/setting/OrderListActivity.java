/*
 * Shows a paged list of finished orders. onCreate binds the views, builds the list and fetches
 * page 0. Pull-to-refresh fetches page 0 again and replaces the rows, while scrolling near the end
 * fetches the current page and appends it. All three fetches share the page counter, which each
 * non-empty result advances by one. Tapping an order opens the money confirmation screen for that
 * trip only when its status equals 3.
 */
package com.mirelix.manager.ownerrent.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.adapter.OrderListAdapter;
import com.mirelix.manager.ownerrent.manager.MoneyConfirmActivity;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.RentUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class OrderListActivity extends ActivityBase {

    /**
     * Index of the next page to request; it starts at 0 and rises by one per non-empty result, so
     * after pages 0 and 1 have loaded it holds 2.
     */
    private int page = 0;

    @Bind(R.id.order_list)
    SuperRecyclerView orderList;

    private LinearLayoutManager linearLayoutManager;
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Binding has to come before initList, which calls methods on orderList.
        ButterKnife.bind(this);
        initToolbar("分享记录");
        initList();
        // initList must run first, because this callback writes into orderListAdapter.
        RentUtils.getFinishOrder(page, new RentUtils.GetFinishOrderCallback() {
            @Override
            public void getFinishOrder(List<RentTrip> rentTripList) {
                // A null or empty result leaves both the counter and the rows unchanged, so the
                // next load-more asks for the same page again.
                if(rentTripList == null || rentTripList.size() == 0){
                    return;
                }

                page++;
                orderListAdapter.setData(rentTripList);
            }
        });
    }

    /**
     * Creates the adapter, divider, item click, refresh and load-more handlers; the adapter exists
     * before any fetch can call back into it.
     */
    private void initList(){
        linearLayoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(linearLayoutManager);

        orderListAdapter = new OrderListAdapter(this);
        orderList.setAdapter(orderListAdapter);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_light_gray_color))
                .size(20)
                .build();
        orderList.addItemDecoration(dividerItemDecoration);

        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int status, String tripId) {
                // Only items whose status equals 3 open the confirmation screen; taps on any other
                // item do nothing.
                if(status == 3) {
                    Intent intent = new Intent(OrderListActivity.this, MoneyConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    // The trip id is passed in the extras under the key tripId.
                    bundle.putString("tripId", tripId);
                    intent.putExtras(bundle);
                    OrderListActivity.this.startActivity(intent);
                }
            }
        });

        orderList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 before the request makes refresh reload the first page, and
                // setData then replaces the shown rows rather than appending to them.
                page = 0;
                RentUtils.getFinishOrder(page, new RentUtils.GetFinishOrderCallback() {
                    @Override
                    public void getFinishOrder(List<RentTrip> rentTripList) {
                        if(rentTripList == null || rentTripList.size() == 0){
                            return;
                        }

                        page++;
                        orderListAdapter.setData(rentTripList);
                    }
                });
            }
        });

        orderList.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Requests the page the counter points at, and addData appends it after the rows
                // already shown; with page at 2, rows of page 2 follow those of pages 0 and 1.
                RentUtils.getFinishOrder(page, new RentUtils.GetFinishOrderCallback() {
                    @Override
                    public void getFinishOrder(List<RentTrip> rentTripList) {
                        // An empty page adds nothing and keeps the counter where it is.
                        if(rentTripList == null || rentTripList.size() == 0){
                            return;
                        }

                        page++;
                        orderListAdapter.addData(rentTripList);
                    }
                });
            }
        });
    }
}
