/*
 * Shows the user's parks in a list, lets the user open a personal park for editing, and deletes a
 * park after a confirmation dialog. onCreate binds the views and sets up the adapter and its
 * listeners once. onResume fetches the list again through RentUtils each time the screen returns
 * to the foreground. The adapter owns the displayed order, while the activity keeps the last
 * fetched list as the source for deletions. The edit text switches the adapter between normal and
 * delete mode.
 */
package com.mirelix.manager.ownerperinfo.park;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.ParkResponse;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC:我的停车场
 */

public class ParkListActivity extends ActivityBase {

    @Bind(R.id.park_list)
    RecyclerView parkList;
    @Bind(R.id.edit_park_txt)
    TextView editPark;
    /**
     * Whether delete mode is on; only clickEditCar flips it, and it mirrors the value into the
     * adapter and the label.
     */
    private boolean isEdit = false;

    private LinearLayoutManager linearLayoutManager;
    private ParkListAdapter parkListAdapter;
    /**
     * Last list delivered by findParkList; a delete removes from this list and feeds it back to
     * the adapter, which rebuilds its own grouped copy.
     */
    private List<ParkResponse> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        // Must follow setContentView so the ids resolve, and must come before initList, which uses
        // parkList.
        ButterKnife.bind(this);
        initToolbar("我的停车场");
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the adapter built in
        // initList already exists when the callback uses it.
        RentUtils.findParkList(new RentUtils.ParkListCallBack() {
            @Override
            public void isFindListSuccess(List<ParkResponse> responseList) {
                // A null response keeps the previous rows; an empty one clears them.
                if (responseList != null) {
                    parkListAdapter.setData(responseList);
                    // Keeps the same objects the adapter received, so a later delete can remove
                    // the exact park object passed to the row callback.
                    list = responseList;
                }
            }
        });
    }

    private void initList() {
        linearLayoutManager = new LinearLayoutManager(this);
        parkList.setLayoutManager(linearLayoutManager);
        parkListAdapter = new ParkListAdapter(this);
        parkList.setAdapter(parkListAdapter);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_light_gray_color))
                .size(20).build();
        parkList.addItemDecoration(dividerItemDecoration);
        //item点击
        parkListAdapter.setOnItemClickListener(new ParkListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position, final ParkResponse park) {
                Intent intent = new Intent(ParkListActivity.this, ParkUpdateActivity.class);
                intent.putExtra("park", park);
                startActivity(intent);
            }
        });
        //删除车位
        parkListAdapter.setOnDeleteCarListener(new ParkListAdapter.OnDeleteCarListener() {
            @Override
            public void onDeleteCar(View view, final int position, final ParkResponse park) {
                final AlertDialog alertDialog = new AlertDialog.Builder(ParkListActivity.this).create();
                // The custom layout is set after show() because showing an AlertDialog installs
                // its default content, which would replace a layout set earlier.
                alertDialog.show();
                final Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_notice_delete_park_layout);
                TextView noticeTxt = (TextView) window.findViewById(R.id.notice_txt);
                Button cancel = (Button) window.findViewById(R.id.btn_cancel);
                Button sure = (Button) window.findViewById(R.id.btn_sure);
                noticeTxt.setText(getString(R.string.delete_park_notice));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        RentUtils.deletePark(park.getParkId(), new RentUtils.DeleteParkCallback() {
                            @Override
                            public void deletePark(boolean isSuccess) {
                                // Only a successful delete changes the list; on failure the screen
                                // stays as it is and no message is shown.
                                if (isSuccess) {
                                    // the adapter reorders parks, so remove by item rather than adapter position
                                    list.remove(park);
                                    // setData regroups the remaining parks, so the section headers
                                    // move to the right rows after a removal.
                                    parkListAdapter.setData(list);
                                    alertDialog.dismiss();
                                    CommonToast.createToast().ToastShow(1, "停车场删除成功!");
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClick(R.id.edit_park_txt)
    void clickEditCar() {
        // Each branch flips isEdit and sets the adapter and the label to the new state. For
        // example, the first tap goes from false to true, shows the delete icons and switches the
        // label to its finish text.
        if (!isEdit) {
            isEdit = !isEdit;
            parkListAdapter.setCarEdit(true);
            editPark.setText("完成");
        } else {
            isEdit = !isEdit;
            parkListAdapter.setCarEdit(false);
            editPark.setText("编辑");
        }
    }
}
