/*
 * Drives WeatherActivity under Robolectric against StandInServer, a shadowed Geocoder and the
 * shadow LocationManager. setUp clears the singletons and two GlobalVariable flags, enables the
 * network location provider, starts the server and shifts the default time zone so the local clock
 * reads noon. tearDown stops the server and restores the locale, time zone and proxy selector that
 * the tests change. Tests feed the screen in one of two ways: a stored seven-day forecast plus an
 * OK broadcast, or a simulated location fix followed by awaitSync, which waits for the sync's OK
 * or FAIL broadcast and its "weather-sync" thread. Assertions read view texts, drawable resource
 * ids, preferences and the texts of the showing dialog.
 */
package com.yc.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.standin.StandInServer;
import com.yc.pedometer.utils.SyncParameterUtils;
import com.yc.ute.fitvigor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The Config registers PhoneGeocoder as the shadow of Geocoder for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherActivityTest.PhoneGeocoder.class)
public class WeatherActivityTest {

    /** The phone's geocoder: answers every reverse lookup with the address the test sets. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static, so it outlives a single test; setUp sets it back to null, and lookups return an
         * empty list until fix() sets an address.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // The max argument is ignored. With no address set the result is an empty list, not
            // null.
            return address == null ? new ArrayList<Address>() : Collections.singletonList(address);
        }
    }

    /**
     * The two broadcast actions that mark the end of a weather sync: show() sends OK itself, and
     * awaitSync() accepts either one.
     */
    private static final String OK = "get_weather_ok_action_gloryfit";
    private static final String FAIL = "get_weather_fail_action_gloryfit";
    private StandInServer server;
    private Application app;
    private ShadowLocationManager location;
    /**
     * Captured when JUnit creates the instance for a test, so tearDown can put back the defaults
     * that setUp and the tests replace.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();
    private final ProxySelector proxy = ProxySelector.getDefault();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // These are statics that carry over between tests. The unit-switch test changes both, so
        // each test starts from sync enabled and status 0.
        GlobalVariable.SYNC_CLICK_ENABLE = true;
        GlobalVariable.CONNECTION_STATUS = 0;
        PhoneGeocoder.address = null;
        app = RuntimeEnvironment.getApplication();
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With location and the network provider enabled, the screen can register for
        // NETWORK_PROVIDER updates, which fix() then feeds.
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // startServer retries the bind every 100 ms, up to 600 times, while another run still
        // holds the port.
        server = TestApp.startServer();
        // The phone's clock reads 12:00 local time for the next minute.
        long now = System.currentTimeMillis();
        // The offset is noon minus the time of day in UTC. For example, at 03:20 UTC (12,000,000
        // ms into the day) the offset is 43,200,000 - 12,000,000 = 31,200,000 ms, or +8h40, so the
        // local time is 12:00:00. After 12:00 UTC the offset is negative. Its magnitude always
        // stays under one day, so the int cast cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - now % 86400000L), "Noon"));
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        ProxySelector.setDefault(proxy);
    }

    private SharedPreferences sp() {
        return app.getSharedPreferences("ute_sp", Context.MODE_PRIVATE);
    }

    /**
     * Reads /standin-data.json from the test classpath and returns its weather.<city> object, or
     * null if that city is absent.
     */
    private static JsonObject forecast(String city) throws Exception {
        try (InputStreamReader in = new InputStreamReader(WeatherActivityTest.class.getResourceAsStream("/standin-data.json"), "UTF-8")) {
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("weather").getAsJsonObject(city);
        }
    }

    private void store(JsonObject w) {
        // Gson maps the JSON fields onto SevenDayWeatherInfo by name, and the result is saved
        // through UTESQLOperate, where the screen reads it when it starts.
        UTESQLOperate.getInstance(app).saveSevenDayWeather(new Gson().fromJson(w, SevenDayWeatherInfo.class));
    }

