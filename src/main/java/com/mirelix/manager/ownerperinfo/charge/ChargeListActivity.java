/*
 * Lists the user's charge points, opens ChargeUpdateActivity when a row is tapped, and toggles an
 * edit mode in which each row shows a delete icon. onCreate binds the views and wires the
 * adapter's callbacks. onResume fetches the list through RentUtils, hands it to the adapter and
 * keeps it in list. A confirmed delete calls RentUtils.deleteCharge; on success it removes the row
 * from list by position and passes list to the adapter again, which copies it.
 */
package com.mirelix.manager.ownerperinfo.charge;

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
import com.mirelix.manager.rest.model.Charge;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电点列表
 * 编辑按钮控制
 */
public class ChargeListActivity extends ActivityBase {

    @Bind(R.id.park_list)
    RecyclerView parkList;
    @Bind(R.id.edit_park_txt)
    TextView editPark;

    private LinearLayoutManager linearLayoutManager;
    private ChargeListAdapter userChargeListAdapter;

    /**
     * True while delete icons are shown; clickEditCar flips it and tells the adapter.
     */
    private boolean isEdit = false;
    /**
     * The activity's own list, replaced on each load. The adapter keeps a separate copy, so a
     * delete must change this list and then call setData again.
     */
    private List<Charge> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
        ButterKnife.bind(this);

        initToolbar("我的充电点");
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so edits made in ChargeUpdateActivity appear on return. A null
        // result leaves the previous rows on screen; an empty one clears them.
        RentUtils.getUserChargeList(new RentUtils.GetChargeListCallback() {
            @Override
            public void getChargeListCallback(List<Charge> chargeList) {
                if (chargeList != null) {
                    userChargeListAdapter.setData(chargeList);
                    list = chargeList;
                }

            }
        });
    }

    private void initList() {
        linearLayoutManager = new LinearLayoutManager(this);
        parkList.setLayoutManager(linearLayoutManager);
        userChargeListAdapter = new ChargeListAdapter(this);
        parkList.setAdapter(userChargeListAdapter);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(this)
                .color(getResources().getColor(R.color.common_light_gray_color))
                .size(20)
                .build();
        parkList.addItemDecoration(dividerItemDecoration);


        //条目单击事件
        userChargeListAdapter.setOnItemClickListener(new ChargeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Charge charge) {
                //跳转到更新页面，并传递参数
                Intent intent = new Intent(ChargeListActivity.this, ChargeUpdateActivity.class);
                // The Charge goes into the intent as an extra, which requires it to be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("charge", charge);
                startActivity(intent);
            }
        });

        //删除点击事件
        userChargeListAdapter.setOnDeleteCarListener(new ChargeListAdapter.OnDeleteCarListener() {
            @Override
            public void onDeleteCar(View view, final int position, final Charge charge) {
                // Shown before its window content is set, so that the custom layout replaces the
                // default dialog content.
                final AlertDialog alertDialog = new AlertDialog.Builder(ChargeListActivity.this).create();
                alertDialog.show();//设置对话框显示
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_notice_delete_park_layout);

                TextView noticeTxt = (TextView) window.findViewById(R.id.notice_txt);
                Button cancel = (Button) window.findViewById(R.id.btn_cancel);
                Button sure = (Button) window.findViewById(R.id.btn_sure);

                noticeTxt.setText(getString(R.string.delete_charge_notice));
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

                        // The server delete is keyed by pileId, while the removal from the local
                        // list uses the row position captured when the row was bound.
                        RentUtils.deleteCharge(charge.pileId, new RentUtils.DeleteChargeCallback() {
                            @Override
                            public void deleteChargeCallback(boolean isSuc) {
                                if (isSuc) {
                                    //删除元素并更新列表
                                    list.remove(position);
                                    userChargeListAdapter.setData(list);

                                    alertDialog.dismiss();
                                    CommonToast.createToast().ToastShow(1, "充电点删除成功!");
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
        // Example: the first tap shows the delete icons and relabels the button 完成; the next tap
        // hides them and restores 编辑.
        if (!isEdit) {
            isEdit = !isEdit;
            userChargeListAdapter.setCarEdit(true);
            editPark.setText("完成");
        } else {
            isEdit = !isEdit;
            userChargeListAdapter.setCarEdit(false);
            editPark.setText("编辑");
        }

    }
}
