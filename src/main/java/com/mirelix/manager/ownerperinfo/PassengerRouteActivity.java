/*
 * Lists a passenger's trips, which the caller passes in. The serialized route list arrives under
 * the intent key "route". Each Route becomes one map holding the time, fare, start address, end
 * address and a status label, and the adapter shows these maps as rows of item_route. With no
 * list, or an empty one, the screen stays empty.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.Route;
import com.mirelix.manager.ui.activity.ActivityBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerRouteActivity extends ActivityBase {
    @Bind(R.id.route_list)
    ListView routeList;

    private SimpleAdapter adapter;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * Trips come only from the intent; this screen makes no request for them.
     */
    public List<Route> trips = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_route);
        ButterKnife.bind(this);
        initToolbar("我的行程");

        // Key order matches view order: "time" goes to route_time, "money" to route_money, and so
        // on through "statue" to route_statue.
        adapter = new SimpleAdapter(this, list, R.layout.item_route, new String[]{"time", "money", "start", "end", "statue"}, new int[]{R.id.route_time, R.id.route_money, R.id.route_start, R.id.route_end, R.id.route_statue});
        routeList.setAdapter(adapter);

        trips = (List<Route>) getIntent().getSerializableExtra("route");
        if(trips != null && trips.size() != 0){
            for(Route route:trips){
                String statue = null;
                // Maps the numeric trip state 0 through 9 to a label; for example, 2 becomes "in
                // progress" and 8 becomes "cancelled". Any other value leaves statue null in the
                // map.
                switch (route.state){
                    case 0:
                        statue = "未接单";
                        break;
                    case 1:
                        statue = "未开始";
                        break;
                    case 2:
                        statue = "进行中";
                        break;
                    case 3:
                        statue = "未收款";
                        break;
                    case 4:
                        statue = "未付款";
                        break;
                    case 5:
                        statue = "未评价";
                        break;
                    case 6:
                        statue = "已付款";
                        break;
                    case 7:
                        statue = "接单超时";
                        break;
                    case 8:
                        statue = "已取消";
                        break;
                    case 9:
                        statue = "异常取消";
                        break;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("time", route.departureTime);
                // The fare is stored as text; for example, a payment of 12.5 shows as "12.5".
                map.put("money", String.valueOf(route.payment));
                map.put("start", route.departure.address);
                map.put("end", route.arrival.address);
                map.put("statue", statue);
                list.add(map);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
