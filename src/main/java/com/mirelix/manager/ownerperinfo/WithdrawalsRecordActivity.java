/*
 * Shows the account's trade log as a list. onCreate sets up a SimpleAdapter over maplist, then
 * fetches the log; the callback turns each TradeLog into a map of display strings and notifies the
 * adapter. The adapter reads maplist itself, so rows appear only once the callback has added to
 * that same list and called notifyDataSetChanged.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.TradeLog;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CallTaxiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawalsRecordActivity extends ActivityBase {
    @Bind(R.id.withdrawals_list)
    ListView withdrawalsList;
    /**
     * Each map uses the keys from the from-array in onCreate: type, money, statue, time and
     * balance.
     */
    private ArrayList<HashMap<String, Object>> maplist = new ArrayList<>();
    private SimpleAdapter adapter;
    private List<TradeLog> tradeLogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_record);
        ButterKnife.bind(this);
        initToolbar("交易流水");
        // Key i fills view id i, so type goes to money_type, money to money, statue to statue,
        // time to time and balance to balance.
        adapter = new SimpleAdapter(this, maplist, R.layout.item_withdrawals, new String[]{"type", "money", "statue", "time", "balance"}, new int[]{R.id.money_type, R.id.money, R.id.statue, R.id.time, R.id.balance});
        withdrawalsList.setAdapter(adapter);
        CallTaxiUtils.getTradeLog(new CallTaxiUtils.GetTradeLogListCallback() {
            @Override
            public void getTradeLogList(List<TradeLog> t) {
                // A null or empty reply leaves the list empty.
                if (t != null && t.size() != 0) {
                    tradeLogs = t;
                    if (tradeLogs != null && tradeLogs.size() != 0) {
                        for (TradeLog log : tradeLogs) {
                            HashMap<String, Object> map = new HashMap<>();
                            // The sign depends on the type: income and adjustments get "+" and
                            // withdrawals get "-", so a withdrawal of 50 shows -50. Other types
                            // show the money value unchanged, with the info text as the type.
                            switch (log.tradeType) {
                                // income
                                case 8:
                                    map.put("type", "收入");
                                    map.put("statue", "");
                                    map.put("money", "+" + log.money);
                                    break;
                                // withdrawal
                                case 9:
                                    map.put("type", "提现");
                                    map.put("money", "-" + log.money);
                                    String state = null;
                                    // tradeState 0, 2 and 1 give the under-review, rejected and
                                    // successful labels shown next to a withdrawal.
                                    if (log.tradeState == 0) {
                                        state = "（审核中）";
                                    } else if (log.tradeState == 2) {
                                        state = "（申请被拒）";
                                    } else if (log.tradeState == 1) {
                                        state = "（提现成功）";
                                    }
                                    map.put("statue", state);
                                    break;
                                // balance adjustment
                                case 13:
                                    map.put("type", "调账收入");
                                    map.put("money", "+" + log.money);
                                    break;
                                default:
                                    map.put("type", log.info);
                                    map.put("money", log.money);
                                    break;
                            }
                            // time and balance are set for every entry, whatever its type.
                            map.put("time", log.tradeTime);
                            map.put("balance", "余额：" + log.balance);
                            // Rows pile up in maplist, and the adapter is refreshed once after the
                            // loop.
                            maplist.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

}
