/*
 * Shows a list of vehicles loaded through RentUtils.getCarList, which is fetched again every time
 * the activity starts. From the list the user can open a vehicle's details, unbind it, or start
 * binding a new one. The adapter and the local list field are kept in step: both get the result of
 * each refresh, and both are updated after a successful unbind, which removes the vehicle by its
 * position. An edit flag, toggled by the edit view, puts the adapter into delete mode and stops
 * taps from opening details. Unbinding a main-account vehicle that has more than one account first
 * offers a transfer of the main account.
 */
package com.mirelix.manager.ownerrent.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.ownerrent.BlueTooth.FindVehicleBtActivity;
import com.mirelix.manager.ownerrent.adapter.MyCarListAdapter;
import com.mirelix.manager.ownerrent.event.ChangeVehicleStateEvent;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends ActivityBase {

    @Bind(R.id.car_list)
    RecyclerView carList;
    @Bind(R.id.edit_car_txt)
    TextView editCar;

    private LinearLayoutManager linearLayoutManager;
    private MyCarListAdapter myCarListAdapter;
    private boolean isEdit = false;//是否为编辑状态
    /**
     * Holds the same list object that was last passed to the adapter, so unBindCar can remove an
     * entry by the adapter position.
     */
    private List<Car> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        ButterKnife.bind(this);
        initToolbar("我的车辆");
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs each time the activity becomes visible, including on return from a screen it started,
     * so the list is fetched again each time rather than only once in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 刷新车辆列表
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "车辆刷新中...", 0);
        loadingProgressDialog.show();
        RentUtils.getCarList(new RentUtils.GetCarListCallback() {
            @Override
            public void getCarList(List<Car> carList) {
                // A null result (a failed request) leaves both the adapter and the local list as
                // they were; an empty one empties both. The progress dialog is dismissed either way.
                if (carList != null) {
                    myCarListAdapter.setData(carList);
                    list = carList;
                }
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it uses carList; it creates the adapter that the
     * onStart callback and every click handler rely on.
     */
    private void initList() {
        linearLayoutManager = new LinearLayoutManager(this);
        carList.setLayoutManager(linearLayoutManager);
        myCarListAdapter = new MyCarListAdapter(this);
        carList.setAdapter(myCarListAdapter);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_bg_color_gray))
                .size(1).build();
        carList.addItemDecoration(dividerItemDecoration);
        myCarListAdapter.setOnItemClickListener(new MyCarListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Car car) {
                // While in edit mode taps do nothing, so that mode only allows deleting.
                if (!isEdit) {
                    if (BaseValue.nowDevice != null & !car.controllerId.equals(BaseValue.nowDevice))
                        // 当前已连接设备不为空且与所点车辆的控制器号不同时
                        RxBleUtils.disConnectBle();//断开蓝牙连接
                    // 跳转至车辆详情
                    Intent intent = new Intent(MyCarActivity.this, CarMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", car.sn);
                    // The details screen gets both the serial number on its own and the whole Car
                    // object as a Serializable.
                    bundle.putSerializable("car", car);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        myCarListAdapter.setOnDeleteCarListener(new MyCarListAdapter.OnDeleteCarListener() {
            @Override
            public void onDeleteCar(View view, final int position, final Car car) {
                // 删除车辆
                if (car.isMain == 1) {//主账号
                    // The choice depends on isMain and num: isMain 1 with num 2 shows the
                    // transfer-or-unbind dialog, while isMain 1 with num 1, or any sub account,
                    // goes straight to the plain confirmation.
                    if (car.num > 1) {//此车有副账号
                        final AlertDialog alertDialog = new AlertDialog.Builder(MyCarActivity.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.common_dialog_layout);
                        TextView content = (TextView) window.findViewById(R.id.content);
                        TextView cancel = (TextView) window.findViewById(R.id.cancel);
                        TextView ensure = (TextView) window.findViewById(R.id.ensure);
                        content.setText("您要解除绑定的账户为主账户，是否指定一个副账户为主账户？");
                        // In this dialog the cancel view is labelled yes and leads to the
                        // main-account transfer screen, while the ensure view is labelled no and
                        // unbinds at once.
                        cancel.setText("是");
                        ensure.setText("否");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // 前往主账号转移页
                                Intent intent = new Intent(MyCarActivity.this, SwitchMainActivity.class);
                                Bundle bundle = new Bundle();
                                // The transfer screen receives only the vehicle's controller id.
                                bundle.putString("controllerId",car.controllerId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        ensure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // 直接解绑
                                unBindCar(car, position);
                            }
                        });
                    } else {//此车无副账号
                        deleteDialogShow(car, position);
                    }
                } else {//副账号
                    deleteDialogShow(car, position);
                }
            }
        });
    }

    // 编辑车辆（解绑）
    @OnClick(R.id.edit_car_txt)
    void clickEditCar() {
        // Each click flips isEdit and keeps the adapter's edit mode and the label in step with it:
        // entering edit mode shows the finish label, and leaving it restores the unbind label.
        if (!isEdit) {
            isEdit = !isEdit;
            myCarListAdapter.setCarEdit(true);
            editCar.setText("完成");
        } else {
            isEdit = !isEdit;
            myCarListAdapter.setCarEdit(false);
            editCar.setText("解绑");
        }
    }

    // 绑定新车
    @OnClick(R.id.bind_new_car_btn)
    void clickBindNewCar() {
        FindVehicleBtActivity.JumpIntent(this, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A plain confirmation: cancel only closes the dialog, and ensure closes it and then unbinds.
     * The custom layout is placed into the dialog's window after show().
     */
    private void deleteDialogShow(final Car car, final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.common_dialog_layout);
        TextView content = (TextView) window.findViewById(R.id.content);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);
        content.setText("确认删除此车辆吗？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                unBindCar(car, position);
            }
        });
    }

    // 解绑车辆
    private void unBindCar(final Car car, final int position) {
        // The progress dialog is dismissed whether the request succeeds or fails; a failure leaves
        // the list and the adapter unchanged.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "车辆解绑中...", 0);
        loadingProgressDialog.show();
        RentUtils.unbindCar(car.sn, car.type, car.controllerId, new RentUtils.UnbindCarCallback() {
            @Override
            public void unbindCar(boolean succeed) {
                if (succeed) {
                    // On success Bluetooth is disconnected for any vehicle, the entry at the
                    // position captured when delete was tapped is removed, and the adapter is
                    // reset from the same list.
                    RxBleUtils.disConnectBle();//断开蓝牙连接
                    list.remove(position);
                    myCarListAdapter.setData(list);
                    // Tells EventBus subscribers that the set of vehicles has changed.
                    EventBus.getDefault().post(new ChangeVehicleStateEvent());
                }
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        });
    }

}