    /** Stores the forecast and tells the open screen as the sync does. */
    private void show(JsonObject w) {
        store(w);
        // Robolectric delivers the broadcast to registered receivers only when the main looper
        // runs, hence the idle that follows.
        app.sendBroadcast(new Intent(OK));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With permitted set, both location permissions are granted before the build. Without them,
     * the screen starts a permission request activity, which TestApp.answer or
     * getNextStartedActivity later consumes.
     */
    private WeatherActivity start(boolean permitted) {
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource id the drawable was loaded from, so assertions can
     * compare it with R.drawable ids.
     */
    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Returns "" when no dialog exists or the latest one is no longer showing, so assertEquals("",
     * dialog()) also means that no dialog with visible text is open.
     */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        return TestApp.texts(d.getWindow().getDecorView());
    }

    private static void press(String label) {
        // Clicks the first TextView in the latest dialog whose text equals the label exactly.
        TestApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        idle();
    }

    /** The Back key on the showing dialog. */
    private static void back() {
        // The tests call this and then assert that the same dialog is still showing, so Back is
        // expected not to close these dialogs.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
    }

    /** The network provider hands the registered listener a fix that the geocoder names district. */
    private void fix(String district) {
        // Locality and sub-locality are given the same name, so the city is named the same
        // whichever field the screen uses.
        Address a = new Address(Locale.US);
        a.setSubLocality(district);
        a.setLocality(district);
        a.setCountryName("China");
        a.setCountryCode("CN");
        // The address is set before the fix is delivered, because the listener's reverse lookup
        // may run as soon as the location arrives.
        PhoneGeocoder.address = a;
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(22.54);
        l.setLongitude(114.06);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the listeners registered for its provider; idle then
        // runs whatever they posted to the main looper.
        location.simulateLocation(l);
        idle();
    }

    /** Whether the screen's own listener waits for the network provider. */
    private boolean screenListens() {
        for (LocationListener l : location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER)) {
            // Matching by name prefix also counts anonymous and inner classes such as
            // WeatherActivity$1, while listeners of other classes are not counted.
            if (l.getClass().getName().startsWith(WeatherActivity.class.getName())) return true;
        }
        return false;
    }

    /** Waits for the weather sync's broadcast (ok or fail) and lets the screen handle it. */
    private void awaitSync() throws InterruptedException {
        // Polls the recorded broadcasts every 20 ms for up to 10 seconds of real time, because the
        // sync runs off the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (OK.equals(i.getAction()) || FAIL.equals(i.getAction())) {
                    // Cleared so that the next awaitSync waits for a new broadcast instead of
                    // matching this one again.
                    shadowOf(app).clearBroadcastIntents();
                    // Joins any thread named "weather-sync", for up to 10 s each, so that work it
                    // does after broadcasting has finished before the looper is idled.
                    for (Thread t : Thread.getAllStackTraces().keySet()) {
                        if ("weather-sync".equals(t.getName())) t.join(10000);
                    }
                    idle();
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no weather broadcast");
    }

