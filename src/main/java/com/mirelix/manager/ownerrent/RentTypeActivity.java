/*
 * Edits one car's rent modes. Each of the five modes has a switch (1 for on) and a price, and a
 * minimum rent length is picked from a fixed list of minutes. onCreate copies the car's
 * moneyConfig, or an empty one, into the views. Submit parses the prices and builds a
 * RentTypeRequest with the car's sn, controllerId and type and the stored user's account id; on a
 * "0" reply it copies flags and the minimum from the request into config and finishes. finish()
 * always returns config's flags and minimum, so a cancelled edit returns what it started with.
 */
package com.mirelix.manager.ownerrent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.adapter.MinRentSelectAdapter;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.rest.model.request.RentTypeRequest;
import com.mirelix.manager.rest.model.response.CarRentTypeMsg;
import com.mirelix.manager.rest.model.response.RentTypeResponse;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The rent price modes of one vehicle (extra "NowCar"), shown as its moneyConfig holds them; saving
 * sends them with setRentType. However it closes, it gives the modes in force as its result, which
 * CarMessageActivity reads.
 */
public class RentTypeActivity extends ActivityBase {
    //最短用车(分钟)
    private static final String[] MIN_RENT = {"10", "15", "30", "60"};
    /**
     * Taken from the "NowCar" extra, which must be present, since getExtras() is dereferenced
     * directly.
     */
    private Car car;
    /**
     * Holds the values the result intent reports; it changes only after a successful save.
     */
    private CarRentTypeMsg config;
    /**
     * Minimum rent length in minutes, not a list position; it is what setCheckItem and the request
     * receive.
     */
    private int shorttime;
    private SwitchButton isShorttime, isHour, isDay, isWeek, isMonth;
    private EditText moneyShorttime, moneyHour, moneyDay, moneyWeek, moneyMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_type);
        initToolbar("租赁类型");
        car = (Car) getIntent().getExtras().getSerializable("NowCar");
        // A car with no moneyConfig starts from a fresh CarRentTypeMsg, whose defaults fill the
        // form.
        config = car.moneyConfig != null ? car.moneyConfig : new CarRentTypeMsg();
        isShorttime = initSwitch(R.id.sb_money_shorttime, config.isMoneyShorttime);
        isHour = initSwitch(R.id.sb_money_hour, config.isMoneyHour);
        isDay = initSwitch(R.id.sb_money_day, config.isMoneyDay);
        isWeek = initSwitch(R.id.sb_money_week, config.isMoneyWeek);
        isMonth = initSwitch(R.id.sb_money_month, config.isMoneyMonth);
        moneyShorttime = initPrice(R.id.money_shorttime, config.moneyShorttime);
        moneyHour = initPrice(R.id.money_hour, config.moneyHour);
        moneyDay = initPrice(R.id.money_day, config.moneyDay);
        moneyWeek = initPrice(R.id.money_week, config.moneyWeek);
        moneyMonth = initPrice(R.id.money_month, config.moneyMonth);

        shorttime = config.shorttime;
        final MinRentSelectAdapter adapter = new MinRentSelectAdapter(this);
        RecyclerView minRentList = (RecyclerView) findViewById(R.id.min_rent_list);
        minRentList.setLayoutManager(new LinearLayoutManager(this));
        minRentList.setAdapter(adapter);
        adapter.setData(Arrays.asList(MIN_RENT));
        adapter.setCheckItem(shorttime);
        adapter.setOnItemClickListener(new MinRentSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the clicked row to its minutes, e.g. position 2 gives 30, and the adapter
                // is told the value rather than the index.
                shorttime = Integer.parseInt(MIN_RENT[position]);
                adapter.setCheckItem(shorttime);
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubmit();
            }
        });
    }

    private SwitchButton initSwitch(int id, int isMoney) {
        SwitchButton switchButton = (SwitchButton) findViewById(id);
        // Any value other than 1 leaves the switch off.
        switchButton.setChecked(isMoney == 1);
        return switchButton;
    }

    private EditText initPrice(int id, double money) {
        EditText editText = (EditText) findViewById(id);
        // Zero or negative prices show an empty field, so a price of 0 looks unset; 25.5 shows as
        // "25.5" and 25 as "25.0".
        editText.setText(money > 0 ? String.valueOf(money) : "");
        return editText;
    }

    private void clickSubmit() {
        final RentTypeRequest request = new RentTypeRequest();
        try {
            // All five prices are parsed before anything else is set, so one bad field cancels the
            // whole save with a single toast.
            request.moneyShorttime = price(moneyShorttime);
            request.moneyHour = price(moneyHour);
            request.moneyDay = price(moneyDay);
            request.moneyWeek = price(moneyWeek);
            request.moneyMonth = price(moneyMonth);
        } catch (NumberFormatException e) {
            CommonToast.createToast().ToastShow(2, "请输入正确的价格!");
            return;
        }
        request.isMoneyShorttime = isShorttime.isChecked() ? 1 : 0;
        request.isMoneyHour = isHour.isChecked() ? 1 : 0;
        request.isMoneyDay = isDay.isChecked() ? 1 : 0;
        request.isMoneyWeek = isWeek.isChecked() ? 1 : 0;
        request.isMoneyMonth = isMonth.isChecked() ? 1 : 0;
        request.shorttime = shorttime;
        // Needs a stored user; the numeric account id is turned into a string by concatenation.
        request.userId = PersistUtils.getCurrentUser().getAccountId() + "";
        request.sn = car.sn;
        request.controllerId = car.controllerId;
        request.snType = car.type;
        RestClient.getRestService().setRentType(request, new Callback<RentTypeResponse>() {
            @Override
            public void success(RentTypeResponse rentTypeResponse, Response response) {
                // Only on "0" does config change and the screen close; other codes and network
                // errors leave the form open for another try.
                if ("0".equals(rentTypeResponse.getErrorCode())) {
                    config.isMoneyShorttime = request.isMoneyShorttime;
                    config.isMoneyHour = request.isMoneyHour;
                    config.isMoneyDay = request.isMoneyDay;
                    config.isMoneyMonth = request.isMoneyMonth;
                    config.shorttime = request.shorttime;
                    CommonToast.createToast().ToastShow(1, "设置成功!");
                    finish();
                } else {
                    CommonToast.createToast().ToastShow(0, "设置失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                CommonToast.createToast().ToastShow(0, "网络异常，请稍后重试!");
            }
        });
    }

    private double price(EditText editText) {
        String text = editText.getText().toString().trim();
        // Surrounding spaces are trimmed: empty gives 0, " 12.5 " gives 12.5, and "12,5" throws
        // NumberFormatException for clickSubmit to catch.
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    @Override
    public void finish() {
        // CarMessageActivity reads these extras from whatever result comes back.
        setResult(RESULT_OK, new Intent().putExtra("isMoneyHour", config.isMoneyHour)
                .putExtra("isMoneyDay", config.isMoneyDay).putExtra("isMoneyMonth", config.isMoneyMonth)
                .putExtra("isMoneyShorttime", config.isMoneyShorttime).putExtra("shortTime", config.shorttime));
        // The result is set before super.finish(), since a result set afterwards would not reach
        // the caller.
        super.finish();
    }
}
