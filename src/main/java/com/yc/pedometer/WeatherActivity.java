/*
 * Shows a cached seven-day weather forecast and keeps a connected band's weather and temperature
 * unit in step with the phone's position. Position comes from the AMap client when SPUtil says the
 * user is in China, and from the platform LocationManager otherwise. The AMap result switches to
 * the platform path on an error, on empty city data or on a place judged outside China. Both
 * location paths hand a CityInfo to mHandler on the main thread, which either asks whether to
 * switch city or passes it to WriteCommandToBLE.syncWeatherToBLE. Weather results arrive as
 * broadcasts that mReceiver turns into handler messages. A success message reloads the screen from
 * the local database through updateWeatherUI, while a failure shows one exception dialog and
 * uploads the day's weather log.
 */
package com.yc.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yc.pedometer.amap.map3d.Utils;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.column.TempratureUtils;
import com.yc.pedometer.customview.CustomAutoQuitDialog;
import com.yc.pedometer.customview.SwitchCityDialog;
import com.yc.pedometer.customview.VpSwipeRefreshLayout;
import com.yc.pedometer.customview.WeatherExceptionDialog;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.info.WeartherInfo;
import com.yc.pedometer.log.LogWeather;
import com.yc.pedometer.log.upload.OssUploadFile;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.sports.db.DataRepo;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.pedometer.utils.GPSUtils;
import com.yc.pedometer.utils.NetworkUtils;
import com.yc.pedometer.utils.PermissoinUploadUtil;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.StringUtil;
import com.yc.pedometer.utils.SyncParameterUtils;
import com.yc.pedometer.utils.UtePermissionsUtils;
import com.yc.pedometer.weather.CityInfo;
import com.yc.pedometer.weather.WeatherListNewAdapter;
import com.yc.pedometer.weather.WeatherUtil;
import com.yc.ute.fitvigor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Acts as its own click, pull-to-refresh and AMap location listener, so those callbacks arrive at
 * onClick, onRefresh and onLocationChanged below.
 */