    /** Pulls the screen down by touch; the refresh listener is called as the spinner's animation end would. */
    private static void pull(WeatherActivity a) {
        SwipeRefreshLayout s = a.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // Down at y=100, then moves to 140, 400 and 900, then up at 900, each 20 ms apart at
        // x=100. The 800-pixel drag is meant to carry the spinner past its trigger distance.
        int[] ys = {100, 140, 400, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        // After a release past the trigger the layout is refreshing, which shows the touch path
        // itself started the refresh.
        assertTrue(s.isRefreshing());
        // Called directly because the spinner animation that ends by notifying the listener is not
        // run to completion here.
        a.onRefresh();
        idle();
    }

    @Test
    public void cachedForecastFillsTheScreenAndNothingStoredLeavesItEmpty() throws Exception {
        // With nothing stored and no permission, the address, temperature and UV are all empty and
        // the list has no rows.
        WeatherActivity empty = start(false);
        assertEquals("", text(empty, R.id.weather_address) + text(empty, R.id.temperature) + text(empty, R.id.uv));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.MyListView)).getAdapter().getItemCount());

        store(forecast("Shenzhen"));
        // A second activity is built after the store, because the screen reads the database when
        // it starts.
        WeatherActivity a = start(false);
        assertEquals("Shenzhen", text(a, R.id.weather_address));
        assertEquals("2025-06-16 08:30", text(a, R.id.weather_update_time));
        assertEquals("29°", text(a, R.id.temperature));
        assertEquals("26℃ ~ 32℃", text(a, R.id.dushu_text));
        assertEquals("Thundershower", text(a, R.id.climate));
        assertEquals("18 Excellent", text(a, R.id.pm2_5));
        assertEquals("84%", text(a, R.id.humidity));
        assertEquals("Very high", text(a, R.id.uv));
        assertEquals(R.drawable.weather_bai, res(a.findViewById(R.id.rl_weather_bg).getBackground()));
        assertEquals(R.drawable.weather_icon_rain, res(((ImageView) a.findViewById(R.id.today_imageview)).getDrawable()));
        RecyclerView list = a.findViewById(R.id.MyListView);
        assertEquals(7, list.getAdapter().getItemCount());
        // texts() joins the visible texts of the first row with '|': date, climate, then the
        // range.
        assertEquals("06-16|Thundershower|26℃~32℃|", TestApp.texts(list.getChildAt(0)));
    }

    @Test
    public void unitSwitchNeedsAConnectedBandAndReachesIt() throws Exception {
        store(forecast("Shenzhen"));
        WeatherActivity a = start(false);
        ImageView unit = a.findViewById(R.id.settings);
        unit.performClick();
        idle();
        // Passing the dialog text as the message shows what was on screen if the check fails.
        assertTrue(dialog(), dialog().contains("Please connect the band first"));
        assertEquals(0, sp().getInt("TemperatureUnitStatus", 0));
        // A non-zero CONNECTION_STATUS without BleConnectStatus in preferences gives the
        // "Connecting" message instead of switching.
        GlobalVariable.CONNECTION_STATUS = 1;
        unit.performClick();
        idle();
        assertTrue(dialog(), dialog().contains("Connecting"));

        sp().edit().putBoolean("BleConnectStatus", true).commit();
        // Clearing the log makes entry 0 of the WriteCommandToBLE tag the unit command sent by the
        // next click.
        ShadowLog.clear();
        unit.performClick();
        idle();
        assertEquals(R.drawable.icon_fahrenheit, res(unit.getDrawable()));
        assertEquals(1, sp().getInt("TemperatureUnitStatus", 0));
        // 29°C x 9/5 + 32 = 84.2, shown as 84. The range 26 and 32 become 78.8 and 89.6, shown as
        // 79 and 90, so values are rounded to the nearest degree.
        assertEquals("84°", text(a, R.id.temperature));
        assertEquals("79℉ ~ 90℉", text(a, R.id.dushu_text));
        String row = TestApp.texts(((RecyclerView) a.findViewById(R.id.MyListView)).getChildAt(0));
        assertTrue(row, row.contains("79℉~90℉"));
        assertTrue(ShadowLog.getLogsForTag("WriteCommandToBLE").get(0).msg.contains("temperature unit=1"));
        // The latest dialog is showing yet dialog() is "", so that dialog has no visible text.
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        assertEquals("", dialog());

        // During a sync the unit is queued; a type-1 device is never sent it.
        GlobalVariable.SYNC_CLICK_ENABLE = false;
        // While a sync is running, the click still flips the screen back to Celsius, but the
        // command list holds exactly index 3 and nothing new is logged as sent.
        unit.performClick();
        idle();
        assertEquals(R.drawable.icon_celsius, res(unit.getDrawable()));
        assertEquals("29°", text(a, R.id.temperature));
        assertEquals(Collections.singletonList(3), SyncParameterUtils.getInstance(app).getCommandIndex());
        // With DeviceType 1 the click still stores unit 1, yet the command list stays at one entry
        // and the sent log stays at one, so nothing further is queued or sent.
        sp().edit().putInt("DeviceType", 1).commit();
        unit.performClick();
        idle();
        assertEquals(1, sp().getInt("TemperatureUnitStatus", 0));
        assertEquals(1, SyncParameterUtils.getInstance(app).getCommandIndex().size());
        assertEquals(1, ShadowLog.getLogsForTag("WriteCommandToBLE").size());
    }

    @Test
    public void aFixIsSyncedAndShownAndRefreshWithoutNetworkStops() throws Exception {
        WeatherActivity a = start(false);
        // Without permission the screen has not registered a network location listener yet.
        assertFalse(screenListens());
        // Granting through the permission result makes the screen register, so the fix that
        // follows reaches it.
        TestApp.answer(a, true);
        fix("Shenzhen");
        awaitSync();
        assertEquals("Shenzhen", text(a, R.id.weather_address));
        assertEquals("29°", text(a, R.id.temperature));
        // The synced city is stored as JSON in LastCityInfo with a cityZh field.
        assertTrue(sp().getString("LastCityInfo", "").contains("\"cityZh\":\"Shenzhen\""));

        // A null active network makes the app see no connection for the refresh that follows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(a);
        assertTrue(dialog(), dialog().contains("No network connection"));
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_container)).isRefreshing());
        // After the failed refresh no location listener is registered on any provider.
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void anotherCityAsksBeforeSwitching() throws Exception {
        // With Shenzhen stored, a fix named "shenzhen" raises no question, so the test expects the
        // city comparison to ignore case.
        sp().edit().putString("LastCityInfo", "{\"cityZh\":\"Shenzhen\"}").commit();
        WeatherActivity a = start(true);
        fix("shenzhen");
        awaitSync();
        assertEquals("", dialog());
        assertEquals("Shenzhen", text(a, R.id.weather_address));

        pull(a);
        fix("Beijing");
        // startsWith is used because the button texts follow the question.
        assertTrue(dialog(), dialog().startsWith("You are in Beijing|Show the weather for this city?|"));
        back();
        assertTrue(dialog(), dialog().startsWith("You are in Beijing|"));
        // OK syncs the new city; in the London round, Cancel still lets a sync run but keeps
        // Beijing on screen and in LastCityInfo.
        press("OK");
        awaitSync();
        assertEquals("Beijing", text(a, R.id.weather_address));

        pull(a);
        fix("London");
        assertTrue(dialog(), dialog().startsWith("You are in London|"));
        press("Cancel");
        awaitSync();
        assertEquals("Beijing", text(a, R.id.weather_address));
        assertTrue(sp().getString("LastCityInfo", "").contains("Beijing"));
    }

    @Test
    public void chinaModeFallsBackFromAMapToLocationManager() throws Exception {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("localhost".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) {
            }
        });
        // UserInChina selects the path the failure message calls AMap, which is expected to fall
        // back to LocationManager.
        sp().edit().putBoolean("UserInChina", true).commit();
        WeatherActivity a = start(true);
        // Up to 20 seconds of real time. Each round sleeps 50 ms and then advances the main
        // looper's clock by 1 s, so timeouts posted there can fire.
        long end = System.currentTimeMillis() + 20000;
        while (!screenListens()) {
            assertTrue("AMap did not fall back", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        }
        fix("London");
        awaitSync();
        assertEquals("London", text(a, R.id.weather_address));
    }

    @Test
    public void failuresShowTheirDialogAndUploadTheLog() throws Exception {
        WeatherActivity a = start(true);
        // Atlantis is a city the server answers with 404, as the expected dialog text shows.
        fix("Atlantis");
        awaitSync();
        assertTrue(dialog(), dialog().startsWith("Could not get the weather (404,unknown city)|"));
        // The expected upload name is the current day in the default zone, set to the noon zone in
        // setUp, as yyyy-MM-dd followed by _weather.txt.
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "_weather.txt";
        File uploaded = new File(server.getUploadDir(), "weatherLog/" + name);
        long end = System.currentTimeMillis() + 10000;
        // The upload completes off the main thread, so the file is polled for up to 10 seconds
        // while the looper keeps running.
        while (!uploaded.isFile() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(uploaded.length() > 0);
        back();
        assertTrue(dialog(), dialog().startsWith("Could not get the weather"));
        press("OK");
        assertEquals("", dialog());

        pull(a);
        // The pull registers the screen's network listener again, and a null fix from it yields
        // the location error with code -1.
        LocationListener listener = location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).get(0);
        listener.onLocationChanged((Location) null);
        idle();
        assertTrue(dialog(), dialog().startsWith("Could not find your location (-1)|"));
    }

    @Test
    public void chosenCityInChineseLocalesIsSynced() throws Exception {
        WeatherActivity other = start(false);
        // Consumes the permission request started by onCreate, so the null check below sees only
        // what the click started.
        shadowOf(other).getNextStartedActivity(); // the permission request
        other.findViewById(R.id.ll_weather_address).performClick();
        // In the default locale, tapping the address starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());

        // In the Chinese locale, the same tap starts ActivitySwitchCity for a result; tearDown
        // restores the locale.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        WeatherActivity a = start(false);
        a.findViewById(R.id.ll_weather_address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivitySwitchCity.class.getName(), asked.intent.getComponent().getClassName());
        ActivitySwitchCity choose = Robolectric.buildActivity(ActivitySwitchCity.class, asked.intent).setup().get();
        ((EditText) choose.findViewById(R.id.et_city)).setText("London");
        choose.findViewById(R.id.btn_confirm).performClick();
        // Confirming sets result code 10, which is then handed back to the weather screen together
        // with its result intent.
        assertEquals(10, shadowOf(choose).getResultCode());
        shadowOf(a).receiveResult(asked.intent, 10, shadowOf(choose).getResultIntent());
        awaitSync();
        assertEquals("London", text(a, R.id.weather_address));
    }

    @Test
    public void rulesOfUvDayNightIconsAndFahrenheit() throws Exception {
        JsonObject w = forecast("London");
        store(w);
        WeatherActivity a = start(false);
        String[] uv = {"Low", "Moderate", "Moderate", "High", "High", "Very high", "Very high", "Extreme"};
        // Values sit on each band's edges: 2 Low, 3-4 Moderate, 5-6 High, 7-9 Very high, 10
        // Extreme.
        int[] values = {2, 3, 4, 5, 6, 7, 9, 10};
        for (int i = 0; i < values.length; i++) {
            w.addProperty("uv", values[i]);
            // show() stores the changed object and broadcasts OK, so the open screen reloads
            // without being started again.
            show(w);
            assertEquals(values[i] + "", uv[i], text(a, R.id.uv));
        }
        // The clock reads 12:00: a sunrise or sunset at that minute is still day.
        String[][] times = {{"12:00", "18:00"}, {"12:01", "18:00"}, {"06:00", "12:00"}, {"06:00", "11:59"}};
        // Night when the 12:00 clock is before sunrise or after sunset. Sunrise 12:01 gives night,
        // sunset 11:59 gives night, and a time equal to 12:00 gives day.
        boolean[] night = {false, true, false, true};
        // Fixed for the whole loop, so only sunrise and sunset change from case to case.
        w.addProperty("todayWeatherCode", "100");
        for (int i = 0; i < times.length; i++) {
            w.addProperty("todaySunrise", times[i][0]);
            w.addProperty("todaySunset", times[i][1]);
            show(w);
            assertEquals(times[i][0], night[i] ? R.drawable.weather_night : R.drawable.weather_bai,
                    res(a.findViewById(R.id.rl_weather_bg).getBackground()));
            assertEquals(night[i] ? R.drawable.weather_icon_sunny_night : R.drawable.weather_icon_sunny,
                    res(((ImageView) a.findViewById(R.id.today_imageview)).getDrawable()));
        }
        // An empty weather code gives the unknown icon.
        w.addProperty("todayWeatherCode", "");
        w.addProperty("todayTmpCurrent", -18);
        w.addProperty("todayTmpMin", -40);
        w.addProperty("todayTmpMax", 37);
        show(w);
        assertEquals(R.drawable.weather_icon_unknown, res(((ImageView) a.findViewById(R.id.today_imageview)).getDrawable()));
        sp().edit().putBoolean("BleConnectStatus", true).commit();
        a.findViewById(R.id.settings).performClick();
        idle();
        // -18°C gives -0.4°F, which rounds to 0. -40 stays -40, and 37 gives 98.6, which rounds to
        // 99.
        assertEquals("0°", text(a, R.id.temperature));
        assertEquals("-40℉ ~ 99℉", text(a, R.id.dushu_text));
    }
}
