/*
 * Lets the user pick one owner from the list loaded for a controller and make that owner the main
 * account. onCreate reads the controller id from the launching intent, and onStart loads the owner
 * list each time the screen is shown. A tap records the chosen owner's userId. The save button
 * sends controllerId and userId to the server and closes the screen when the call reports success.
 */
package com.mirelix.manager.ownerrent.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.adapter.OwnerListAdapter;
import com.mirelix.manager.rest.model.Owner;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SwitchMainActivity extends ActivityBase {

    @Bind(R.id.owner_list)
    RecyclerView ownerList;

    /**
     * Read once in onCreate from the intent extras and used by both server calls here.
     */
    private String controllerId;
    /**
     * The owner to make main: set by a tap or by the first loaded owner, then sent by clickSave.
     */
    private String userId;

    private LinearLayoutManager linearLayoutManager;
    private OwnerListAdapter ownerListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_main);
        ButterKnife.bind(this);
        // Requires the launching intent to carry extras; the controllerId string is read from
        // them.
        controllerId = getIntent().getExtras().getString("controllerId");
        initToolbar("切换主账号");
        initList();
    }

    private void initList(){
        linearLayoutManager = new LinearLayoutManager(this);
        ownerList.setLayoutManager(linearLayoutManager);

        ownerListAdapter = new OwnerListAdapter(this);
        ownerList.setAdapter(ownerListAdapter);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_bg_color_gray))
                .size(1)
                .build();
        ownerList.addItemDecoration(dividerItemDecoration);

        ownerListAdapter.setOnItemClickListener(new OwnerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Owner owner) {
                // setSelectItem only marks the row in the adapter; the userId field is what
                // clickSave sends.
                ownerListAdapter.setSelectItem(position);
                userId = owner.userId;
            }
        });
    }

    @Override
    protected void onStart() {
        // The list reloads every time the screen becomes visible. An earlier tap is kept.
        super.onStart();
        getOwnerList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getOwnerList(){
        RentUtils.GetOwnerList(controllerId, new RentUtils.GetOwnerListCallback() {
            @Override
            public void getOwnerListCallback(List<Owner> owners) {
                // A null or empty list leaves the previous rows and userId in place.
                if(owners == null || owners.size() == 0){
                    return;
                }
                ownerListAdapter.setData(owners);
                // Defaults the choice to the first owner so save works without a tap; a tapped
                // owner stays chosen. userId stays null until a non-empty list has loaded.
                if (userId == null) {
                    userId = owners.get(0).userId;
                }
            }
        });
    }

    @OnClick(R.id.save_btn)
    void clickSave(){
        // Only a true result shows the toast and closes the screen; on false the screen stays open
        // with no message.
        RentUtils.switchMain(controllerId, userId, new RentUtils.RestResultCallback() {
            @Override
            public void restResultCallback(boolean result) {
                if(result){
                    CommonToast.createToast().ToastShow(1, "主账号切换成功!");
                    finish();
                }
            }
        });
    }
}
