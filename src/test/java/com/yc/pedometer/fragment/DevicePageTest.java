/*
 * Robolectric tests that drive MainActivity's device page end to end and check what it shows,
 * stores, logs and starts. Each test seeds the "ute_sp" preferences, the shadowed Bluetooth,
 * location and permission state and the database, builds the activity with start(), then clicks
 * views, presses dialog buttons and feeds activity results. Values seeded after start() only show
 * once resume() rebuilds the page, except where a click reads them itself. Static GlobalVariable
 * flags and the MainActivity headset field outlive a test, so setUp resets them. The helpers drain
 * the main looper after each action, so posted and delayed work runs only when a test asks for it.
 */
package com.yc.pedometer.fragment;

import static android.Manifest.permission.*;
import static android.app.Activity.*;
import static android.content.pm.PackageManager.*;
import static android.view.View.*;
import static com.yc.pedometer.column.GlobalVariable.*;
import static com.yc.ute.fitvigor.R.drawable.*;
import static com.yc.ute.fitvigor.R.id.*;
import static com.yc.ute.fitvigor.R.string.*;
import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.*;
import android.content.*;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.adpter.DeviceItemAdapter;
import com.yc.bean.ItemBean;
import com.yc.pedometer.*;
import com.yc.pedometer.bpprotocol.BpTimedTestInfo;
import com.yc.pedometer.remind.StatusbarMsgNotificationListener;
import com.yc.pedometer.sdk.*;
import com.yc.pedometer.sports.entity.SportItemChanged;
import com.yc.pedometer.standin.StandInServer;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.SyncParameterUtils;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The device page (FragmentSmartPlay) in MainActivity; the band is played through the host. */
@RunWith(RobolectricTestRunner.class)
public class DevicePageTest {
    /**
     * Address of the band that connect() stores and adds as a connected GATT device; the header is
     * expected to show it.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    private Context ctx;
    private ActivityController<MainActivity> ctl;
    private MainActivity act;
    /**
     * Receives SportItemChanged posts only while the unbind test has registered this instance on
     * the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Localized status texts, resolved once in setUp, that the switch-status views are compared
     * against.
     */
    private String open;
    private String closed;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // These statics keep their values across tests in one JVM; IS_BT3_PAIRING in particular
        // blocks unbinding until it is cleared.
        IS_BLE_HAS_NEW_VERSION = IS_BT3_PAIRING = IS_MANUAL_UNBIND = false;
        SYNC_CLICK_ENABLE = true;
        CONNECTION_STATUS = 0;
        // Cleared because the pairing test stores a bonded headset here.
        MainActivity.mBluetoothDeviceBt_3 = null;
        ctx = RuntimeEnvironment.getApplication();
        open = s(has_open);
        closed = s(has_close);
        // Default environment for every test: Bluetooth on and GPS on; single tests switch one off
        // to reach the prompt paths.
        bt(true);
        gps(true);
    }

    /**
     * EventBus finds this method by its annotation; it is only called after register(this).
     */
    @Subscribe
    public void onEvent(SportItemChanged e) {
        events.add(e);
    }

    @Test
    public void headerShowsTheBandState() {
        // Built before connect(), so the page first sees no bound band and shows the unbound
        // layout.
        start();
        vis(VISIBLE, layout_unbind, device_addlayout, iv_qrcode);
        connect("ImgLocalVersion", "1.2", "BleBatteryValue", 80, "ConnectDeviceName", "Band 7");
        // connect() ran after start(), so the header only picks up the new values after a pause
        // and resume.
        resume();
        vis(GONE, layout_unbind, rl_connect_help);
        assertEquals(asList(MAC, "(1.2)", "Band 7", "80%"), texts(tv_mac_value, ble_version, tv_device_value, battery_text));
        // 80% falls in the top band of the thresholds checked in
        // batteryThresholdsAndTheBpDeviceLevel (76 and up gives b_04).
        assertEquals(b_04, res(v(iv_battery_level)));
        // the stored flag without a connected GATT device
        put("LastConnectDeviceAddress", "11:22:33:44:55:66", "ImgLocalVersion", "0");
        resume();
        // A stored version of "0" is shown as "(null)".
        assertEquals(asList("(null)", s(disconnect)), texts(ble_version, tv_device_value));
        vis(VISIBLE, rl_connect_help);
        put("LastConnectDeviceAddress", MAC, "BleConnectStatus", false);
        // Bluetooth off wins over the stored status: the device text names the adapter state and
        // the battery text is empty.
        bt(false);
        resume();
        assertEquals(asList(s(bluetooth_not_open), ""), texts(tv_device_value, battery_text));
        vis(INVISIBLE, iv_battery_level);
    }

    @Test
    public void gridShowsAllowedItemsAndOpensThem() {
        // The bit values are seeded in several function lists; the grid must list exactly the
        // items asserted below, in the page's own order.
        connect("FunctionList", 64 | 262144 | 8, "FunctionList2", 16384, "FunctionList5", 8 | 64, "FunctionList6", 32,
                "CallRemindSwitch", true);
        start();
        assertEquals(strings(raise_hand_bright_screen, settings_calls_remind, smart_alarm_clock, heart_rate_monitoring,
                settings_sms_remind, event_remind, app_remind, body_temperature_setting, oxygen_setting, mood_setting,
                do_not_disturb), rows(grid(), text_title));
        // Only the call row has a stored switch (CallRemindSwitch), so row 0 reads closed and row
        // 1 open.
        assertEquals(asList(closed, open), rows(grid(), state_view).subList(0, 2));
        assertEquals(switch_on, res(grid().getChildAt(1).findViewById(check_view)));
        // Screen names line up index for index with the grid rows asserted above.
        String[] screens = ("TurnWrist CallRemind AlarmClock Rate24HourSetting SmsRemind Event AppRemind"
                + " TemperatureSetting OxygenSetting MoodSettings DoNotDisturb").split(" ");
        // without the band, the items that need it give the notice
        for (boolean band : new boolean[]{true, false}) {
            // Only the stored status changes; the GATT device added by connect() stays connected.
            put("BleConnectStatus", band);
            for (int i = 0; i < screens.length; i++) {
                grid().getChildAt(i).performClick();
                idle();
                // Offline, rows 0 to 5 except row 3 give the not-connected notice; row 3 and every
                // row from 6 on still open their screen, e.g. i = 3 opens Rate24HourSetting.
                if (!band && i < 6 && i != 3) {
                    notice();
                } else {
                    opens(screens[i]);
                }
            }
        }
        // an adapter made without a list takes the rows it is handed
        DeviceItemAdapter made = new DeviceItemAdapter(null);
        made.notifyData(asList(new ItemBean(switch_on, "x", true)));
        assertEquals(1, made.getItemCount());
    }

    @Test
    public void rowsOpenScreensAndShowSwitches() {
        // Bound but without BleConnectStatus, so the band-only rows give the notice in the first
        // pass.
        put("BindDeviceStatus", 1, "SittingRemindSwitch", true, "DoNotDisturbMotorSwitch", true, "FunctionList2", 16384,
                "Rate24HourSwitch", true, "DrinkWaterRemindSwitch", true, "EndCallReplySmsSwitch", true);
        // One open alarm in the database makes the alarm status read open.
        alarm();
        start();
        // Each row id pairs with the screen name at the same index in the array below.
        int[] rows = {rl_dial_setting, rl_do_not_disturb, rl_general_settings, rl_temperature_setting,
                rl_oxygen_setting, rl_mood_setting, rl_contacts, rl_wrist_detection_switch, rl_drinking_remind,
                rl_wash_hands_remind, rl_time_zone, rl_device_bt_call, rl_sms_reply, rl_sos_call, rl_connect_help,
                rl_ble_update, rl_app_remind, rl_sit_remind, rl_heart_rate_monitoring};
        String[] screens = ("OnlineDial DoNotDisturb GeneralSetting TemperatureSetting OxygenSetting MoodSettings"
                + " Contacts WristDetectionSwitch DrinkWaterReminder WashHandsReminder TimeZone BtCall CustomizeSMS"
                + " SosCall ConnectHelp Firmware AppRemind SitReminder Rate24HourSetting").split(" ");
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            opens(screens[i]);
        }
        // These rows need the band; screens is reused for the pass after connecting.
        int[] band = {rl_call_remind, rl_sms_remind, rl_alarm_remind, rl_event_remind, rl_raise_hand_bright_screen};
        screens = "CallRemind SmsRemind AlarmClock Event TurnWrist".split(" ");
        for (int i = 0; i < band.length; i++) {
            click(band[i]);
            notice();
        }
        assertEquals(asList(open, open, open, open, closed, closed), texts(sit_remind_status, do_not_disturb_status,
                heart_rate_monitoring_status, alarm_remind_status, call_remind_status, event_remind_status));
        // connect() sets BleConnectStatus true and clears FunctionList2, which also changes where
        // the heart-rate row goes.
        connect("FunctionList2", 0);
        resume();
        for (int i = 0; i < band.length; i++) {
            click(band[i]);
            opens(screens[i]);
        }
        click(rl_heart_rate_monitoring);
        opens("RateMonitor");
        // Stored without resume: the row reads this flag when clicked, so it now opens
        // Rate24HourSetting again.
        put("FunctionList4", 32768);
        click(rl_heart_rate_monitoring);
        opens("Rate24HourSetting");
        // Once unbound, the firmware row starts no screen.
        put("BindDeviceStatus", 0);
        resume();
        click(rl_ble_update);
        assertNull(next());
    }

    @Test
    public void bindBySearchChecksGpsBluetoothAndPermissions() {
        start();
        // Turned off after start(), so the check happens on click, not while the page is built.
        gps(false);
        click(rl_band);
        assertTrue(shows(open_gps_tip));
        press(confirm);
        Intent gpsPrompt = next();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gpsPrompt.getAction());
        gps(true);
        bt(false);
        // Only BLUETOOTH_CONNECT is granted, so the enable request can be sent but the location
        // explanation still appears later.
        grant(BLUETOOTH_CONNECT);
        // location settings answer no result
        result(gpsPrompt, RESULT_CANCELED, null);
        // Returning from location settings moves on to the Bluetooth check, which asks to enable
        // the adapter.
        Intent btPrompt = next();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, btPrompt.getAction());
        bt(true);
        result(btPrompt, RESULT_OK, null);
        assertTrue(shows(permission_location_for_bind_android12));
        // Cancel on the explanation dialog opens the permission settings screen instead of
        // searching.
        press(permission_dialog_cancel);
        opens("PermissionSettings");
        click(rl_band);
        press(permission_dialog_confirm);
        // After a false answer nothing starts; the true answer below leads to SearchDevice.
        TestApp.answer(act, false);
        assertNull(next());
        click(rl_band);
        press(permission_dialog_confirm);
        TestApp.answer(act, true);
        opens("SearchDevice");
    }

    @Test
    public void bindByQrConnectsTheScannedAddress() {
        // Every permission is granted, yet the scan explanation dialog is still expected before
        // the scanner opens.
        grant(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        start();
        click(iv_qrcode);
        assertTrue(shows(custom_permission_scan_bind_android12));
        press(permission_dialog_confirm);
        TestApp.answer(act, true);
        // A cancelled scan stores nothing and starts nothing further.
        result(opens("Capture"), RESULT_CANCELED, null);
        // With GPS off, confirm leads to location settings, and returning from them opens the
        // scanner again.
        gps(false);
        click(iv_qrcode);
        press(confirm);
        gps(true);
        result(next(), RESULT_CANCELED, null);
        // The address after the prefix is stored upper-cased: "band:aa:bb:cc:dd:ee:01" becomes
        // "AA:BB:CC:DD:EE:01".
        scanned(opens("Capture"), "band:aa:bb:cc:dd:ee:01");
        // The store is delayed: nothing at 150 ms, the address by 200 ms.
        later(150);
        assertNull(stored("LastConnectDeviceAddress"));
        later(50);
        assertEquals("AA:BB:CC:DD:EE:01", stored("LastConnectDeviceAddress"));
        assertTrue(logged("BLEServiceOperate", "connect AA:BB:CC:DD:EE:01"));
        click(iv_qrcode);
        // Content that is no address gives the qr_code_not_device toast.
        scanned(next(), "hello");
        later(200);
        assertEquals(s(qr_code_not_device), ShadowToast.getTextOfLatestToast());
        click(iv_qrcode);
        Intent scan = next();
        // A ConnectHelp screen is set up before the result arrives; the scanned address is then
        // not stored and the previous one stays.
        Robolectric.buildActivity(ConnectHelp.class).setup();
        scanned(scan, "11:22:33:44:55:66");
        later(200);
        assertEquals("AA:BB:CC:DD:EE:01", stored("LastConnectDeviceAddress"));
    }

    @Test
    public void unbindClearsTheDeviceAndShowsTheUnboundPage() throws Exception {
        // Every value seeded here is listed with its value after unbinding in the loop below.
        connect("FunctionList6", 131072, "QuickSwitchList", 8192, "DeviceType", 2, "LastPassWord", "9999",
                "AccountID", 7, "HomeItemManageJson", "x", "BandLanguageDisplay1", 3, "PhysiologicalSwitch", true);
        alarm();
        grant(BLUETOOTH_CONNECT);
        EventBus.getDefault().register(this);
        // Stopped in finally, so a failing assertion does not leave it running for later tests.
        StandInServer server = TestApp.startServer();
        try {
            start();
            // One queued command index, so the test can show that unbinding empties the queue.
            SyncParameterUtils.getInstance(ctx).addCommandIndex(111);
            click(btn_bind_status);
            assertTrue(shows(unbundled_tip));
            press(confirm);
            // Pairs of key=expected; an empty expected also matches a removed key, because
            // Objects.toString(null, "") gives "".
            for (String kv : ("FunctionList6= QuickSwitchList= HomeItemManageJson= BindDeviceStatus=0 DeviceType=0"
                    + " BandLanguageDisplay1=0 AccountID=-1 LastPassWord=1234 BleConnectStatus=false"
                    + " PhysiologicalSwitch=false").split(" ")) {
                // The -1 limit keeps the trailing empty part: "FunctionList6=" splits into two
                // parts, while the default limit would give one part and k[1] would throw.
                String[] k = kv.split("=", -1);
                assertEquals(k[0], k[1], Objects.toString(stored(k[0]), ""));
            }
            assertTrue(SyncParameterUtils.getInstance(ctx).getCommandIndex().isEmpty());
            assertFalse(db().isAlarmClockOpen());
            assertTrue(logged("BLEServiceOperate", "disconnect"));
            // The unbind report runs off the main thread, so this polls until its log line
            // appears.
            waitFor(() -> logged("LogWeb", "unbindDeviceOnUser flag =1"));
            // The unbound layout and success dialog appear only after this delay.
            later(500);
            vis(VISIBLE, layout_unbind, device_addlayout);
            assertTrue(shows(unbundled_success));
            assertEquals(s(no_device_bound), text(tv_connect_status));
            // Exactly one SportItemChanged is posted during unbinding.
            assertEquals(1, events.size());
            assertEquals("00:00:00:00:00:00", stored("LastConnectDeviceAddress"));
        } finally {
            server.stop();
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void unbindWaitsForTheHeadsetAndNotWhilePairing() {
        connect();
        alarm();
        grant(BLUETOOTH_CONNECT);
        start();
        // While pairing is flagged, unbinding only shows a toast and no confirmation dialog.
        IS_BT3_PAIRING = true;
        click(btn_bind_status);
        assertEquals(s(bt3_pairing_hold_on), ShadowToast.getTextOfLatestToast());
        assertFalse(shows(unbundled_tip));
        IS_BT3_PAIRING = false;
        // A bonded headset stored as the BT3 device makes unbinding remove its bond and wait.
        BluetoothDevice headset = adapter().getRemoteDevice("11:22:33:44:55:66");
        shadowOf(headset).setCreatedBond(true);
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
        MainActivity.mBluetoothDeviceBt_3 = headset;
        click(btn_bind_status);
        press(confirm);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing() && IS_MANUAL_UNBIND);
        // The bond is removed at once, while the band stays bound for now.
        assertEquals(BluetoothDevice.BOND_NONE, headset.getBondState());
        // Completion is delayed about 5000 ms: at 4900 ms the band is still bound, at 5000 ms it
        // is not.
        later(4900);
        assertEquals(1, stored("BindDeviceStatus"));
        later(100);
        assertEquals(0, stored("BindDeviceStatus"));
        assertFalse(IS_MANUAL_UNBIND || progress.isShowing());
        // without the alarm-deleting function flag the alarms stay
        assertTrue(db().isAlarmClockOpen());
    }

    @Test
    public void factoryResetNeedsTheBandAndWipesEverything() {
        // Seeded totals feed the step, distance and calorie texts.
        connect("BleBatteryValue", 80, "YcPedSteps", 500, "YcPedDistance", "1.5", "YcPedCalories", "20");
        alarm();
        bpSave(1, 9);
        start();
        // Formatting: "1.5" becomes "1.50 km" and "20" becomes "20.0 kcal".
        assertEquals(asList("500", "1.50 km", "20.0 kcal"), texts(tv_steps, tv_distance, tv_calories));
        click(rl_clear_data);
        assertTrue(shows(factory_data_reset_tip));
        press(confirm);
        // Confirming sends the wipe command and clears alarms, timed tests, stored totals and the
        // connection status.
        assertTrue(logged("WriteCommandToBLE", "delete all data"));
        assertFalse(db().isAlarmClockOpen());
        assertTrue(db().queryBpTimedTestAll().isEmpty());
        assertEquals(asList(0, false), asList(stored("YcPedSteps"), stored("BleConnectStatus")));
        assertEquals(asList("0", "0.00 km", "0.0 kcal", s(disconnect), ""),
                texts(tv_steps, tv_distance, tv_calories, tv_device_value, battery_text));
        vis(INVISIBLE, iv_battery_level);
        // BleConnectStatus is now false, so a second reset only gives the notice.
        click(rl_clear_data);
        notice();
    }

    @Test
    public void firmwareBadgeShowsNewerFirmware() throws Exception {
        connect("ImgLocalVersion", "1.2.0");
        start();
        vis(GONE, iv_has_new_version_ble);
        StandInServer server = TestApp.startServer();
        try {
            // The version check answers on another thread, so the badge is polled for.
            Updates.getInstance(ctx).accessServerVersionStatus();
            waitFor(() -> v(iv_has_new_version_ble).getVisibility() == VISIBLE);
        } finally {
            server.stop();
        }
        // the stored answer counts on resume while connected
        IS_BLE_HAS_NEW_VERSION = false;
        // Stored status off: the badge stays hidden on resume even though a newer version is
        // stored.
        put("BleConnectStatus", false);
        resume();
        vis(GONE, iv_has_new_version_ble);
        put("BleConnectStatus", true);
        resume();
        vis(VISIBLE, iv_has_new_version_ble);
    }

    @Test
    public void bpTimedTestsToggleEditAndAdd() {
        // DeviceType 1 switches the page to the blood-pressure layout and hides the function list.
        connect("DeviceType", 1, "SuportBpTimedTest12", true);
        start();
        vis(GONE, layout_device_function);
        vis(VISIBLE, layout_custom_blood_pressure, rl_add_bp_timed_test);
        // With no stored entries the list shows four default times; rows(..., 0) reads each row's
        // first child.
        assertEquals(asList("10:00", "12:00", "16:00", "18:00"), rows(bp(), 0));
        List<Integer> queue = SyncParameterUtils.getInstance(ctx).getCommandIndex();
        // Toggling on stores status 1, queues 111, writes the command and shows a dialog.
        toggleFirst();
        assertEquals(1, db().queryBpTimedTestAll().get(0).getTimedTestStatus());
        assertEquals(asList(111), queue);
        assertTrue(logged("WriteCommandToBLE", "bp protocol 0"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With SYNC_CLICK_ENABLE false, toggling back adds 105 and 111 to the queue.
        SYNC_CLICK_ENABLE = false;
        toggleFirst();
        assertEquals(0, db().queryBpTimedTestAll().get(0).getTimedTestStatus());
        assertEquals(asList(111, 105, 111), queue);
        SYNC_CLICK_ENABLE = true;
        // Clicking a row opens the editor with that entry's status and id.
        bp().getChildAt(1).performClick();
        Intent edit = opens("BpTimedAdd");
        assertEquals(1, edit.getIntExtra("bp_timed_test_status_key", -1));
        assertEquals(2, edit.getIntExtra("bp_timed_test_id_key", -1));
        click(rl_add_bp_timed_test);
        Intent add = opens("BpTimedAdd");
        assertEquals(0, add.getIntExtra("bp_timed_test_status_key", -1));
        // The editor built from the add intent is saved and its result code handed back to the
        // page.
        BpTimedAddActivity screen = Robolectric.buildActivity(BpTimedAddActivity.class, add).setup().get();
        screen.findViewById(btn_save).performClick();
        result(add, shadowOf(screen).getResultCode(), null);
        // The saved entry adds a fifth row and one more 111 to the queue.
        assertEquals(5, rows(bp(), 0).size());
        assertEquals(asList(111, 105, 111, 111), queue);
    }

    @Test
    public void quickSwitchReportsChangeRows() throws Exception {
        connect("SmsRemindSwitch", true, "FunctionList2", 16384);
        start();
        // Reported from a background thread: the status text changes only after the main looper is
        // drained.
        Thread band = new Thread(() -> DataProcessing.getInstance(ctx).onQuickSwitchReport(131072, true));
        band.start();
        band.join();
        assertEquals(closed, text(raise_hand_bright_status));
        idle();
        // Each report is followed by idle(), so its status updates at once.
        for (int type : new int[]{262144, 524288, 4194304}) report(type, true);
        assertEquals(nCopies(4, open), texts(raise_hand_bright_status, sit_remind_status, do_not_disturb_status,
                heart_rate_monitoring_status));
        // The SMS report depends on the answer: false keeps the status closed, true opens it.
        report(2097152, true);
        TestApp.answer(act, false);
        assertEquals(closed, text(sms_remind_status));
        report(2097152, true);
        TestApp.answer(act, true);
        assertEquals(open, text(sms_remind_status));
    }

    @Test
    public void resumeRebindsTheNotificationListener() {
        ComponentName listener = new ComponentName(ctx, StatusbarMsgNotificationListener.class);
        // Disabled before start(); while the system list does not name it, resuming leaves it
        // disabled.
        ctx.getPackageManager().setComponentEnabledSetting(listener, COMPONENT_ENABLED_STATE_DISABLED, 0);
        start();
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, ctx.getPackageManager().getComponentEnabledSetting(listener));
        // Once the secure setting lists the listener, resume turns the component back on.
        Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        resume();
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, ctx.getPackageManager().getComponentEnabledSetting(listener));
    }

    @Test
    public void batteryThresholdsAndTheBpDeviceLevel() {
        connect();
        start();
        // Thresholds: up to 12 gives b_00, 13 to 25 b_01, 26 to 50 b_02, 51 to 75 b_03 and 76 and
        // up b_04, so 25 and 26 fall in different bands.
        int[][] cases = {{12, b_00}, {13, b_01}, {25, b_01}, {26, b_02}, {50, b_02}, {51, b_03}, {75, b_03}, {76, b_04}};
        for (int[] c : cases) {
            put("BleBatteryValue", c[0]);
            resume();
            assertEquals("battery " + c[0], c[1], res(v(iv_battery_level)));
        }
        // For DeviceType 1 the icon follows BleCustomBloodBbattery, while the text still reads the
        // last BleBatteryValue, 76.
        put("DeviceType", 1, "BleCustomBloodBbattery", 3);
        resume();
        assertEquals(custom_blood_battery_3, res(v(iv_battery_level)));
        assertEquals("76%", text(battery_text));
    }

    @Test
    public void gridAndRowsFollowTheFlagCombinations() {
        connect("FunctionList6", 1);
        start();
        assertEquals(strings(settings_calls_remind, settings_sms_remind, app_remind), rows(grid(), text_title));
        // Several flag lists together change which items the grid holds.
        put("FunctionList6", 1 | 131072, "FunctionList", 8, "QuickSwitchList", 8192);
        resume();
        assertEquals(strings(settings_calls_remind, smart_alarm_clock, settings_sms_remind, app_remind),
                rows(grid(), text_title));
        // These flags choose between the contacts row and the Bluetooth call row.
        put("FunctionList6", 0, "FunctionList5", 8192);
        resume();
        vis(VISIBLE, rl_contacts);
        vis(GONE, rl_device_bt_call);
        put("FunctionList6", 262144);
        resume();
        vis(GONE, rl_contacts);
        vis(VISIBLE, rl_device_bt_call);
    }

    @Test
    public void anyAppReminderSwitchOpensTheAppRow() {
        connect();
        start();
        // Each name forms a preference key of the form name + "RemindSwitch".
        for (String app : ("Linkedin Instagram Viber KakaoTalk Vkontakte Snapchat GooglePlus Gmail QQ Wechat Facebook"
                + " FacebookMessenger Twitter Whatsapp Line Skype Hangouts Flickr Tumblr Pinterest Youtube Telegram"
                + " Truecaller Paytm Zalo MicrosoftTeams").split(" ")) {
            put(app + "RemindSwitch", true);
            resume();
            assertEquals(app, open, text(app_remind_status));
            // Switched off without resume, so the next pass shows only its own app's switch.
            put(app + "RemindSwitch", false);
        }
    }

    @Test
    public void timedTestDefaultsAndTheTwelveEntryLimit() {
        // Three stored entries still show the four default times while SuportBpTimedTest12 is
        // unset.
        for (int id = 1; id <= 3; id++) {
            bpSave(id, 7);
        }
        connect("DeviceType", 1);
        start();
        assertEquals(asList("10:00", "12:00", "16:00", "18:00"), rows(bp(), 0));
        vis(GONE, rl_add_bp_timed_test);
        // Seven more entries; with the flag set the list shows 11 rows and the add row.
        for (int id = 5; id <= 11; id++) {
            bpSave(id, id + 8);
        }
        put("SuportBpTimedTest12", true);
        resume();
        assertEquals(11, rows(bp(), 0).size());
        vis(VISIBLE, rl_add_bp_timed_test);
        // A twelfth save hides the add row.
        bpSave(12, 21);
        resume();
        vis(GONE, rl_add_bp_timed_test);
    }

    // ---- helpers ----

    private void put(Object... kv) {
        // Arguments alternate key and value; a Boolean or Integer is stored as such and anything
        // else is cast to String, so another type throws ClassCastException.
        SharedPreferences.Editor e = sp().edit();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) v);
            else if (v instanceof Integer) e.putInt((String) kv[i], (Integer) v);
            else e.putString((String) kv[i], (String) v);
        }
        // commit() writes synchronously, so the page reads the new values in the same test step.
        e.commit();
    }

    private SharedPreferences sp() { return ctx.getSharedPreferences("ute_sp", Context.MODE_PRIVATE); }

    /**
     * Returns the raw stored object, so assertions must use the stored type (Integer 1, Boolean
     * false).
     */
    private Object stored(String key) { return sp().getAll().get(key); }

    /** A bound band that the phone's Bluetooth stack has connected. */
    private void connect(Object... kv) {
        // Base keys are written first, so the caller's pairs can override them, e.g. FunctionList2
        // = 0.
        put("BindDeviceStatus", 1, "BleConnectStatus", true, "LastConnectDeviceAddress", MAC);
        put(kv);
        // Adding the band as a connected GATT device lets the page see a live connection, not only
        // the stored flag.
        shadowOf(ctx.getSystemService(BluetoothManager.class)).addDevice(BluetoothProfile.GATT,
                BluetoothProfile.STATE_CONNECTED, adapter().getRemoteDevice(MAC));
    }

    private void alarm() {
        db().getWritableDatabase().execSQL("INSERT INTO alarm_clock (hour, minute, isOpen) VALUES (7, 0, 1)");
    }

    private UTESQLOperate db() { return UTESQLOperate.getInstance(ctx); }

    private void bpSave(int id, int hour) { db().saveBpTimedTest(new BpTimedTestInfo(id, 0, hour, 0)); }

    private BluetoothAdapter adapter() { return ctx.getSystemService(BluetoothManager.class).getAdapter(); }

    private void bt(boolean on) { shadowOf(adapter()).setEnabled(on); }

    private void gps(boolean on) {
        shadowOf(ctx.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void grant(String... permissions) { shadowOf((Application) ctx).grantPermissions(permissions); }

    private void start() {
        // setup() takes the activity through create, start and resume before the looper is
        // drained.
        act = (ctl = Robolectric.buildActivity(MainActivity.class).setup()).get();
        idle();
    }

    private void resume() {
        // A pause and resume make the page re-read preferences and refresh its views.
        ctl.pause().resume();
        idle();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Advances the main looper clock, running delayed posts that fall due within ms.
     */
    private static void later(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s, draining the looper each time so work posted from
        // other threads runs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void report(int type, boolean open) {
        DataProcessing.getInstance(ctx).onQuickSwitchReport(type, open);
        idle();
    }

    private void result(Intent request, int code, Intent data) {
        // Delivers the result as if the activity started with this request had finished.
        shadowOf(act).receiveResult(request, code, data);
        idle();
    }

    private void scanned(Intent scan, String content) {
        // A successful scan carries its content under the page's BIND_CONTENT_KEY extra.
        result(scan, RESULT_OK, new Intent().putExtra(FragmentSmartPlay.BIND_CONTENT_KEY, content));
    }

    private View v(int id) { return act.findViewById(id); }

    private void vis(int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, v(id).getVisibility());
    }

    private String text(int id) { return ((TextView) v(id)).getText().toString(); }

    private List<String> texts(int... ids) {
        return Arrays.stream(ids).mapToObj(this::text).collect(Collectors.toList());
    }

    private String s(int id) { return ctx.getString(id); }

    private List<String> strings(int... ids) {
        return Arrays.stream(ids).mapToObj(this::s).collect(Collectors.toList());
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    /**
     * Each call removes one started intent, so opens() and notice() consume what they check.
     */
    private Intent next() { return shadowOf(act).getNextStartedActivity(); }

    private void notice() {
        // The notice case must start nothing and show the not-connected dialog.
        assertNull(next());
        assertTrue(shows(have_not_connect_ble));
    }

    /** The next started screen is name or nameActivity. */
    private Intent opens(String name) {
        Intent intent = next();
        assertNotNull(name, intent);
        // The leading dot stops partial matches: "Event" matches "x.Event" or "x.EventActivity"
        // but not "x.SmsEvent".
        assertTrue(name, intent.getComponent().getClassName().matches(".*\\." + name + "(Activity)?"));
        return intent;
    }

    /**
     * Reads the resource id the shown drawable was created from.
     */
    private static int res(View image) { return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId(); }

    private RecyclerView grid() { return (RecyclerView) v(recyclerView); }

    private RecyclerView bp() { return (RecyclerView) v(mRecyclerView); }

    private void toggleFirst() {
        ((ViewGroup) bp().getChildAt(0)).getChildAt(1).performClick();
        idle();
    }

    /** The text of view id (0: the first child) of each row, after a frame. */
    private List<String> rows(RecyclerView list, int id) {
        // Lets the list lay out its rows before they are read.
        later(20);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) (id == 0 ? ((ViewGroup) row).getChildAt(0) : row.findViewById(id))).getText().toString());
        }
        return rows;
    }

    /** Whether the showing dialog has this text; it is closed then. */
    private boolean shows(int text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when no dialog is showing; otherwise the dialog is closed before searching, and
        // find() still reads its views.
        if (d == null || !d.isShowing()) return false;
        d.dismiss();
        return !find(text).isEmpty();
    }

    private void press(int label) {
        List<View> found = find(label);
        // Clicks the last view bearing the label; an empty match throws IndexOutOfBoundsException.
        found.get(found.size() - 1).performClick();
        idle();
    }

    private List<View> find(int text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only the latest dialog's window for views showing the exact string.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, s(text), FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static boolean logged(String tag, String part) {
        // True when any log entry of the tag contains the part as a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }
}
