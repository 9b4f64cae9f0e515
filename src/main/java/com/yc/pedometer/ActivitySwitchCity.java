/*
 * Reads a city name from a text field and, on confirm, hands it back to the calling screen as a
 * Gson-serialized CityInfo, then closes.
 */
package com.yc.pedometer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.yc.pedometer.weather.CityInfo;
import com.yc.ute.fitvigor.R;

/**
 * Lets the user type a city; confirm returns result code 10 with the city as CityInfo JSON under
 * "select_city_info_key".
 */
public class ActivitySwitchCity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_city);
        final EditText et_city = findViewById(R.id.et_city);
        Button btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_city.getText().toString().trim();
                // Blank or whitespace-only input leaves the screen open with no result set, so
                // nothing is returned until a name is typed.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                CityInfo cityInfo = new CityInfo();
                // Only the Chinese-name field is filled, and every city is marked as in China with
                // country code "CN", whatever the user types.
                cityInfo.setCityZh(name);
                cityInfo.setInChina(true);
                cityInfo.setCountryCode("CN");
                Intent intent = new Intent();
                intent.putExtra("select_city_info_key", new Gson().toJson(cityInfo));
                setResult(10, intent);
                finish();
            }
        });
    }
}
