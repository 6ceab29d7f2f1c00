/*
 * Lists error trips for a phone number in a pull-to-refresh list. onCreateView binds the view, and
 * onActivityCreated builds the adapter and listeners, so getTripList must not run before that or
 * adapter is null. getTripList stores the phone number, and both pull-to-refresh and the adapter's
 * refresh callback reload with that stored number.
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
import com.mirelix.manager.ownerperinfo.adapter.UnpayOrderAdapter;
import com.mirelix.manager.rest.model.ErrorTrip;
import com.mirelix.manager.utils.RentUtils;

import java.util.List;

public class UnpayOrderFragment extends Fragment {

    @Bind(R.id.order_recycler_view)
    XRecyclerView orderRecyclerView;

    private UnpayOrderAdapter adapter;
    private String mobile;
    /**
     * Sent as the search type with every request from this fragment.
     */
    private int SEARCH_TYPE = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lease, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    private void initListView() {
        adapter = new UnpayOrderAdapter(getContext());
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderRecyclerView.setAdapter(adapter);

        orderRecyclerView.setRefreshProgressStyle(8);//设置风格
        orderRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The spinner stops before the request starts, so the rows change later without a
                // visible refresh indicator.
                orderRecyclerView.refreshComplete();
                getTripList(mobile);
            }

            @Override
            public void onLoadMore() {
                // No paging: load-more ends at once without fetching anything.
                orderRecyclerView.loadMoreComplete();
            }
        });

        adapter.setRefreshListener(new UnpayOrderAdapter.RefreshListener() {
            @Override
            public void setRefresh() {
                getTripList(mobile);
            }
        });
    }

    public void getTripList(String phone) {
        this.mobile = phone;
        RentUtils.getErrorTripList(mobile, SEARCH_TYPE, new RentUtils.ErrorTripCallback() {
            @Override
            public void errorTripList(List<ErrorTrip> trips) {
                // A null reply keeps the rows already shown.
                if (trips != null) {
                    adapter.setData(trips);
                }
            }
        });
    }

}
