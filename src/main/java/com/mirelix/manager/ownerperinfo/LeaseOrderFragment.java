/*
 * Lists the error trips that RentUtils returns for a mobile number with SEARCH_TYPE 0.
 * getTripList, called by ErrorReturnNewActivity, remembers the number and queries RentUtils, and
 * the callback passes any non-null list to LeaseOrderAdapter. Pull-to-refresh and the adapter's
 * refresh listener both rerun the last query.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerperinfo.adapter.LeaseOrderAdapter;
import com.mirelix.manager.rest.model.ErrorTrip;
import com.mirelix.manager.utils.RentUtils;

import java.util.List;

public class LeaseOrderFragment extends Fragment {
    @Bind(R.id.order_recycler_view)
    XRecyclerView orderRecyclerView;

    private LeaseOrderAdapter adapter;
    private String mobile;
    private int SEARCH_TYPE = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_lease and binds it here, so orderRecyclerView is ready when
        // onActivityCreated sets up the list.
        View view = inflater.inflate(R.layout.fragment_lease, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    private void initListView() {
        // This is the only place the adapter is created, so getTripList's callback depends on
        // onActivityCreated having run.
        adapter = new LeaseOrderAdapter(getContext());
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderRecyclerView.setAdapter(adapter);
        orderRecyclerView.setRefreshProgressStyle(8);
        orderRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The indicator is dismissed immediately, then the list is reloaded with the
                // stored number, which stays null until getTripList is first called.
                orderRecyclerView.refreshComplete();
                getTripList(mobile);
            }

            @Override
            public void onLoadMore() {
                // Loading more fetches nothing and only ends the loading state.
                orderRecyclerView.loadMoreComplete();
            }
        });

        adapter.setRefreshListener(new LeaseOrderAdapter.RefreshListener() {
            @Override
            public void setRefresh() {
                getTripList(mobile);
            }
        });
    }

    public void getTripList(String m) {
        mobile = m;
        RentUtils.getErrorTripList(mobile, SEARCH_TYPE, new RentUtils.ErrorTripCallback() {
            @Override
            public void errorTripList(List<ErrorTrip> errorTrips) {
                // A null list leaves the adapter's current data untouched.
                if (errorTrips != null) {
                    adapter.setData(errorTrips);
                }
            }
        });
    }
}
