/*
 * Shows up to four vehicle photos for a rent trip passed in the launching intent, and closes when
 * OK is pressed. onCreate sets the layout, binds the views, then loads the first four URLs of the
 * trip's picslList into the four image views in order. Extra entries are ignored, and slots beyond
 * the list length get no image request. The four image click handlers have empty bodies, so only
 * OK reacts.
 */
package com.mirelix.manager.ownerrent.manager;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ReturnPicActivity  extends ActivityBase {
    @Bind(R.id.activity_return_pic)
    RelativeLayout popParent;

    @Bind(R.id.pic_first)
    ImageView firstPic;
    @Bind(R.id.pic_second)
    ImageView secondPic;
    @Bind(R.id.pic_third)
    ImageView thirdPic;
    @Bind(R.id.pic_forth)
    ImageView forthPic;

    private RentTrip rentTrip ;

    private List<String> picList = new ArrayList<>();

    private List<String> picslList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_pic);
        initToolbar("车辆照片");
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // The trip extra and its picslList are used without null checks, so the intent must carry
        // a RentTrip under "rentTrip" with a non-null picslList.
        rentTrip = (RentTrip) getIntent().getSerializableExtra("rentTrip");
        picList = rentTrip.picList ;
        picslList = rentTrip.picslList ;
        // Each size check guards one index: with three URLs the first three blocks load images 0
        // to 2 and the fourth block is skipped. The car_default placeholder shows while a download
        // is pending.
        if ( picslList.size() >= 1 )
        {
            Picasso.with(this)
                    .load(picslList.get(0))
                    .placeholder(R.drawable.car_default)
                    .into(firstPic);
        }
        if ( picslList.size() >= 2 )
        {
            Picasso.with(this)
                    .load(picslList.get(1))
                    .placeholder(R.drawable.car_default)
                    .into(secondPic);
        }
        if ( picslList.size() >= 3 )
        {
            Picasso.with(this)
                    .load(picslList.get(2))
                    .placeholder(R.drawable.car_default)
                    .into(thirdPic);
        }
        if ( picslList.size() >= 4 )
        {
            Picasso.with(this)
                    .load(picslList.get(3))
                    .placeholder(R.drawable.car_default)
                    .into(forthPic);
        }

    }

    @OnClick(R.id.pic_first)
    void firstPic()
    {

    }


    @OnClick(R.id.pic_second)
    void secondPic()
    {


    }
    @OnClick(R.id.pic_third)
    void thirdPic()
    {


    }
    @OnClick(R.id.pic_forth)
    void forthPic()
    {


    }

    @OnClick(R.id.ok_btn)
    void clickOk()
    {
        finish();
    }

}
