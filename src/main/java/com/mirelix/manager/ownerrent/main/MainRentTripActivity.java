/*
 * Shows finished rental trips in a pull-to-refresh list that pages in ten items at a time.
 * onCreate sets up the adapter, asks for page 0 and registers two listeners. A refresh resets the
 * page index to 0 and reloads. A load-more advances the index and asks for the next page. Both go
 * through getTripList, whose RentUtils callback replaces the adapter's data on a refresh and
 * appends to it on a load-more. The pageIndex field is shared by the listeners and that callback,
 * which can move it back.
 */
package com.mirelix.manager.ownerrent.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.adapter.MainRentTripAdapter;
import com.mirelix.manager.rest.model.response.VehicleTrip;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.RentUtils;

import java.util.List;

/**
 * 运营商行程页
 */
public class MainRentTripActivity extends ActivityBase{

    @Bind(R.id.trip_listView)
    SuperRecyclerView superRecyclerView;

    private MainRentTripAdapter adapter;

    /**
     * Zero-based page number. Pull-to-refresh resets it to 0 and each load-more request increments
     * it; a load-more that brings nothing steps it back, so the page is asked again.
     */
    private int pageIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renttrip_activity);
        ButterKnife.bind(this);
        initToolbar("我的行程");

        adapter=new MainRentTripAdapter(this);
        superRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        superRecyclerView.setAdapter(adapter);

        // The first request is sent before the refresh indicator is switched on and before the
        // listeners are set, so it counts as a refresh and fills the list through setData.
        getTripList(pageIndex, 10, true);
        superRecyclerView.setRefreshing(true);

        superRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=0;
                getTripList(pageIndex, 10, true);
            }
        });

        superRecyclerView.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The index is raised before the request so it names the page being asked for.
                // After page 0, the first load-more asks for page 1; if that comes back empty, the
                // field returns to 0 and the next load-more asks for page 1 again.
                pageIndex++;
                getTripList(pageIndex, 10, false);
                // The more-progress indicator is hidden as soon as the request is sent, not when
                // its result comes back.
                superRecyclerView.hideMoreProgress();
            }
        });
    }


    /**
     * The pageIndex parameter hides the field of the same name. The callback captures this
     * parameter, so a rollback is one below the page that was asked for, whatever the field holds
     * when the reply arrives. isRefresh is final so the callback can read it.
     */
    private void getTripList(int pageIndex, int pageSize, final boolean isRefresh){

        RentUtils.getRentFinishRoute(pageIndex, pageSize, new RentUtils.GetRentFinishRouteCallback() {
            @Override
            public void getRentFinishRoute(List<VehicleTrip> rentTripsResponse) {

                // A null or empty page leaves the adapter unchanged, steps a load-more's page
                // index back and stops the refresh indicator.
                if(rentTripsResponse == null || rentTripsResponse.size()==0){
                    if(!isRefresh) MainRentTripActivity.this.pageIndex = pageIndex - 1;
                    superRecyclerView.setRefreshing(false);
                    return;
                }
                if(isRefresh){
                    adapter.setData(rentTripsResponse);
                }else{
                    adapter.addData(rentTripsResponse);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