public class WeatherActivity extends BaseActivity
    implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener
                ,AMapLocationListener
{
    private LinearLayout rl_weather_bg;
    private TextView weather_address,pm2_5,humidity,weather_update_time,temperature,uv,climate,dushu_text;
    private RecyclerView MyListView;                 //七天列表天气
    private ScrollView scrollView;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private ImageView celsiusFahrenheit,today_imageview;                //C/F切换
    private WeatherListNewAdapter adapter;
    private Context mContext;
    private int celsiusFahrenheitValue = 0;                 //0摄氏度，1华氏度
    /**
     * Message codes for mHandler; each value must stay distinct because handleMessage switches on
     * msg.what.
     */
    private final int UPDATE_UI_MSG = 0,GET_WEATHER_FAIL_MSG = 1,
            GET_LOCATION_FAIL_MSG = 2,USE_GOOGLE_TO_LOCATION_MSG = 3,LOCATION_OK_MSG = 4;
    private LocationManager locationManager;
    /**
     * City read back from SPUtil.getLastCityInfo on every LOCATION_OK_MSG before the comparison;
     * the switch-city dialog's cancel button syncs this value to the band.
     */
    private CityInfo mLastCityInfo = new CityInfo();
    /**
     * Bound to the main looper, so every branch may touch views no matter which thread posted the
     * message; location callbacks and the broadcast receiver reach the UI only through here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_UI_MSG:
                    // Stopping the spinner first means a pull-to-refresh ends even when
                    // updateWeatherUI returns early on an empty database.
                    swipeRefreshLayout.setRefreshing(false);
                    updateWeatherUI();
                    break;
                case GET_WEATHER_FAIL_MSG:
                    LogWeather.i("4");
                    swipeRefreshLayout.setRefreshing(false);
                    // arg1 and obj are filled by mReceiver from the broadcast extras; a missing
                    // code arrives as -2.
                    int errorCode = msg.arg1;
                    String errorDes = (String) msg.obj;
                    showExceptionDialog(41,errorCode,errorDes);
                    LogWeather.i("获取天气失败"+errorCode);
                    upLoadWeatherLog();
                    break;
                case GET_LOCATION_FAIL_MSG:
                    LogWeather.i("5");
                    swipeRefreshLayout.setRefreshing(false);
                    // Here -1 means the platform listener got a null location, and -2 means the
                    // broadcast carried no code.
                    int code = msg.arg1;
                    showExceptionDialog(40,code,"");
                    LogWeather.i("定位失败"+code);
                    upLoadWeatherLog();
                    break;
                case USE_GOOGLE_TO_LOCATION_MSG:
                    // Skipped while finishing, so no location updates are requested for an
                    // activity that is closing.
                    if(!isFinishing())
                        startGoolgeLocation();
                    break;
                case LOCATION_OK_MSG:
                    CityInfo cityInfo = (CityInfo) msg.obj;
                    LogWeather.i("定位成功，CityInfo ="+new Gson().toJson(cityInfo));
                    // Reloaded here rather than kept from earlier, so the comparison uses whatever
                    // city was stored last.
                    mLastCityInfo = SPUtil.getInstance().getLastCityInfo();
                    String lastWeatherCityZh = mLastCityInfo.getCityZh();
                    String currentCityZh = cityInfo.getCityZh();

                    boolean isShowSwitchCity = false;
                    // Both names must be non-empty to compare; if either is empty the new city is
                    // synced straight away. Example: a stored district "A" and a located "a" are
                    // equal ignoring case, so there is no dialog, while "A" against "B" opens it.
                    if(!TextUtils.isEmpty(currentCityZh) && !TextUtils.isEmpty(lastWeatherCityZh)){
                        isShowSwitchCity = !currentCityZh.equalsIgnoreCase(lastWeatherCityZh);
                    }

                    // The dialog defers the sync to its buttons, which also check the device type;
                    // the direct sync in the else branch has no device-type check.
                    if(isShowSwitchCity) {
                        //切换城市
                        showSwitchCityDialog(cityInfo);
                    }
                    else{
                        //同步天气信息到手环
                        WriteCommandToBLE.getInstance(mContext).syncWeatherToBLE(cityInfo);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Binds views, wires listeners and, once foreground location permission is granted, starts a
     * location lookup. It runs from onCreate before the unit and adapter are set up, which works
     * because results reach the UI only through posted handler messages.
     */
    private void mfindViewById() {
        final LinearLayout ll_weather_address = findViewById(R.id.ll_weather_address);
        String locale = Locale.getDefault().toString();
        // Locale.toString gives forms such as zh_CN or zh_HK_#Hant, so contains() also matches
        // script-tagged locales; in every other locale the address row ignores taps and no city
        // can be picked by hand.
        if(locale.contains("zh_CN") || locale.contains("zh_TW") || locale.contains("zh_MO") || locale.contains("zh_HK")) {
            ll_weather_address.setOnClickListener(this);
        }

        weather_address = findViewById(R.id.weather_address);
        weather_update_time = findViewById(R.id.weather_update_time);
        temperature = findViewById(R.id.temperature);
        climate = findViewById(R.id.climate);
        pm2_5 = findViewById(R.id.pm2_5);
        humidity = findViewById(R.id.humidity);
        uv = findViewById(R.id.uv);
        final TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(StringUtil.getInstance().getStringResources(R.string.weather));
        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(this);
        celsiusFahrenheit = findViewById(R.id.settings);
        today_imageview = findViewById(R.id.today_imageview);
        dushu_text = findViewById(R.id.dushu_text);

        celsiusFahrenheit.setOnClickListener(this);
        rl_weather_bg = findViewById(R.id.rl_weather_bg);
        MyListView = findViewById(R.id.MyListView);
        scrollView = findViewById(R.id.scrollView);

        // Must run before the permission request below, since a granted callback can reach
        // getCityNameforWeather, which calls setRefreshing on swipeRefreshLayout.
        initonRefresh();

        String [] premession = UtePermissionsUtils.getInstance().locationPermissionsForeground();
        // Only a granted result starts a lookup; a denial leaves the cached forecast on screen.
        PermissoinUploadUtil.getInstance().requestPermission("2",WeatherActivity.this, premession, new PermissoinUploadUtil.PermissionCallback() {
            @Override
            public void OnPermissionCallback(boolean isHasPermission) {
                if(isHasPermission){
                    getCityNameforWeather();
                }
            }
        });

        //当当前的scrollview位置与顶部是0的时候，swipeRefreshLayout为可用，与其他值的时候为不可用
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(swipeRefreshLayout == null) return;
                if(scrollView.getScrollY() == 0){
                    // The isEnabled checks keep setEnabled from being called again on every scroll
                    // event.
                    if(!swipeRefreshLayout.isEnabled())
                    swipeRefreshLayout.setEnabled(true);
                }else{
                    if(swipeRefreshLayout.isEnabled())
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        // The application context is used for singletons, broadcasts and database access; dialogs
        // take the activity itself because they need a window.
        mContext = getApplicationContext();

        mfindViewById();

        // The stored unit is 0 for Celsius and 1 for Fahrenheit. Any other value keeps the
        // layout's default icon but still reaches the adapter and updateWeatherUI, where only 1
        // converts.
        celsiusFahrenheitValue = SPUtil.getInstance().getTemperatureUnitStatus();
        if(celsiusFahrenheitValue == 0){            //摄氏度
            celsiusFahrenheit.setImageResource(R.drawable.icon_celsius);
        }
        else if(celsiusFahrenheitValue == 1){  //华氏度
            celsiusFahrenheit.setImageResource(R.drawable.icon_fahrenheit);
        }

        // Registered here and removed in onDestroy; the two must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiverMethod();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        MyListView.setLayoutManager(linearLayoutManager);
        // Starts with no rows; the message posted below fills it from the database.
        adapter = new WeatherListNewAdapter(mContext,null,celsiusFahrenheitValue);
        MyListView.setAdapter(adapter);

        // Posted rather than called, so the first fill from cached data runs after onCreate
        // returns.
        mHandler.sendEmptyMessage(UPDATE_UI_MSG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all three result sources: the broadcast receiver, the AMap client and, if
        // startGoolgeLocation ever ran, the platform updates.
        unRegisterReceiverMethod();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (locationManager != null) {
            stopGoolgeLocation();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.back){
            finish();
        }else if(id == R.id.settings){
            // Re-enables pull-to-refresh even if the page is scrolled away from the top.
            swipeRefreshLayout.setEnabled(true);
            // Unit changes need a connected band; otherwise only the connect prompt appears and
            // nothing is stored.
            if(SPUtil.getInstance().getBleConnectStatus()) {
                // Toggles 0 to 1, and 1 or any other value to 0.
                if (celsiusFahrenheitValue == 0) {
                    //切换到华氏度
                    celsiusFahrenheit.setImageResource(R.drawable.icon_fahrenheit);
                    celsiusFahrenheitValue = 1;
                } else {
                    //切换摄氏度
                    celsiusFahrenheit.setImageResource(R.drawable.icon_celsius);
                    celsiusFahrenheitValue = 0;
                }
                SPUtil.getInstance().setTemperatureUnitStatus(celsiusFahrenheitValue);

                // Device type 1 gets no unit command. For others the command goes out now when
                // SYNC_CLICK_ENABLE is set, or is handed to SyncParameterUtils as command index 3.
                if(SPUtil.getInstance().getDeviceType() != 1) {
                    //同步单位设置到手环
                    if (GlobalVariable.SYNC_CLICK_ENABLE) {
                        WriteCommandToBLE.getInstance(mContext).sendStepLenAndWeightToBLE(true);
                    } else {
                        SyncParameterUtils.getInstance(mContext).addCommandIndex(3, true);
                    }
                }

                // Type 28 shows only a check image, with the duration 500 set in
                // showAlphaDismissDialog.
                showAlphaDismissDialog(28);

                //更新UI，温度单位
                mHandler.sendEmptyMessage(UPDATE_UI_MSG);
            }
            else{
                //设置单位需要连接手环
                showAlphaDismissDialog(1);
            }

        }else if(id == R.id.ll_weather_address){
            // Below Lollipop the tap does nothing. Request code 2 is not checked by
            // onActivityResult, which reacts only to result code 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(mContext,ActivitySwitchCity.class);
                startActivityForResult(intent,2);
            }
        }
    }

    /**
     * Must run before anything calls setRefreshing or setEnabled on swipeRefreshLayout;
     * mfindViewById calls it before its permission request.
     */
    private void initonRefresh() {
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        //设置四种揭起的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        LogWeather.i("下拉刷新页面");


        String [] premession = UtePermissionsUtils.getInstance().locationPermissionsForeground();
        RxPermissions rxPermission = new RxPermissions(WeatherActivity.this);
        // Refresh asks for permission again. If it is denied, only the spinner is stopped.
        rxPermission.request(premession).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isHasPermission) {
                if(isHasPermission){
                    getCityNameforWeather();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }

    /**
     * Reloads everything from the seven-day record in UTESQLOperate, so it is the single path from
     * stored weather to the screen and can be rerun after a unit change without a network call.
     */
    private void updateWeatherUI(){
        SevenDayWeatherInfo weatherInfo = UTESQLOperate.getInstance(mContext).querySevenDayWeather();
        LogWeather.i("updateWeatherUI" + " info =" + weatherInfo+","+new Gson().toJson(weatherInfo));
        // With no stored record yet, nothing on screen changes.
        if(weatherInfo == null)
            return;

        // Today's date and text mark a usable record; without them the else branch only logs.
        if(weatherInfo.getTodayDate() != null && weatherInfo.getTodayWeatherTxt() != null) {

            // Seven entries in day order, each with its own max and min and an icon picked from
            // that day's sunrise and sunset against the current phone time.
            List<WeartherInfo> weartherInfoList = new ArrayList<>();

            WeartherInfo weartherInfo = new WeartherInfo(weatherInfo.getTodayDate(), weatherInfo.getTodayWeatherTxt(),
                    weatherInfo.getTodayTmpMax(), weatherInfo.getTodayTmpMin(),
                    updateWeatherIcon(weatherInfo.getTodayWeatherCode(),weatherInfo.getTodaySunrise(),weatherInfo.getTodaySunset()));
            weartherInfoList.add(weartherInfo);

            WeartherInfo weartherInfo2 = new WeartherInfo(weatherInfo.getSecondDayDate(), weatherInfo.getSecondDayWeatherTxt(),
                    weatherInfo.getSecondDayTmpMax(), weatherInfo.getSecondDayTmpMin(),
                    updateWeatherIcon(weatherInfo.getSecondDayWeatherCode(),weatherInfo.getSecondDaySunrise(),weatherInfo.getSecondDaySunset()));
            weartherInfoList.add(weartherInfo2);

            WeartherInfo weartherInfo3 = new WeartherInfo(weatherInfo.getThirdDayDate(), weatherInfo.getThirdDayWeatherTxt(),
                    weatherInfo.getThirdDayTmpMax(), weatherInfo.getThirdDayTmpMin(),
                    updateWeatherIcon(weatherInfo.getThirdDayWeatherCode(),weatherInfo.getThirdDaySunrise(),weatherInfo.getThirdDaySunset()));
            weartherInfoList.add(weartherInfo3);

            WeartherInfo weartherInfo4 = new WeartherInfo(weatherInfo.getFourthDayDate(), weatherInfo.getFourthDayWeatherTxt(),
                    weatherInfo.getFourthDayTmpMax(), weatherInfo.getFourthDayTmpMin(),
                    updateWeatherIcon(weatherInfo.getFourthDayWeatherCode(),weatherInfo.getFourthDaySunrise(),weatherInfo.getFourthDaySunset()));
            weartherInfoList.add(weartherInfo4);

            WeartherInfo weartherInfo5 = new WeartherInfo(weatherInfo.getFifthDayDate(), weatherInfo.getFifthDayWeatherTxt(),
                    weatherInfo.getFifthDayTmpMax(), weatherInfo.getFifthDayTmpMin(),
                    updateWeatherIcon(weatherInfo.getFifthDayWeatherCode(),weatherInfo.getFifthDaySunrise(),weatherInfo.getFifthDaySunset()));
            weartherInfoList.add(weartherInfo5);

            WeartherInfo weartherInfo6 = new WeartherInfo(weatherInfo.getSixDayDate(), weatherInfo.getSixthDayWeatherTxt(),
                    weatherInfo.getSixthDayTmpMax(), weatherInfo.getSixthDayTmpMin(),
                    updateWeatherIcon(weatherInfo.getSixthDayWeatherCode(),weatherInfo.getSixDaySunrise(),weatherInfo.getSixDaySunset()));
            weartherInfoList.add(weartherInfo6);

            WeartherInfo weartherInfo7 = new WeartherInfo(weatherInfo.getSeventhDayDate(), weatherInfo.getSeventhDayWeatherTxt(),
                    weatherInfo.getSeventhDayTmpMax(), weatherInfo.getSeventhDayTmpMin(),
                    updateWeatherIcon(weatherInfo.getSeventhDayWeatherCode(),weatherInfo.getSeventhDaySunrise(),weatherInfo.getSeventhDaySunset()));
            weartherInfoList.add(weartherInfo7);

            // Temperatures go to the adapter as stored, together with the unit flag; the header
            // figures below are converted here instead.
            adapter.setDataEnd(weartherInfoList,celsiusFahrenheitValue);

            //当前温度
            int todayTmpCurrent = weatherInfo.getTodayTmpCurrent();
            int todayTmpMin = weatherInfo.getTodayTmpMin();
            int todayTmpMax = weatherInfo.getTodayTmpMax();


            // Saved before the conversion below, so DataRepo always gets the stored, unconverted
            // current temperature whatever unit is shown; the PM2.5 value is saved the same way
            // further down.
            DataRepo.getInstance().setCurrentWeather(todayTmpCurrent);

            // Only 1 selects Fahrenheit; all three figures pass through celsiusToFahrenheit so the
            // range and the current value agree.
            if(celsiusFahrenheitValue == 1){
                //华氏度，将摄氏度转成华氏度
                todayTmpCurrent = TempratureUtils.getInstance().celsiusToFahrenheit(todayTmpCurrent);
                todayTmpMin = TempratureUtils.getInstance().celsiusToFahrenheit(todayTmpMin);
                todayTmpMax = TempratureUtils.getInstance().celsiusToFahrenheit(todayTmpMax);
                dushu_text.setText(todayTmpMin+"℉"+" ~ "+
                        todayTmpMax+"℉");
            }else{
                dushu_text.setText(todayTmpMin+"℃"+" ~ "+
                        todayTmpMax+"℃");
            }

            today_imageview.setImageResource(updateWeatherIcon(weatherInfo.getTodayWeatherCode(),weatherInfo.getTodaySunrise(),weatherInfo.getTodaySunset()));
            // The current value carries only a degree sign, with no unit letter.
            temperature.setText(todayTmpCurrent+"°");
            weather_address.setText(weatherInfo.getCityName());
            weather_update_time.setText(CalendarUtil.displayDateTimeSecond2(weatherInfo.getUpdateTime()));
            climate.setText(weatherInfo.getNowWeatherTxt());
            int todayPm25 = weatherInfo.getTodayPm25();
            DataRepo.getInstance().setCurrentWeatherQuality(todayPm25);

            //pm2.5
            pm2_5.setText(todayPm25+" "+WeatherUtil.getInstance(mContext).gradeOfPm25(todayPm25));

            humidity.setText(StringUtil.getInstance().getStringResourcesPercent(weatherInfo.getHum()));
            uv.setText(gradeOfUV(weatherInfo.getUv()));

            String todaySunrise = weatherInfo.getTodaySunrise();
            String todaySunset = weatherInfo.getTodaySunset();
            LogWeather.i("天气界面 todaySunrise="+todaySunrise+",todaySunset ="+todaySunset);

            int todaySunriseMinite = TempratureUtils.getInstance().timeStringToMinite(todaySunrise);
            int todaySunsetMinite = TempratureUtils.getInstance().timeStringToMinite(todaySunset);
            int phoneTimeMinite = TempratureUtils.getInstance().getPhoneCurrentMinute();

            LogWeather.i("天气界面 todaySunriseMinite="+todaySunriseMinite+",todaySunsetMinite ="+todaySunsetMinite+",phoneTimeMinite ="+phoneTimeMinite);

            // Night means strictly before sunrise or after sunset, so the sunrise and sunset
            // minutes themselves count as day. Example: sunrise 390, sunset 1110 and phone minute
            // 1200 give 1200 > 1110, so the night background is chosen.
            if(phoneTimeMinite < todaySunriseMinite || phoneTimeMinite > todaySunsetMinite){
                rl_weather_bg.setBackgroundResource(R.drawable.weather_night);
                LogWeather.i("天气界面 现在是夜间时间");
            }else{
                rl_weather_bg.setBackgroundResource(R.drawable.weather_bai);
                LogWeather.i("天气界面 现在是白天时间");
            }

        }else{
            LogWeather.i("第一次进入天气界面，没获取到天气信息就点击C/F切换");
        }
    }


    //根据weatherCode，返回R.drawable下的图标，区分白天和夜间
    private int updateWeatherIcon(String weatherCode,String sunrise,String sunset){
        //当天天气，是否要显示夜间图标
        boolean isShowNightWeather = false;

        // A null or empty code becomes 0; a non-empty code must be numeric for parseInt.
        int todayWeatherCode = 0;//天气代码
        if(weatherCode!=null && !weatherCode.equals("")) {
            todayWeatherCode = Integer.parseInt(weatherCode);
        }

        int todaySunriseMinite = TempratureUtils.getInstance().timeStringToMinite(sunrise);
        int todaySunsetMinite = TempratureUtils.getInstance().timeStringToMinite(sunset);
        int phoneTimeMinite = TempratureUtils.getInstance().getPhoneCurrentMinute();
        // Same day/night test as the header background, but with the given day's sunrise and
        // sunset; for a later day the comparison still uses today's phone time.
        if(phoneTimeMinite < todaySunriseMinite || phoneTimeMinite > todaySunsetMinite){
            isShowNightWeather = true;
        }else{
            isShowNightWeather = false;
        }

        // WeatherUtil maps the numeric code and the night flag to a drawable resource id.
        return WeatherUtil.getInstance(mContext).updateWeatherIcon(todayWeatherCode, isShowNightWeather);

    }

    /**
     * The same three action strings are matched in mReceiver; an action added here needs a branch
     * there.
     */
    private void registerReceiverMethod(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_weather_ok_action_gloryfit");
        intentFilter.addAction("get_weather_fail_action_gloryfit");
        intentFilter.addAction("get_location_fail_action_gloryfit");
        registerReceiver(mReceiver,intentFilter);
    }

    private void unRegisterReceiverMethod(){
        unregisterReceiver(mReceiver);
    }

    /**
     * Only repackages each broadcast as a handler message, so success and failure share the
     * handler's spinner, dialog and log-upload logic.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("get_weather_ok_action_gloryfit".equals(action)) {
                mHandler.sendEmptyMessage(UPDATE_UI_MSG);
            }
            else if("get_weather_fail_action_gloryfit".equals(action)){
                LogWeather.i("3");
                // Defaults to -2 when the broadcast has no code.
                int errorCode = intent.getIntExtra("get_weather_error_code_key",-2);
                String errorDes = intent.getStringExtra("get_weather_error_des_key");
                Message msg = new Message();
                msg.what = GET_WEATHER_FAIL_MSG;
                msg.arg1 = errorCode;
                msg.obj = errorDes;
                mHandler.sendMessage(msg);
            }
            else if("get_location_fail_action_gloryfit".equals(action)){
                LogWeather.i("2");
                // Same code key that locationListener fills with -1 for a null location.
                int errorCode = intent.getIntExtra("amap_location_error_code_key",-2);
                Message msg = new Message();
                msg.what = GET_LOCATION_FAIL_MSG;
                msg.arg1 = errorCode;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Bands: up to 2 is low, 3 to 4 middle, 5 to 6 high, 7 to 9 higher and 10 or more highest;
     * negative values fall in the first band. Example: UV 5 fails the first two tests and meets >
     * 4 && <= 6, giving uv_hight_status.
     */
    private String gradeOfUV(int UV){
        if(UV <= 2){
            return getStringResource(R.string.uv_low_status);
        }else if(UV > 2 && UV <= 4){
            return getStringResource(R.string.uv_middle_status);
        }else if(UV > 4 && UV <= 6){
            return getStringResource(R.string.uv_hight_status);
        }else if(UV > 6 && UV <= 9){
            return getStringResource(R.string.uv_highter_status);
        }else if(UV > 9){
            return getStringResource(R.string.uv_hightest_status);
        }else{
            return getStringResource(R.string.uv_middle_status);
        }

    }


    private String getStringResource(int resourceID){
        return StringUtil.getInstance().getStringResources(resourceID);
    }

    /**
     * Set when a dialog is shown and cleared only by its positive button, so repeated failures
     * open no second dialog until that button is pressed.
     */
    private boolean isShowExceptionDialog = false;
    private void showExceptionDialog(int dialogType,int errorCode,String errorDes){

        //dialogType 40：获取当前位置失败的提示，41：获取天气失败的提示
        if(isShowExceptionDialog){
            return;
        }

        // Built on the activity, not on mContext.
        WeatherExceptionDialog.Builder builder = new WeatherExceptionDialog.Builder(this);

        builder.setPositiveButton(StringUtil.getInstance().getStringResources(R.string.hao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isShowExceptionDialog = false;
                dialog.dismiss();
            }
        });

        // The message is set on the builder after show(): type 41 appends errorCode and errorDes,
        // type 40 only errorCode, and any other type sets none.
        builder.create().show();
        switch (dialogType){
            case 41:
                LogWeather.i("7");
                builder.setMessage(getStringResource(R.string.get_weather_fail)+"("+errorCode+","+errorDes+")");
                break;
            case 40:
                LogWeather.i("6");
                builder.setMessage(getStringResource(R.string.location_fail)+"("+errorCode+")");
                break;
        }

        isShowExceptionDialog = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogWeather.i("requestCode ="+requestCode+",resultCode ="+resultCode);
        // Only result code 10 is handled, and then data must carry the city as JSON under
        // select_city_info_key; Gson rebuilds the CityInfo, which is synced directly with no
        // switch-city prompt.
        if(resultCode == 10){
            if(NetworkUtils.getInstance(mContext).isNetworkAvailable()) {
                String cityInfoJson = data.getStringExtra("select_city_info_key");
                CityInfo cityInfo = new Gson().fromJson(cityInfoJson,CityInfo.class);
                LogWeather.i("onActivityResult cityInfo ="+new Gson().toJson(cityInfo));

                    WriteCommandToBLE.getInstance(mContext).syncWeatherToBLE(cityInfo);

            }
            else{
                // Without network the picked city is dropped after the prompt.
                showAlphaDismissDialog(2);
                LogWeather.i(" onActivityResult 没有网络");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for both pull-to-refresh and the first permission grant. It checks the network
     * first and stops the spinner there, because no location result, and so no later handler
     * message, will come to stop it.
     */
    private void getCityNameforWeather(){
          if(!NetworkUtils.getInstance(mContext).isNetworkAvailable()) {
              showAlphaDismissDialog(2);
              LogWeather.i(" 配置定位信息 没有网络");
              swipeRefreshLayout.setRefreshing(false);
              return;
          }

        LogWeather.i("weather配置定位信息");
        // The route comes from the stored SPUtil flag, not from the current position; the AMap
        // callback can still switch to the platform path if it finds a place outside China.
        if(!SPUtil.getInstance().getUserInChina()){
            //使用Google定位
            mHandler.sendEmptyMessage(USE_GOOGLE_TO_LOCATION_MSG);
        }
        else{
            //使用高德定位
            try {
             // Destroying the previous client first keeps a repeat refresh from leaving two
             // clients reporting to this listener.
             if (mlocationClient != null) {
                 mlocationClient.onDestroy();
             }
             mlocationClient = new AMapLocationClient(mContext);
             mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

                LogWeather.i("启动定位");
                // Both flags are reset so that the first result of this run is forwarded; see the
                // field comment on isFirstLocationChanged.
                isFirstLocationChanged = true;
                isFirstLocationChangedIN = true;
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(USE_GOOGLE_TO_LOCATION_MSG);
            }
        }


    }

    /**
     * Created for each lookup in getCityNameforWeather, and destroyed there on the next lookup or
     * in onDestroy.
     */
    private AMapLocationClient mlocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Shared by both location paths. Starting with both true, callbacks one, two and three are
     * forwarded, dropped and forwarded: the first clears isFirstLocationChanged while
     * isFirstLocationChangedIN is still true, the second finds it false and only sets it back, and
     * from then on isFirstLocationChangedIN is false, so it stays true.
     */
    private boolean isFirstLocationChanged = true;
    private boolean isFirstLocationChangedIN = true;
    /**
     * 高德定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location or a non-zero error code switches to the platform path, as do a result
        // with neither city nor district and a country judged outside China; only a result judged
        // in China becomes a LOCATION_OK_MSG.
        if(location != null){
            if( location.getErrorCode() == 0) {
                String country = null;
                String city = null;
                String district = null;
                String province = null;
                String countryCode = null;
                boolean inChina = true;

                LogWeather.i( "定位成功 onLocationChanged");
                province = location.getProvince();
                city = location.getCity();
                country = location.getCountry();
                district = location.getDistrict();

                double gpsLon = location.getLongitude();
                double gpsLat = location.getLatitude();



                LogWeather.i( "AMap country1 ="+country+",city = "+city+",district ="+district+",province ="+province);

                if(TextUtils.isEmpty(city) && TextUtils.isEmpty(district)){
                    LogWeather.i( "高德地图定位，城市和区都为空，切换到Google地图定位");


                    mHandler.sendEmptyMessage(USE_GOOGLE_TO_LOCATION_MSG);

                    return;
                }

                // A country name decides directly: it must contain the localized china string or
                // equal "china" ignoring case. Example: "China" gives inChina true with
                // countryCode left null, which is then set to "CN" below.
                if(!TextUtils.isEmpty(country) ) {
                    if (country.contains(StringUtil.getInstance().getStringResources(R.string.china))
                            || "china".equalsIgnoreCase(country)){
                        inChina = true;
                    } else
                        inChina = false;
                    countryCode = null;
                }
                else {
                    // With no country name, the address from GPSUtils supplies a country code.
                    // "JP" would give inChina false and the platform path, while no code at all is
                    // taken as China.
                    Address address = null;
                    try {
                        //显示地址
                        address = GPSUtils.getInstance().getAddress(mContext,location, Locale.getDefault());
                    }
                    catch (Exception e)
                    {
                        LogWeather.i("AMapLocation onLocationChanged Exception ="+e);
                    }
                    if(address!=null){
                        countryCode = address.getCountryCode();
                    }
                    if(!TextUtils.isEmpty(countryCode)) {
                        inChina = "CN".equals(countryCode);
                    }
                    else{
                        inChina = true;
                    }
                }

                // Ensures that a CityInfo judged in China always carries a country code.
                if(TextUtils.isEmpty(countryCode) && inChina)
                    countryCode = "CN";


                if(!inChina){
                    //在海外，使用Google定位
                    mHandler.sendEmptyMessage(USE_GOOGLE_TO_LOCATION_MSG);
                }
                else{

                    if(isFirstLocationChanged) {

                        if(isFirstLocationChangedIN)
                            isFirstLocationChanged = false;

                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setInChina(inChina);
                        cityInfo.setCountryCode(countryCode);
                        // The district goes into cityZh, which LOCATION_OK_MSG compares with the
                        // stored city, and the city goes into leaderZh.
                        cityInfo.setCityZh(district);
                        cityInfo.setLeaderZh(city);
                        cityInfo.setProvinceZh(province);
                        cityInfo.setGpsLat(gpsLat);
                        cityInfo.setGpsLon(gpsLon);
                        LogWeather.i("AMap 获取定位结果 CityInfo ="+new Gson().toJson(cityInfo));


                        Message msg = new Message();
                        msg.obj = cityInfo;
                        msg.what = LOCATION_OK_MSG;
                        mHandler.sendMessage(msg);
                    }
                    else{
                        isFirstLocationChanged = true;
                    }
                    isFirstLocationChangedIN = false;
                }
            }else{
                //定位失败，使用Google定位
                LogWeather.i("1");

                mHandler.sendEmptyMessage(USE_GOOGLE_TO_LOCATION_MSG);

                LogWeather.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }else{
            mHandler.sendEmptyMessage(USE_GOOGLE_TO_LOCATION_MSG);
        }
    }


    /**
     * Keeps a second located city from opening another prompt; each button clears it.
     */
    private boolean isShowSwitchCityDialog = false;
    private void showSwitchCityDialog(final CityInfo cityInfo){

        if(isShowSwitchCityDialog){
            return;
        }

        SwitchCityDialog.Builder builder = new SwitchCityDialog.Builder(this);
        String button = StringUtil.getInstance().getStringResources(R.string.hao);
        // The title is the you_are_in text followed by the located district name.
        String title = StringUtil.getInstance().getStringResources(R.string.you_are_in)+cityInfo.getCityZh();

        // Accepting syncs the new city, but only with network and when getDeviceType() is not 1;
        // without network a prompt appears and nothing is synced. Either way the dialog closes and
        // the flag clears.
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(NetworkUtils.getInstance(mContext).isNetworkAvailable()) {
                    if (SPUtil.getInstance().getDeviceType() != 1) {
                        WriteCommandToBLE.getInstance(mContext).syncWeatherToBLE(cityInfo);
                    }

                    dialog.dismiss();
                    isShowSwitchCityDialog = false;
                }
                else{
                    showAlphaDismissDialog(2);
                    LogWeather.i(" showSwitchCityDialog 没有网络");
                    dialog.dismiss();
                    isShowSwitchCityDialog = false;
                }
            }
        });

        String negativeButton = StringUtil.getInstance().getStringResources(R.string.cancel);
        // Cancel syncs mLastCityInfo, loaded from SPUtil just before this dialog opened, under the
        // same network and device-type conditions.
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(NetworkUtils.getInstance(mContext).isNetworkAvailable()) {
                    if (SPUtil.getInstance().getDeviceType() != 1) {
                        //同步上次切换的城市到手表
                        WriteCommandToBLE.getInstance(mContext).syncWeatherToBLE(mLastCityInfo);
                    }

                    dialog.dismiss();
                    isShowSwitchCityDialog = false;
                }
                else{
                    showAlphaDismissDialog(2);
                    LogWeather.i(" showSwitchCityDialog 没有网络");
                    dialog.dismiss();
                    isShowSwitchCityDialog = false;
                }
            }
        });

        // Message and title are set on the builder after show().
        builder.create().show();
        builder.setMessage(StringUtil.getInstance().getStringResources(R.string.whether_to_switch));
        builder.setTitle(title);
        isShowSwitchCityDialog = true;
    }


    /**
     * Platform location callback registered by startGoolgeLocation. It reverse-geocodes the fix,
     * decides whether it lies in China and forwards a CityInfo as the AMap path does. Updates are
     * removed at the end of every call.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //location可能为空，为空时发送定位失败广播
            if(location != null){
                double geoLat = location.getLatitude();
                double geoLng = location.getLongitude();
                double altitude = location.getAltitude();        //高度，单位为米
                float accuracy = location.getAccuracy();        //精度，以米为单位

                String country = null;
                String city = null;
                String district = null;
                String province = null;
                String countryCode = null;
                boolean inChina = true;
                Address address = null;
                try{
                    // Geocoding failures are only logged; a null address leaves every place field
                    // null, and the country test then falls through to assuming China.
                    address = GPSUtils.getInstance().getAddress(mContext, location, Locale.getDefault());
                }catch (Exception e){
                    LogWeather.i("GoolgeLocation onLocationChanged Exception ="+e);
                }

                if(address != null){
                    country = address.getCountryName();
                    countryCode = address.getCountryCode();
                    city = address.getLocality();
                    district = address.getSubLocality();
                    province = address.getAdminArea();
                }

                // outOfChina is only logged here; the in-China decision below does not use it.
                LogWeather.i("provider="+location.getProvider() + ",geoLat =" + geoLat + ",geoLng ="
                        + geoLng+",altitude ="+ altitude +",accuracy ="+ accuracy+"，outOfChina ="+Utils.outOfChina(geoLat,geoLng) );

                LogWeather.i("Google country =" + country +",countryCode = "+countryCode+ ",city = "+city+",district ="
                        + district+",province ="+province );

                if(isFirstLocationChanged) {

                    if(isFirstLocationChangedIN)
                     isFirstLocationChanged = false;

                    // Country name first, then country code, then default to China; unlike the
                    // AMap path, a code from the geocoder is kept even when the name decides.
                    if(!TextUtils.isEmpty(country) ) {
                        if (country.contains(StringUtil.getInstance().getStringResources(R.string.china)) || "china".equalsIgnoreCase(country))
                            inChina = true;
                        else
                            inChina = false;
                    } else if(!TextUtils.isEmpty(countryCode) ){
                        inChina = "CN".equals(countryCode);
                    }
                    else{
                        inChina = true;
                    }

                    if(TextUtils.isEmpty(countryCode) && inChina)
                        countryCode = "CN";

                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setInChina(inChina);
                    cityInfo.setCountryCode(countryCode);
                    cityInfo.setCityZh(district);
                    cityInfo.setLeaderZh(city);
                    cityInfo.setProvinceZh(province);
                    cityInfo.setGpsLat(geoLat);
                    cityInfo.setGpsLon(geoLng);
                    LogWeather.i("Google 获取定位结果 CityInfo ="+new Gson().toJson(cityInfo));

                    //定位成功
                    stopGoolgeLocation();

                    Message msg = new Message();
                    msg.obj = cityInfo;
                    msg.what = LOCATION_OK_MSG;
                    mHandler.sendMessage(msg);
                }
                else{
                    isFirstLocationChanged = true;
                }
                isFirstLocationChangedIN = false;

                }
                else{
                    // A null location is reported as a location-failure broadcast with code -1,
                    // which mReceiver turns into GET_LOCATION_FAIL_MSG and the error dialog.
                    Intent intent = new Intent("get_location_fail_action_gloryfit");
                    intent.putExtra("amap_location_error_code_key", -1);
                    mContext.sendBroadcast(intent);
                }
            // Runs for every callback, including after the stop inside the accepted branch, so
            // updates end after this callback.
            stopGoolgeLocation();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Resets the callback flags, then requests network-provider updates every 3000 ms with no
     * minimum distance once permission is confirmed; the permission request is skipped while the
     * activity is finishing.
     */
    private void startGoolgeLocation(){


        LogWeather.i("startGoolgeLocation");
        isFirstLocationChanged = true;
        isFirstLocationChangedIN = true;

        Criteria c = new Criteria();//Criteria类是设置定位的标准信息（系统会根据你的要求，适配最优的location provider给你）
        c.setAccuracy(Criteria.ACCURACY_COARSE);//设置定位精准度 [粗略精度]
        c.setAltitudeRequired(false);//设置是否需要获取海拔（设置是否需要避开海拔获取定位）
        c.setBearingRequired(false);//设置是否需要获取方向信息，比如southeast,northwest等方向信息
        c.setCostAllowed(false);//设置是否允许付费（有些提供方是要付费的，比如3g 网络信息提供者就有可能要求付费）
        c.setPowerRequirement(Criteria.POWER_LOW);//标准的电池消耗级别，获取定位信息消耗电池的量（高功耗一般精准度就会高些）
        //获得服务，activity继承系统默认就有getSystemService
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // locationManager is assigned before this check, so onDestroy's stopGoolgeLocation has a
        // manager even when no updates were registered.
        if(!isFinishing()){
            String [] premession = UtePermissionsUtils.getInstance().locationPermissionsForeground();
            PermissoinUploadUtil.getInstance().requestPermission("2",WeatherActivity.this, premession, new PermissoinUploadUtil.PermissionCallback() {
                @Override
                public void OnPermissionCallback(boolean isHasPermission) {
                    if(isHasPermission){

                        try {

                            // A SecurityException, if permission is missing at this call, is only
                            // logged, leaving no updates and no failure message.
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener);

                        }catch (SecurityException e){
                            LogWeather.i("onMapReady SecurityException ="+e);
                        }

                    }
                }
            });

        }


    }

    private void stopGoolgeLocation(){


        LogWeather.i("stopGoolgeLocation");

        // locationManager is assigned only in startGoolgeLocation. This must only run after that,
        // which holds because only the listener registered there and onDestroy, after a null
        // check, call it.
        locationManager.removeUpdates(locationListener);
    }


    /**
     * Shows a self-dismissing notice chosen by a small integer. The duration for 28 is set before
     * create(), while the message and image are set after show(). A value outside the switch shows
     * the dialog with no message set.
     */
    private void showAlphaDismissDialog(int stringID){

        CustomAutoQuitDialog.Builder builder = new CustomAutoQuitDialog.Builder(this);

        if(stringID == 28){
            builder.setAnimDuration(500);
        }

        builder.create().show();
        switch (stringID){
            case 1:             //请先连接
                // Case 1 shows a connecting message while CONNECTION_STATUS is 1, and a
                // not-connected message otherwise.
                builder.setMessage(GlobalVariable.CONNECTION_STATUS == 1 ? StringUtil.getInstance().getStringResources(R.string.YC_Dolen_connecting) : StringUtil.getInstance().getStringResources(R.string.have_not_connect_ble));
                break;
            case 2:             //检测没有网络
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.network_disable));
                break;
            case 4:             // 正在后台同步
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.syncing_in_background));
                break;
            case 5:         //设置成功
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.setting_successful));
                builder.setImageRes(R.drawable.icon_gou);
                break;
            case 28:         //单位切换成功
                builder.setMessageVisible(false);
                builder.setImageRes(R.drawable.icon_gou);
                break;
            case 21:                //信号强度检测中
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.rate_detecting));
                break;
        }
    }

    /**
     * Uploads today's weather log file when online and the file exists; the handler calls it after
     * each weather or location failure.
     */
    private void upLoadWeatherLog() {
        if (!NetworkUtils.getInstance(mContext).isNetworkAvailable())
            return;

        // Locale.US keeps the file name's digits in ASCII whatever the device locale, so the name
        // follows the pattern yyyy-MM-dd_weather.txt.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // If getExternalFilesDir returns null, the concatenation yields the text "null", so the
        // emptiness test below passes and only the file check stops the upload.
        String filePath = "" + getExternalFilesDir("logs/weather");
        String fileName = formatter.format(new Date()) + "_weather.txt";

        boolean isFile = isFileExists(filePath+"/"+fileName);
        LogWeather.i("uploadFile filePath="+filePath+",fileName="+fileName+",isFile="+isFile);

        if(!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName) && isFile) {
            // Arguments go in as path then name, the order doInBackground reads them.
            new ossTask().execute(filePath+"/"+fileName,fileName);
        }

    }

    /**
     * True only for an existing regular file, so a directory at that path is not uploaded.
     */
    private boolean isFileExists(String filePath){
        File file = new File(filePath);
        if(file != null && file.isFile() && file.exists()){
            return true;
        }
        return false;
    }

    private boolean getRunningActivityName(){
        return !isFinishing();
    }


    /**
     * Runs the upload off the main thread into the weatherLog folder, and logs the Boolean result
     * back on the main thread.
     */
    private class ossTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... log) {
            return OssUploadFile.getInstance(mContext).uploadFile(log[0], log[1],"weatherLog");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            LogWeather.i("result="+result);
        }
    }


}
