/*
 * Shows the owner's cars in a pull-to-refresh list and opens a detail screen when a car is tapped.
 * onCreateView binds the views and sets up the adapter, divider, refresh listener and click
 * listener once. The list is then loaded through RentUtils each time the fragment starts, and
 * again each time it is shown after being hidden. Every load hands a non-null list to the one
 * shared adapter, so the adapter must exist before onStart's first load; the lifecycle guarantees
 * this, because onCreateView runs before onStart.
 */
package com.mirelix.manager.ownerrent.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.adapter.CarManagerListAdapter;
import com.mirelix.manager.ownerrent.setting.CarMessageActivity;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.utils.RentUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 管理车辆
 */
public class CarManagerFragment extends Fragment{

    /**
     * Set by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so it
     * can only be used while the fragment's view exists.
     */
    @Bind(R.id.car_list) SuperRecyclerView carList;

    @Bind(R.id.car_manager_layout) LinearLayout popParent;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Created once per view in initCarList. The refresh listener, the click listener and
     * getCarList all share it and feed it new rows.
     */
    private CarManagerListAdapter carManagerListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_manager,container,false);
        // Binding must come before initCarList, which dereferences carList and would otherwise hit
        // a null field.
        ButterKnife.bind(this, view);

        initCarList();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment keeps no reference to the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 车辆列表
     */
    private void initCarList(){
        linearLayoutManager = new LinearLayoutManager(getActivity());
        carList.setLayoutManager(linearLayoutManager);
        carManagerListAdapter = new CarManagerListAdapter(getActivity());
        carList.setAdapter(carManagerListAdapter);

        // Draws a thin line in the common gray line color between rows.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.common_line_color_gray))
                .size(1)
                .build();
        carList.addItemDecoration(dividerItemDecoration);

        // Pull-to-refresh asks RentUtils again. An empty result empties the list; a failed one
        // (null) keeps the rows already shown. Either way the adapter is notified, which stops
        // the refresh spinner.
        carList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RentUtils.getCarList(new RentUtils.GetCarListCallback() {
                    @Override
                    public void getCarList(List<Car> carList) {
                        if (carList != null) {
                            carManagerListAdapter.setData(carList);
                        } else {
                            carManagerListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        // 点击跳转到车辆详情
        carManagerListAdapter.setOnItemClickListener(new CarManagerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Car car) {
                // Taps on a row with no car are ignored. Otherwise both the car's sn and the whole
                // car, serialized into the bundle, are passed to CarMessageActivity.
                if(car != null) {
                    Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", car.sn);
                    bundle.putSerializable("car", car);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void getCarList(){
        // Same loader as the refresh listener. The adapter is given any list that comes back,
        // an empty one too; a failed load (null) keeps the rows.
        RentUtils.getCarList(new RentUtils.GetCarListCallback() {
            @Override
            public void getCarList(List<Car> carList) {
                if (carList != null) {
                    carManagerListAdapter.setData(carList);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onStart() {
        Log.e("1000111","222440");
        super.onStart();

        // Loading here rather than in onCreateView reloads the list each time the fragment comes
        // back to the started state.
        getCarList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show gets no onStart, so the list is reloaded here
        // when the fragment is shown again; hiding it does nothing.
        if(!hidden){
            getCarList();
        }
    }
}
