/*
 * Shows the rewards a user earned by recommending friends. onCreate attaches a SimpleAdapter to
 * maplist, then asks CallTaxiUtils for the recommended people. A non-empty reply fills in the
 * count, the reward totals and one list row per person. A null or empty reply hides the share
 * section and the title. Tapping either share view runs clickShare, which loads the page icon from
 * resources.
 */
package com.mirelix.manager.ownerperinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.RecommendPerson;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CallTaxiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerAwardActivity extends ActivityBase {
    @Bind(R.id.award_list)
    ListView awardList;
    @Bind(R.id.friend_share_num)
    TextView friendShareNum;
    @Bind(R.id.friend_share_money)
    TextView friendShareMoney;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.to_share)
    Button toShare;
    @Bind(R.id.to_share_layout)
    RelativeLayout toShareLayout;
    @Bind(R.id.title)
    RelativeLayout title;

    private SimpleAdapter adapter;
    /**
     * Backing list of the adapter. Rows are added to this same list and notifyDataSetChanged then
     * refreshes the view, so it must not be swapped for a new list.
     */
    private ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String, Object>>();
    private List<RecommendPerson> recommendPersons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_award);
        ButterKnife.bind(this);
        initToolbar("推荐有奖");

        // Each row map fills two text views: "phone_num" goes into R.id.phone_num and "time" into
        // R.id.time.
        adapter = new SimpleAdapter(this, maplist, R.layout.item_friend_share, new String[]{"phone_num", "time"}, new int[]{R.id.phone_num, R.id.time});
        awardList.setAdapter(adapter);
        CallTaxiUtils.getRecommendList(new CallTaxiUtils.GetRecommendListCallback() {
            @Override
            public void getRecommendList(List<RecommendPerson> recommendPersonList) {
                if(recommendPersonList != null && recommendPersonList.size() != 0){
                    recommendPersons = recommendPersonList;
                    if(recommendPersons != null && recommendPersons.size() != 0){
                        friendShareNum.setText(getString(R.string.friend_share_num, String.valueOf(recommendPersons.size())));
                        // The reward is 5 per recommended person; for example, 3 people show 15 in
                        // both friendShareMoney and money.
                        friendShareMoney.setText(getString(R.string.friend_share_money, String.valueOf(recommendPersons.size()*5)));
                        money.setText(String.valueOf(recommendPersons.size()*5));
                        HashMap<String, Object> map;
                        for(RecommendPerson recommendPerson:recommendPersons){
                            map = new HashMap<String, Object>();
                            // Keeps the first three and last four characters of an 11-character
                            // mobile number; for example, "abcdefghijk" becomes "abc****hijk".
                            map.put("phone_num", recommendPerson.mobile.substring(0,3) + "****" + recommendPerson.mobile.substring(7,11));
                            map.put("time", recommendPerson.createTime);
                            maplist.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else if(recommendPersonList == null || recommendPersonList.size() == 0){
                    toShareLayout.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.to_share, R.id.to_share_layout})
    void clickShare(){
        final String share_content = getString(R.string.friend_share);
        final String shareTitle = getString(R.string.friend_share);
        // The stream is closed after decoding, and an IOException on close is only printed.
        InputStream is= getResources().openRawResource(R.drawable.page_icon);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
