// Stand-in for the band SDK's command writer (WriteCommandToBLE of the band maker's SDK). The band
// is a device and is not rebuilt: a command "handed to the band" is logged, nothing more. The
// weather sync really asks the weather server (the stand-in server in tests) for the forecast.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.ServerRequest;
import com.yc.pedometer.weather.CityInfo;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Writes commands to the band.
 */
public class WriteCommandToBLE {
    private static final String TAG = "WriteCommandToBLE";
    private static final String GET_WEATHER_OK_ACTION = "get_weather_ok_action_gloryfit";
    private static final String GET_WEATHER_FAIL_ACTION = "get_weather_fail_action_gloryfit";
    private static WriteCommandToBLE instance;
    private final Context mContext;

    private WriteCommandToBLE(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) {
            instance = new WriteCommandToBLE(context);
        }
        return instance;
    }

    /**
     * Asks the weather server for the city's seven-day forecast on a worker thread. On success the
     * forecast is saved, the city kept as the last weather city, the forecast handed to the band and
     * get_weather_ok_action_gloryfit broadcast; otherwise get_weather_fail_action_gloryfit carries
     * the server's error code (-1 for a network error) and its description.
     */
    public void syncWeatherToBLE(final CityInfo city) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestWeather(city);
            }
        }, "weather-sync").start();
    }

    private void requestWeather(CityInfo city) {
        try {
            String name = city.getCityZh() == null ? "" : city.getCityZh();
            ServerRequest answer = ServerRequest.send(mContext, "weather?city=" + URLEncoder.encode(name, "UTF-8"), null);
            if (answer.code == HttpURLConnection.HTTP_OK) {
                SevenDayWeatherInfo info = new Gson().fromJson(answer.text, SevenDayWeatherInfo.class);
                UTESQLOperate.getInstance(mContext).saveSevenDayWeather(info);
                SPUtil.getInstance().setLastCityInfo(city);
                Log.i(TAG, "band <- weather of " + info.getCityName() + ": " + new Gson().toJson(info));
                mContext.sendBroadcast(new Intent(GET_WEATHER_OK_ACTION));
            } else {
                int code = answer.code;
                String des = "HTTP " + code;
                try {
                    JsonObject body = new Gson().fromJson(answer.text, JsonObject.class);
                    if (body != null && body.has("code")) code = body.get("code").getAsInt();
                    if (body != null && body.has("des")) des = body.get("des").getAsString();
                } catch (RuntimeException notJson) {
                    des = answer.text;
                }
                sendWeatherFail(code, des);
            }
        } catch (Exception e) {
            Log.e(TAG, "weather request failed", e);
            sendWeatherFail(-1, String.valueOf(e.getMessage()));
        }
    }

    private void sendWeatherFail(int code, String des) {
        Intent intent = new Intent(GET_WEATHER_FAIL_ACTION);
        intent.putExtra("get_weather_error_code_key", code);
        intent.putExtra("get_weather_error_des_key", des);
        mContext.sendBroadcast(intent);
    }

    /** Sends the step length, weight and units (km/mile, Celsius/Fahrenheit) to the band. */
    public void sendStepLenAndWeightToBLE(boolean withUnits) {
        Log.i(TAG, "band <- step length, weight, withUnits=" + withUnits + ", temperature unit="
                + SPUtil.getInstance().getTemperatureUnitStatus());
    }

    /** Asks the band to delete all of its stored data. */
    public void deleteDevicesAllData() {
        Log.i(TAG, "band <- delete all data");
    }

    /** Sends the blood-pressure protocol command (the stored timed-test schedule) to the band. */
    public void syncBpProtocol(int command) {
        Log.i(TAG, "band <- bp protocol " + command + ", timed tests="
                + new Gson().toJson(UTESQLOperate.getInstance(mContext).queryBpTimedTestAll()));
    }
}
