/*
 * Runs the device-settings screen for a paired wearable. It shows the bind and connection state,
 * battery, firmware version and an update badge. It picks which setting rows and grid items appear
 * from SPUtil state and GetFunctionList feature bits, then opens the matching settings activity on
 * tap. It also drives the bind flows (device search or QR scan) through GPS, Bluetooth and
 * runtime-permission gates, and handles unbind and factory reset; their outcomes come back through
 * showNormalDialog callbacks and onActivityResult. Callbacks from Updates and DataProcessing are
 * posted to mHandler on the main looper. onCreateView must run before onResume or any update
 * method, because those use the views found there.
 */
package com.yc.pedometer.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.yc.adpter.DeviceItemAdapter;
import com.yc.bean.ItemBean;
import com.yc.pedometer.AppRemindActivity;
import com.yc.pedometer.BpTimedAddActivity;
import com.yc.pedometer.BtCallActivity;
import com.yc.pedometer.CallRemindActivity;
import com.yc.pedometer.ConnectHelp;
import com.yc.pedometer.ContactsActivity;
import com.yc.pedometer.DoNotDisturbActivity;
import com.yc.pedometer.DrinkWaterReminderActivity;
import com.yc.pedometer.FirmwareActivity;
import com.yc.pedometer.Friends.FriendsHttpPostUtils;
import com.yc.pedometer.GeneralSettingActivity;
import com.yc.pedometer.MainActivity;
import com.yc.pedometer.MyApplication;
import com.yc.pedometer.PermissionSettingsActivity;
import com.yc.pedometer.Rate24HourSetting;
import com.yc.pedometer.RateMonitorActivity;
import com.yc.pedometer.ScanConnectProcess;
import com.yc.pedometer.ScanHeadsetGuiActivity;
import com.yc.pedometer.SitReminderActivity;
import com.yc.pedometer.SmsRemindActivity;
import com.yc.pedometer.SosCallActivity;
import com.yc.pedometer.TimeZoneActivity;
import com.yc.pedometer.TurnWristActivity;
import com.yc.pedometer.WashHandsReminderActivity;
import com.yc.pedometer.WristDetectionSwitchActivity;
import com.yc.pedometer.alarm.AlarmClockActivity;
import com.yc.pedometer.ble.ClsUtils;
import com.yc.pedometer.ble.SearchDeviceActivity;
import com.yc.pedometer.bpprotocol.BpTimedTestInfo;
import com.yc.pedometer.bpprotocol.BpTimedTestRecyclerAdapter;
import com.yc.pedometer.column.GetFunctionList;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.customizesms.CustomizeSMSActivity;
import com.yc.pedometer.customview.CustomAutoQuitDialog;
import com.yc.pedometer.customview.NoTitleDoubleDialog;
import com.yc.pedometer.event.EventActivity;
import com.yc.pedometer.listener.OnServerCallbackListener;
import com.yc.pedometer.listener.QuickSwitchListener;
import com.yc.pedometer.log.LogConnect;
import com.yc.pedometer.log.LogHome;
import com.yc.pedometer.log.LogQuickSwitch;
import com.yc.pedometer.log.LogSync;
import com.yc.pedometer.log.LogUpdate;
import com.yc.pedometer.log.LogWeb;
import com.yc.pedometer.mood.MoodSettingsActivity;
import com.yc.pedometer.onlinedial.OnlineDialActivity;
import com.yc.pedometer.oxygen.OxygenSettingActivity;
import com.yc.pedometer.remind.StatusbarMsgNotificationListener;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.entity.SportItemChanged;
import com.yc.pedometer.temperature.TemperatureSettingActivity;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.CommandTimeOut;
import com.yc.pedometer.utils.GattDeviveConnection;
import com.yc.pedometer.utils.NetworkUtils;
import com.yc.pedometer.utils.PermissoinUploadUtil;
import com.yc.pedometer.utils.QuickSwitchUtils;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.ShowAlphaDialog;
import com.yc.pedometer.utils.StringUtil;
import com.yc.pedometer.utils.SyncDateUtils;
import com.yc.pedometer.utils.SyncParameterUtils;
import com.yc.pedometer.utils.UtePermissionsUtils;
import com.yc.ute.fitvigor.R;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener so every row wired in mfindViewById and initTimedTest shares one
 * onClick, which dispatches on the view id.
 */
public class FragmentSmartPlay extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentSmartPlay";
    /**
     * Shared instance returned by getInstance; it is created on first request and this class never
     * resets it.
     */
    private static FragmentSmartPlay instance;
    private View view;
    private RelativeLayout btn_bind_status;
    private RelativeLayout rl_band;
    private ImageView iv_qrcode;
    private TextView ble_version,ble_version_des;

    private ImageView icon_disconnection_band;
    private RelativeLayout rl_headset;
    private RelativeLayout rl_dial_setting;
    private RelativeLayout rl_heart_rate_monitoring;
    private RelativeLayout rl_do_not_disturb;
    private RelativeLayout rl_temperature_setting;
    private RelativeLayout rl_oxygen_setting;
    private RelativeLayout rl_mood_setting;
    private RelativeLayout rl_contacts;
    private RelativeLayout rl_wrist_detection_switch;
    private RelativeLayout rl_drinking_remind;
    private RelativeLayout rl_wash_hands_remind;
    private RelativeLayout rl_time_zone;
    private RelativeLayout rl_device_bt_call;
    private RelativeLayout rl_sms_reply;
    private RelativeLayout rl_sos_call;
    private RelativeLayout rl_ble_update;
    private RelativeLayout rl_clear_data;
    private RelativeLayout rl_add_bp_timed_test;
    private RelativeLayout rl_alarm_remind;
    private RelativeLayout rl_event_remind;
    private RelativeLayout rl_raise_hand_bright_screen;
    private RelativeLayout rl_general_settings;
    private RelativeLayout rl_connect_help;

    private RelativeLayout rl_call_remind;
    private RelativeLayout rl_sms_remind;
    private RelativeLayout rl_app_remind;
    private RelativeLayout rl_sit_remind;

    private View thick_dividing_line1;
    private View thick_dividing_line2;

    private RecyclerView recyclerView;
    private TextView tv_battery;
    private TextView battery_text;
    private TextView tv_device_value;
    private ViewGroup layout_bind;
    private LinearLayout layout_unbind;
    private LinearLayout device_addlayout;
    private TextView tv_mac;
    private TextView tv_mac_value;
    private ImageView iv_battery_level;
    private ImageView iv_connect_device_type;
    private ImageView iv_has_new_version_ble;
    private TextView call_remind_status;
    private TextView sms_remind_status;
    private TextView app_remind_status;
    private TextView alarm_remind_status;
    private TextView event_remind_status;
    private TextView sit_remind_status;
    private TextView raise_hand_bright_status;
    private TextView do_not_disturb_status;
    private TextView heart_rate_monitoring_status;
    private TextView version_update_status;

    private TextView temperature_setting_status;
    private TextView oxygen_setting_status;
    private TextView mood_setting_status;
    private TextView drinking_status;
    private TextView wash_hands_status;
    private TextView sms_reply_status;

    private LinearLayout layout_device_function;
    private LinearLayout layout_custom_blood_pressure;


    private SPUtil mSPUtil;
    private Context mContext;
    /**
     * Cached copy of SPUtil's bind status. It is refreshed in mfindViewById, onResume and handler
     * message 107, and the firmware row in onClick reads it: only the value 1 opens that screen.
     */
    private int bindStatus = 0;
    private final int UPDATE_HAS_NEW_VERSION_INFO_MSG = 200;
    private final int UPDATE_NO_NEW_VERSION_INFO_MSG = 201;
    private final int UPDATE_NEW_VERSION_INFO_MSG = 202;
    /**
     * What-codes for mHandler. UPDATE_NEW_VERSION_INFO_MSG refreshes the firmware badge from
     * GlobalVariable, and SHOW_SCAN_CALLBACK_MSG passes the scanned content in scanMac to
     * ScanConnectProcess.
     */
    private final int SHOW_SCAN_CALLBACK_MSG = 203;
    private Updates mUpdates;
    /**
     * Extra key under which the QR scan result comes back in onActivityResult for
     * REQUEST_CODE_BIND_SCAN.
     */
    public static final String BIND_CONTENT_KEY = "QRCodeScanBindBandKey";

    private DeviceItemAdapter deviceItemAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Handler code whose Boolean obj tells updateTimedTest whether to also push the timed-test
     * schedule to the device after reloading it. updateConnectStatus posts false and
     * onActivityResult posts true.
     */
    private final int UPDATE_BP_TIMED_TEST_MSG = 2;
    private BpTimedTestRecyclerAdapter mBpTimedTestRecyclerAdapter;
    /**
     * Backing list of the two-column device grid, shared by reference with deviceItemAdapter.
     * isSupportFunction clears and refills it on every connected redraw. onItemClick finds the
     * tapped item by comparing titles with string resources, so two items with the same title
     * would both go to the first matching branch.
     */
    private List<ItemBean> list = new ArrayList<>();
    /**
     * Request code for the system enable-Bluetooth prompt. A RESULT_OK for it makes
     * onActivityResult resume whichever bind flow isClickBindDevice records.
     */
    private final int ENABLE_BT = 1;
    /**
     * Content decoded from the last QR scan. It is set in onActivityResult just before
     * SHOW_SCAN_CALLBACK_MSG is posted, and read when that message runs 200 ms later.
     */
    private String scanMac = "";
    /**
     * Request code for the scanner activity opened by startScanActivity; its RESULT_OK data
     * carries the content under BIND_CONTENT_KEY.
     */
    public static final int REQUEST_CODE_BIND_SCAN = 5;

    /**
     * Registered with the Updates singleton in onCreateView. The first callback only logs; the
     * second records the new-version flags.
     */
    private OnServerCallbackListener serverCallbackListener = new OnServerCallbackListener() {

        @Override
        public void OnServerCallback(int status, String message) {
            LogUpdate.i("SMARTPALY \u6536\u5230\u670d\u52a1\u5668\u8bf7\u6c42\u6210\u529f\u56de\u8c03--status" + status);
        }

        // Mirrors both flags into GlobalVariable, so other screens and updateHasVersionInfo see
        // the same values. It then posts UPDATE_NEW_VERSION_INFO_MSG instead of touching the
        // badge, which moves the view change onto the main looper; the handler changes the badge
        // only while the fragment is added.
        @Override
        public void OnUpdateCallBack(boolean apkHasNewVersion, boolean bleHasNewVersion, boolean fontLibHasNewVersion) {
            LogUpdate.i("SMARTPALY \u6536\u5230\u56de\u8c03 apkHasNewVersion=" + apkHasNewVersion + ",bleHasNewVersion=" + bleHasNewVersion + ",ble_connected=" + SPUtil.getInstance().getBleConnectStatus());
            if (apkHasNewVersion) {
                GlobalVariable.IS_APK_HAS_NEW_VERSION = true;
            } else {
                GlobalVariable.IS_APK_HAS_NEW_VERSION = false;
            }
            if (bleHasNewVersion) {
                GlobalVariable.IS_BLE_HAS_NEW_VERSION = true;
            } else {
                GlobalVariable.IS_BLE_HAS_NEW_VERSION = false;
            }
            mHandler.sendEmptyMessage(UPDATE_NEW_VERSION_INFO_MSG);
        }
    };

    /**
     * Returns the same object on every call after the first, so fields such as list, scanMac and
     * isClickBindDevice belong to that single shared object.
     */
    public static FragmentSmartPlay getInstance() {
        if (instance == null) {
            instance = new FragmentSmartPlay();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so messages sent from listener threads change views on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Quick-switch change posted by mQuickSwitchListener; the function type and new
                // state travel in the message Bundle under the same keys used there.
                case 1:
                    int functionType = msg.getData().getInt("QuickSwitchFunctionType");
                    boolean isOpen = msg.getData().getBoolean("QuickSwitchIsOpen");
                    updateQuickSwitchStatus(functionType, isOpen);
                    break;
                case UPDATE_BP_TIMED_TEST_MSG:
                    // The obj is always a Boolean here, put there by updateConnectStatus (false)
                    // or onActivityResult (true); a message without it would fail this cast.
                    boolean sendCommand = (boolean) msg.obj;
                    updateTimedTest(sendCommand);
                    break;
                // Runs 500 ms after doUnbind. It overwrites the stored last-connected address,
                // shows the unbind-success toast (index 31), then re-reads bind status and redraws
                // feature rows, connection state and battery. device_addlayout is set here because
                // updateConnectStatus leaves it unchanged. Then FragmentHomePage is refreshed,
                // EventBus subscribers get a SportItemChanged(0), and a broadcast is sent for
                // receivers that remove the classic-Bluetooth bond.
                case 107:
                    SPUtil.getInstance().setLastConnectDeviceAddress("00:00:00:00:00:00");
                    showAlphaDismissDialog(31);
                    bindStatus = SPUtil.getInstance().getBindDeviceStatus();
                    isSupportFunction();
                    updateConnectStatus();
                    updateBattery(SPUtil.getInstance().getBleBatteryValue());
                    if (bindStatus == 1) {
                        layout_bind.setVisibility(View.VISIBLE);
                        layout_unbind.setVisibility(View.GONE);
                        device_addlayout.setVisibility(View.GONE);
                    } else {
                        layout_bind.setVisibility(View.GONE);
                        layout_unbind.setVisibility(View.VISIBLE);
                        device_addlayout.setVisibility(View.VISIBLE);
                    }
                    FragmentHomePage.getInstance().updateConnectStatus();
                    FragmentHomePage.getInstance().setItemVisible();
                    EventBus.getDefault().post(new SportItemChanged(0));
                    mContext.sendBroadcast(new Intent("start_remove_bond_bt3_action_gloryfit"));
                    break;
                case UPDATE_NEW_VERSION_INFO_MSG:
                    // Skips the update when the fragment is detached; the global flag is still
                    // read next time by updateHasVersionInfo in onResume.
                    if (isAdded()) {
                        LogUpdate.i("SMARTPALY updateNewVersionImg--IS_BLE_HAS_NEW_VERSION=" + GlobalVariable.IS_BLE_HAS_NEW_VERSION);
                        if (GlobalVariable.IS_BLE_HAS_NEW_VERSION) {
                            iv_has_new_version_ble.setVisibility(View.VISIBLE);
                        } else {
                            iv_has_new_version_ble.setVisibility(View.GONE);
                        }
                    }
                    break;
                case SHOW_SCAN_CALLBACK_MSG:
                    // Acts only when the fragment is added and GlobalVariable.currentActivity is
                    // MainActivity. Any exception from ScanConnectProcess is caught and dropped,
                    // so it never reaches the handler.
                    Log.i(TAG, "GlobalVariable.currentActivity=" + GlobalVariable.currentActivity + ",instance=" + (GlobalVariable.currentActivity instanceof MainActivity));
                    if (isAdded()) {
                        try {
                            if (GlobalVariable.currentActivity instanceof MainActivity) {
                                ScanConnectProcess.getInstance(GlobalVariable.currentActivity).doResult(scanMac);
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
        }
    };

    // Falls back to a local unbind when the headset disconnect does not finish in time
    private Runnable unbindTimeoutRunnable = new Runnable() {
        // Posted with a 5000 ms delay when unbind starts by disconnecting the headset. doUnbind
        // removes it at its end, so it fires only if doUnbind has not already run within those
        // five seconds. It closes the progress dialog before unbinding.
        @Override
        public void run() {
            LogConnect.d("\u89e3\u7ed1\u8d85\u65f6");
            ShowAlphaDialog.dismissProgressDialog();
            doUnbind();
        }
    };
    /**
     * Records which bind flow started last: true for device search (onClickBindDevice) and false
     * for QR scan (startQRCode). onActivityResult reads it to resume the same flow once Bluetooth
     * or GPS has been turned on.
     */
    private boolean isClickBindDevice = true;

    /**
     * The order matters. mContext and mSPUtil must be set before mfindViewById, which reads
     * SPUtil, and view must be inflated before initTimedTest looks up its rows.
     * serverCallbackListener is registered again on every view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_smartplay_main, container, false);
        mContext = getActivity();
        mSPUtil = SPUtil.getInstance();
        mfindViewById(view);
        Updates.getInstance(mContext).setOnServerCallbackListener_smartPlay(serverCallbackListener);
        initTimedTest();
        return view;
    }

    /**
     * Each return to the screen re-reads bind status, feature bits, battery and switch states from
     * SPUtil and the database, so changes made in the activities opened from here show up. The
     * quick-switch listener is registered again with DataProcessing so its callbacks reach this
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindStatus = SPUtil.getInstance().getBindDeviceStatus();
        isSupportFunction();
        updateBattery(SPUtil.getInstance().getBleBatteryValue());
        toggleNotificationListenerService();
        // Repeats the bound or unbound visibility that isSupportFunction already set through
        // updateConnectStatus, and also sets device_addlayout, which that method leaves unchanged.
        if (bindStatus == 1) {
            layout_bind.setVisibility(View.VISIBLE);
            layout_unbind.setVisibility(View.GONE);
            device_addlayout.setVisibility(View.GONE);
        } else {
            layout_bind.setVisibility(View.GONE);
            layout_unbind.setVisibility(View.VISIBLE);
            device_addlayout.setVisibility(View.VISIBLE);
        }
        updateHasVersionInfo();
        updateSwitchStatus();
        DataProcessing.getInstance(mContext).setOnQuickSwitchListener(mQuickSwitchListener);
    }

    /**
     * Finds the views and attaches this fragment as click listener to the rows handled in onClick.
     * It also builds the device grid over list. The blood-pressure add row and its list are wired
     * separately in initTimedTest.
     */
    private void mfindViewById(View view) {
        rl_raise_hand_bright_screen = view.findViewById(R.id.rl_raise_hand_bright_screen);
        rl_raise_hand_bright_screen.setOnClickListener(this);
        rl_general_settings = view.findViewById(R.id.rl_general_settings);
        rl_general_settings.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_battery_level = view.findViewById(R.id.iv_battery_level);
        iv_connect_device_type = view.findViewById(R.id.iv_connect_status);
        icon_disconnection_band = view.findViewById(R.id.icon_disconnection_band);
        tv_mac = view.findViewById(R.id.tv_mac);
        tv_battery = view.findViewById(R.id.tv_battery);
        battery_text = view.findViewById(R.id.battery_text);

        ble_version = view.findViewById(R.id.ble_version);
        ble_version_des = view.findViewById(R.id.ble_version_des);

        tv_device_value = view.findViewById(R.id.tv_device_value);
        tv_mac_value = view.findViewById(R.id.tv_mac_value);
        // Read here as well as in onResume, so bindStatus is valid for clicks even before the
        // first onResume runs.
        bindStatus = SPUtil.getInstance().getBindDeviceStatus();

        layout_unbind = view.findViewById(R.id.layout_unbind);
        device_addlayout = view.findViewById(R.id.device_addlayout);
        layout_bind = view.findViewById(R.id.layout_bind);
        rl_connect_help = view.findViewById(R.id.rl_connect_help);
        rl_connect_help.setOnClickListener(this);

        rl_band = view.findViewById(R.id.rl_band);
        rl_band.setOnClickListener(this);
        rl_headset = view.findViewById(R.id.rl_headset);
        rl_headset.setOnClickListener(this);

        rl_call_remind = view.findViewById(R.id.rl_call_remind);
        rl_call_remind.setOnClickListener(this);
        rl_sms_remind = view.findViewById(R.id.rl_sms_remind);
        rl_sms_remind.setOnClickListener(this);
        rl_app_remind = view.findViewById(R.id.rl_app_remind);
        rl_app_remind.setOnClickListener(this);
        rl_alarm_remind = view.findViewById(R.id.rl_alarm_remind);
        rl_alarm_remind.setOnClickListener(this);
        rl_sit_remind = view.findViewById(R.id.rl_sit_remind);
        rl_sit_remind.setOnClickListener(this);
        btn_bind_status = view.findViewById(R.id.btn_bind_status);
        btn_bind_status.setOnClickListener(this);

        call_remind_status = view.findViewById(R.id.call_remind_status);
        sms_remind_status = view.findViewById(R.id.sms_remind_status);
        app_remind_status = view.findViewById(R.id.app_remind_status);
        alarm_remind_status = view.findViewById(R.id.alarm_remind_status);
        event_remind_status = view.findViewById(R.id.event_remind_status);
        sit_remind_status = view.findViewById(R.id.sit_remind_status);
        raise_hand_bright_status = view.findViewById(R.id.raise_hand_bright_status);
        version_update_status = view.findViewById(R.id.version_update_status);
        do_not_disturb_status = view.findViewById(R.id.do_not_disturb_status);
        heart_rate_monitoring_status = view.findViewById(R.id.heart_rate_monitoring_status);
        rl_dial_setting = view.findViewById(R.id.rl_dial_setting);
        rl_heart_rate_monitoring = view.findViewById(R.id.rl_heart_rate_monitoring);
        rl_do_not_disturb = view.findViewById(R.id.rl_do_not_disturb);
        rl_event_remind = view.findViewById(R.id.rl_event_remind);
        rl_ble_update = view.findViewById(R.id.rl_ble_update);
        rl_clear_data = view.findViewById(R.id.rl_clear_data);
        rl_dial_setting.setOnClickListener(this);
        rl_heart_rate_monitoring.setOnClickListener(this);
        rl_do_not_disturb.setOnClickListener(this);
        rl_event_remind.setOnClickListener(this);
        rl_ble_update.setOnClickListener(this);
        rl_clear_data.setOnClickListener(this);

        thick_dividing_line1 = view.findViewById(R.id.thick_dividing_line1);
        thick_dividing_line2 = view.findViewById(R.id.thick_dividing_line2);
        iv_has_new_version_ble = view.findViewById(R.id.iv_has_new_version_ble);

        rl_temperature_setting = view.findViewById(R.id.rl_temperature_setting);
        rl_temperature_setting.setOnClickListener(this);
        temperature_setting_status = view.findViewById(R.id.temperature_setting_status);
        iv_qrcode = view.findViewById(R.id.iv_qrcode);
        iv_qrcode.setOnClickListener(this);

        rl_oxygen_setting = view.findViewById(R.id.rl_oxygen_setting);
        rl_oxygen_setting.setOnClickListener(this);
        oxygen_setting_status = view.findViewById(R.id.oxygen_setting_status);

        rl_contacts = view.findViewById(R.id.rl_contacts);
        rl_contacts.setOnClickListener(this);
        rl_wrist_detection_switch = view.findViewById(R.id.rl_wrist_detection_switch);
        rl_wrist_detection_switch.setOnClickListener(this);
        layout_device_function = view.findViewById(R.id.layout_device_function);
        layout_custom_blood_pressure = view.findViewById(R.id.layout_custom_blood_pressure);

        rl_mood_setting = view.findViewById(R.id.rl_mood_setting);
        rl_mood_setting.setOnClickListener(this);
        mood_setting_status = view.findViewById(R.id.mood_setting_status);
        rl_drinking_remind = view.findViewById(R.id.rl_drinking_remind);
        rl_drinking_remind.setOnClickListener(this);
        rl_wash_hands_remind = view.findViewById(R.id.rl_wash_hands_remind);
        rl_wash_hands_remind.setOnClickListener(this);
        drinking_status = view.findViewById(R.id.drinking_status);
        wash_hands_status = view.findViewById(R.id.wash_hands_status);
        rl_time_zone = view.findViewById(R.id.rl_time_zone);
        rl_time_zone.setOnClickListener(this);
        rl_device_bt_call = view.findViewById(R.id.rl_device_bt_call);
        rl_device_bt_call.setOnClickListener(this);

        rl_sms_reply = view.findViewById(R.id.rl_sms_reply);
        rl_sms_reply.setOnClickListener(this);
        sms_reply_status = view.findViewById(R.id.sms_reply_status);
        rl_sos_call = view.findViewById(R.id.rl_sos_call);
        rl_sos_call.setOnClickListener(this);
        // Two columns; the item order comes from the order in which isSupportFunction adds
        // entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        deviceItemAdapter = new DeviceItemAdapter(list);
        recyclerView.setAdapter(deviceItemAdapter);
        deviceItemAdapter.setOnItemClickListener(new DeviceItemAdapter.OnItemClickListener() {
            // The branch is chosen by the tapped item's title rather than its position, because
            // which items appear, and so their positions, depend on feature bits. Raise-hand,
            // call, alarm, SMS and event items require a live connection and otherwise show dialog
            // 1. Heart rate, app reminder, temperature, oxygen, mood and do-not-disturb open
            // regardless of connection. A title matching no branch does nothing.
            @Override
            public void onItemClick(View view, int position, int status) {
                boolean connect = SPUtil.getInstance().getBleConnectStatus();
                if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.raise_hand_bright_screen))) {
                    if (connect){
                        Intent intent3 = new Intent(mContext, TurnWristActivity.class);
                        startActivity(intent3);
                    }else{
                        showAlphaDismissDialog(1);
                    }
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.settings_calls_remind))) {
                    if (connect){
                        Intent intent4 = new Intent(mContext, CallRemindActivity.class);
                        startActivity(intent4);
                    }else{
                        showAlphaDismissDialog(1);
                    }
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.smart_alarm_clock))) {
                    if (connect){
                        Intent intent7 = new Intent(mContext, AlarmClockActivity.class);
                        startActivity(intent7);
                    }else{
                        showAlphaDismissDialog(1);
                    }
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.settings_sms_remind))) {
                    if (connect){
                        Intent intent5 = new Intent(mContext, SmsRemindActivity.class);
                        startActivity(intent5);
                    }else{
                        showAlphaDismissDialog(1);
                    }
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.heart_rate_monitoring))) {
                    // Same choice as the heart-rate row in onClick. Second-list bit 16384 or
                    // fourth-list bit 32768 selects Rate24HourSetting; otherwise
                    // RateMonitorActivity opens.
                    boolean isSupport24HourRate = GetFunctionList.isSupportFunction_Second(16384);
                    LogHome.i(TAG, "isSupport24HourRate=" + isSupport24HourRate);
                    if (isSupport24HourRate || GetFunctionList.isSupportFunction_Fourth(32768)) {
                        Intent intent6 = new Intent(mContext, Rate24HourSetting.class);
                        startActivity(intent6);
                    } else {
                        Intent intent6 = new Intent(mContext, RateMonitorActivity.class);
                        startActivity(intent6);
                    }
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.app_remind))) {
                    Intent intent5 = new Intent(mContext, AppRemindActivity.class);
                    startActivity(intent5);
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.event_remind))) {
                    if (connect){
                        Intent intent5 = new Intent(mContext, EventActivity.class);
                        startActivity(intent5);
                    }else{
                        showAlphaDismissDialog(1);
                    }
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.body_temperature_setting))) {
                    mContext.startActivity(new Intent(getActivity(), TemperatureSettingActivity.class));
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.oxygen_setting))) {
                    mContext.startActivity(new Intent(getActivity(), OxygenSettingActivity.class));
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.mood_setting))) {
                    mContext.startActivity(new Intent(getActivity(), MoodSettingsActivity.class));
                } else if (list.get(position).getTitle().equals(StringUtil.getInstance().getStringResources(R.string.do_not_disturb))) {
                    startActivity(new Intent(mContext, DoNotDisturbActivity.class));
                }
            }


        });

    }

    /**
     * Reads the connection flag once per click. Rows that need the device check it and show dialog
     * 1, the connecting or not-connected notice, instead of opening.
     */
    @Override
    public void onClick(View v) {
        boolean connect = SPUtil.getInstance().getBleConnectStatus();
        switch (v.getId()) {
            case R.id.rl_band: {
                onClickBindDevice();
            }
            break;
            case R.id.rl_headset: {
                Intent intent = new Intent(mContext, ScanHeadsetGuiActivity.class);
                startActivity(intent);
            }
            break;
            // Unbinding is refused with a toast while IS_BT3_PAIRING is set. On Android 12 and
            // later, the Bluetooth connect permission must be held or granted first, and the
            // confirm dialog appears only on a grant; a denial ends the flow with no message. The
            // flag is checked again when the dialog is confirmed.
            case R.id.btn_bind_status: {
                LogConnect.d("\u51c6\u5907\u89e3\u7ed12 GlobalVariable.IS_BT3_PAIRING =" + GlobalVariable.IS_BT3_PAIRING);
                if (GlobalVariable.IS_BT3_PAIRING) {
                    Utils.showToast(mContext, StringUtil.getInstance().getStringResources(R.string.bt3_pairing_hold_on));
                } else {
                    if (isAndroid_12()) {
                        // RxPermissions needs a hosting activity, so a detached fragment just
                        // returns.
                        if (getActivity() == null) {
                            return;
                        }
                        boolean permission = UtePermissionsUtils.getInstance().checkBluethoothConnectPermissions(getActivity());
                        if (!permission) {
                            String[] bluethoothPermissionsBluethoothConnect = UtePermissionsUtils.getInstance().bluethoothConnectPermissions();
                            new RxPermissions(getActivity()).request(bluethoothPermissionsBluethoothConnect).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        showNormalDialog(StringUtil.getInstance().getStringResources(R.string.unbundled_tip), UNBIND_MSG);
                                    }
                                }
                            });
                        } else {
                            showNormalDialog(StringUtil.getInstance().getStringResources(R.string.unbundled_tip), UNBIND_MSG);
                        }
                    } else {
                        showNormalDialog(StringUtil.getInstance().getStringResources(R.string.unbundled_tip), UNBIND_MSG);
                    }
                }
            }
            break;
            case R.id.rl_dial_setting: {
                Intent intent1 = new Intent(mContext, OnlineDialActivity.class);
                startActivity(intent1);
            }
            break;
            case R.id.rl_heart_rate_monitoring: {
                boolean isSupport24HourRate = GetFunctionList.isSupportFunction_Second(16384);
                LogHome.i(TAG, "isSupport24HourRate=" + isSupport24HourRate);
                if (isSupport24HourRate || GetFunctionList.isSupportFunction_Fourth(32768)) {
                    Intent intent6 = new Intent(mContext, Rate24HourSetting.class);
                    startActivity(intent6);
                } else {
                    Intent intent6 = new Intent(mContext, RateMonitorActivity.class);
                    startActivity(intent6);
                }
            }
            break;
            case R.id.rl_do_not_disturb: {
                Intent intent3 = new Intent(mContext, DoNotDisturbActivity.class);
                startActivity(intent3);
            }
            break;
            case R.id.rl_general_settings: {
                Intent intent2 = new Intent(mContext, GeneralSettingActivity.class);
                startActivity(intent2);
            }
            break;
            case R.id.rl_temperature_setting:
                mContext.startActivity(new Intent(getActivity(), TemperatureSettingActivity.class));
                break;
            case R.id.iv_qrcode:
                startQRCode();
                break;
            case R.id.rl_oxygen_setting:
                mContext.startActivity(new Intent(getActivity(), OxygenSettingActivity.class));

                break;
            case R.id.rl_mood_setting:
                mContext.startActivity(new Intent(getActivity(), MoodSettingsActivity.class));
                break;
            case R.id.rl_contacts: {
                mContext.startActivity(new Intent(getActivity(), ContactsActivity.class));
            }
            break;
            case R.id.rl_wrist_detection_switch: {
                mContext.startActivity(new Intent(mContext, WristDetectionSwitchActivity.class));
            }
            break;
            case R.id.rl_drinking_remind: {
                Intent intent = new Intent(mContext, DrinkWaterReminderActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_wash_hands_remind: {
                Intent intent = new Intent(mContext, WashHandsReminderActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_time_zone: {
                Intent intent = new Intent(mContext, TimeZoneActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_device_bt_call: {
                Intent intent = new Intent(mContext, BtCallActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_sms_reply: {
                Intent intent = new Intent(mContext, CustomizeSMSActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_sos_call: {
                Intent intent = new Intent(mContext, SosCallActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_connect_help: {
                mContext.startActivity(new Intent(getActivity(), ConnectHelp.class));
            }
            break;
            // Opens the firmware screen only when the cached bindStatus is 1; in any other state
            // the tap does nothing.
            case R.id.rl_ble_update: {
                if (bindStatus == 1) {
                    startActivity(new Intent(getActivity(), FirmwareActivity.class));
                }
            }
            break;
            // The factory-reset confirmation is offered only while connected, because resetAPP
            // sends a delete command to the device first.
            case R.id.rl_clear_data: {
                if (connect){
                    showNormalDialog(StringUtil.getInstance().getStringResources(R.string.factory_data_reset_tip), FACTORY_DATA_RESET_MSG);
                }else{
                    showAlphaDismissDialog(1);
                }
            }
            break;
            case R.id.rl_app_remind:
                startActivity(new Intent(mContext, AppRemindActivity.class));
                break;
            case R.id.rl_sit_remind: {
                Intent intent = new Intent(mContext, SitReminderActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_call_remind: {
                if (connect){
                    startActivity(new Intent(mContext, CallRemindActivity.class));
                }else{
                    showAlphaDismissDialog(1);
                }
            }
            break;
            case R.id.rl_sms_remind: {
                if (connect){
                    startActivity(new Intent(mContext, SmsRemindActivity.class));
                }else{
                    showAlphaDismissDialog(1);
                }
            }
            break;
            case R.id.rl_alarm_remind:
                if (connect){
                    startActivity(new Intent(mContext, AlarmClockActivity.class));
                }else{
                    showAlphaDismissDialog(1);
                }

                break;
            case R.id.rl_event_remind:
                if (connect){
                    startActivity(new Intent(mContext, EventActivity.class));
                }else{
                    showAlphaDismissDialog(1);
                }
                break;
            case R.id.rl_raise_hand_bright_screen: {
                if (connect){
                    Intent intent3 = new Intent(mContext, TurnWristActivity.class);
                    startActivity(intent3);
                }else{
                    showAlphaDismissDialog(1);
                }
            }
            break;
            // Opens the add screen with status 0 under request 101. A result of 103 or 104 makes
            // onActivityResult reload the timed-test list and send it to the device. Editing an
            // existing entry uses the same request code with status 1 and an id.
            case R.id.rl_add_bp_timed_test: {
                if (connect){
                    Intent intent = new Intent(mContext, BpTimedAddActivity.class);
                    intent.putExtra("bp_timed_test_status_key", 0);
                    startActivityForResult(intent, 101);
                }else{
                    showAlphaDismissDialog(1);
                }
            }
            break;
        }
    }

    /**
     * Request code for the system location-settings screen. It has the same value as
     * UPDATE_BP_TIMED_TEST_MSG, but one is an activity request code and the other a handler
     * what-code, so they never meet.
     */
    private final int GPS_RE = 2;
    /**
     * Repackages each switch change as handler message 1 with a Bundle, so updateQuickSwitchStatus
     * runs on the main thread whichever thread DataProcessing calls from.
     */
    private QuickSwitchListener mQuickSwitchListener = new QuickSwitchListener() {
        @Override
        public void OnSwitchChange(int functionType, boolean isOpen) {
            LogQuickSwitch.i("smart functionType=" + functionType + ",isOpen=" + isOpen);
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("QuickSwitchFunctionType", functionType);
            bundle.putBoolean("QuickSwitchIsOpen", isOpen);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Reports whether the package is installed: getPackageInfo returns normally for an installed
     * package and throws NameNotFoundException otherwise.
     */
    private boolean isInstall(Context context, String strPackageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(strPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * Rebuilds the settings area in three passes. First, fourth-list bit 32768 picks the top icon
     * and a base visibility for every row. Next, when SPUtil reports a connection, the grid list
     * is rebuilt from feature bits and several rows are shown or hidden one bit each. When
     * disconnected, all device-specific rows are hidden instead. It finishes with
     * updateConnectStatus unless it returned early.
     */
    public void isSupportFunction() {
        boolean isSupportHeadSet = GetFunctionList.isSupportFunction_Fourth(32768);
        LogHome.d("headSet", "headSet =" + isSupportHeadSet);
        // Null until mfindViewById has run, so a call that arrives before onCreateView leaves
        // every view alone and skips updateConnectStatus too.
        if (iv_connect_device_type == null) {
            return;
        }
        // With bit 32768 set, the headset icon is shown and every band-specific row and both
        // dividers are hidden. Some of these rows can still reappear in the connected pass below,
        // which sets them per bit regardless of this branch.
        if (isSupportHeadSet) {
            iv_connect_device_type.setImageResource(R.drawable.device_top_headset_icon_disabled);
            rl_dial_setting.setVisibility(View.GONE);
            rl_heart_rate_monitoring.setVisibility(View.GONE);
            rl_call_remind.setVisibility(View.GONE);
            rl_app_remind.setVisibility(View.GONE);
            rl_sit_remind.setVisibility(View.GONE);
            rl_event_remind.setVisibility(View.GONE);
            rl_alarm_remind.setVisibility(View.GONE);
            rl_raise_hand_bright_screen.setVisibility(View.GONE);
            rl_do_not_disturb.setVisibility(View.GONE);
            rl_general_settings.setVisibility(View.GONE);
            thick_dividing_line1.setVisibility(View.GONE);
            thick_dividing_line2.setVisibility(View.GONE);
            rl_temperature_setting.setVisibility(View.GONE);
            rl_oxygen_setting.setVisibility(View.GONE);
            rl_contacts.setVisibility(View.GONE);
            rl_wrist_detection_switch.setVisibility(View.GONE);
            rl_mood_setting.setVisibility(View.GONE);
            rl_drinking_remind.setVisibility(View.GONE);
            rl_wash_hands_remind.setVisibility(View.GONE);
            rl_time_zone.setVisibility(View.GONE);
            rl_device_bt_call.setVisibility(View.GONE);
            rl_sms_reply.setVisibility(View.GONE);
            rl_sos_call.setVisibility(View.GONE);

        } else {
            // Band mode shows most rows, but call and app reminder rows stay hidden here because
            // those functions appear as grid items instead.
            iv_connect_device_type.setImageResource(R.drawable.device_top_band_icon_disabled);
            rl_dial_setting.setVisibility(View.VISIBLE);
            rl_heart_rate_monitoring.setVisibility(View.VISIBLE);
            rl_call_remind.setVisibility(View.GONE);
            rl_app_remind.setVisibility(View.GONE);
            rl_sit_remind.setVisibility(View.VISIBLE);
            rl_event_remind.setVisibility(View.VISIBLE);
            rl_alarm_remind.setVisibility(View.VISIBLE);
            rl_raise_hand_bright_screen.setVisibility(View.VISIBLE);
            rl_do_not_disturb.setVisibility(View.VISIBLE);
            rl_general_settings.setVisibility(View.VISIBLE);
            thick_dividing_line1.setVisibility(View.GONE);
            thick_dividing_line2.setVisibility(View.VISIBLE);
            rl_temperature_setting.setVisibility(View.VISIBLE);
            rl_oxygen_setting.setVisibility(View.VISIBLE);
            rl_contacts.setVisibility(View.VISIBLE);
            rl_wrist_detection_switch.setVisibility(View.VISIBLE);
            rl_mood_setting.setVisibility(View.VISIBLE);
            rl_drinking_remind.setVisibility(View.VISIBLE);
            rl_wash_hands_remind.setVisibility(View.VISIBLE);
            rl_time_zone.setVisibility(View.VISIBLE);
            rl_device_bt_call.setVisibility(View.VISIBLE);
            rl_sms_reply.setVisibility(View.VISIBLE);
            rl_sos_call.setVisibility(View.VISIBLE);
        }
        // For functions that have a grid item, the row is hidden in both branches of each check;
        // the feature bit decides only whether the item is added to list. Each item carries its
        // current on/off state, read from SPUtil or UTESQLOperate at this moment, so the grid
        // reflects stored state only as of this redraw.
        if (mSPUtil.getBleConnectStatus()) {
            list.clear();
            if (GetFunctionList.isSupportFunction(64)) {
                rl_raise_hand_bright_screen.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_raise_hand_bright_screen, StringUtil.getInstance().getStringResources(R.string.raise_hand_bright_screen), mSPUtil.getRaiseHandBrightScreenSwitch()));
            } else {
                rl_raise_hand_bright_screen.setVisibility(View.GONE);
            }
            list.add(new ItemBean(R.drawable.icon_call_remind, StringUtil.getInstance().getStringResources(R.string.settings_calls_remind), mSPUtil.getCallRemindSwitch()));
            // The alarm item is added unless sixth-list bit 1 is set while bit 131072 is clear.
            // For example, bits 1 and 131072 both set add it, bit 1 alone does not, and bit 1
            // clear adds it.
            if (GetFunctionList.isSupportFunction_Sixth(1) && !GetFunctionList.isSupportFunction_Sixth(131072)) {
                rl_alarm_remind.setVisibility(View.GONE);
            } else {
                rl_alarm_remind.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_alarm, StringUtil.getInstance().getStringResources(R.string.smart_alarm_clock), UTESQLOperate.getInstance(mContext).isAlarmClockOpen()));
            }
            boolean isSupportDynamicStatic = SPUtil.getInstance().getSupportDynamicStatic();
            boolean isSupport24HourRate = GetFunctionList.isSupportFunction_Second(16384);
            // The heart-rate item appears if either the stored dynamic-static support flag or
            // second-list bit 16384 is set; its state comes from the 24-hour switch.
            if (isSupportDynamicStatic || isSupport24HourRate) {
                rl_heart_rate_monitoring.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_heart_rate_monitoring, StringUtil.getInstance().getStringResources(R.string.heart_rate_monitoring), mSPUtil.getRate24HourSwitch()));
            } else {
                rl_heart_rate_monitoring.setVisibility(View.GONE);
            }
            list.add(new ItemBean(R.drawable.icon_sms_remind, StringUtil.getInstance().getStringResources(R.string.settings_sms_remind), mSPUtil.getSmsRemindSwitch()));
            if (GetFunctionList.isSupportFunction(262144)) {
                rl_event_remind.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_event_reminder, StringUtil.getInstance().getStringResources(R.string.event_remind), UTESQLOperate.getInstance(mContext).isEventOpen()));
            } else {
                rl_event_remind.setVisibility(View.GONE);
            }
            // Added whenever connected, with no feature check; its state is true if any per-app
            // reminder switch is on.
            list.add(new ItemBean(R.drawable.icon_app_remind, StringUtil.getInstance().getStringResources(R.string.app_remind), isAPPSwitchOpen()));
            if (GetFunctionList.isSupportFunction_Fifth(8)) {
                rl_temperature_setting.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_temperature_setting, StringUtil.getInstance().getStringResources(R.string.body_temperature_setting), mSPUtil.getTemperatureAutoSwitch()));
            } else {
                rl_temperature_setting.setVisibility(View.GONE);
            }
            if (GetFunctionList.isSupportFunction_Fifth(64)) {
                rl_oxygen_setting.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_oxygen_setting, StringUtil.getInstance().getStringResources(R.string.oxygen_setting), mSPUtil.getOxygenAutoSwitch()));
            } else {
                rl_oxygen_setting.setVisibility(View.GONE);
            }

            if (GetFunctionList.isSupportFunction_Sixth(32)) {
                rl_mood_setting.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_mood_setting, StringUtil.getInstance().getStringResources(R.string.mood_setting), mSPUtil.getMoodAutoSwitch()));
            } else {
                rl_mood_setting.setVisibility(View.GONE);
            }

            // Do-not-disturb joins the grid only when bit 8 is set and the quick-switch list lacks
            // 8192. It reads as on if any of its three switches (time, motor, message) is on.
            if (GetFunctionList.isSupportFunction(8) && !QuickSwitchUtils.isSupportQuickSwitchList(8192)) {
                rl_do_not_disturb.setVisibility(View.GONE);
                list.add(new ItemBean(R.drawable.icon_do_not_disturb, StringUtil.getInstance().getStringResources(R.string.do_not_disturb), mSPUtil.getDoNotDisturbTimeSwitch() || mSPUtil.getDoNotDisturbMotorSwitch() || mSPUtil.getDoNotDisturbMessageSwitch()));
            } else {
                rl_do_not_disturb.setVisibility(View.GONE);
            }
            // The adapter is refreshed once after all items are added, so a partly built list is
            // never shown.
            deviceItemAdapter.notifyData(list);
            // From here each row is shown or hidden by its own bit. This replaces the base
            // visibility from the first pass, including the hiding applied in headset mode.
            if (GetFunctionList.isSupportFunction_Third(256)) {
                rl_dial_setting.setVisibility(View.VISIBLE);
            } else {
                rl_dial_setting.setVisibility(View.GONE);
            }

            // The contacts row needs fifth-list bit 8192 and hides when sixth-list bit 262144 is
            // set. That same bit shows the device call row below, so the two rows are never shown
            // together.
            if (GetFunctionList.isSupportFunction_Fifth(8192) &&
                    !GetFunctionList.isSupportFunction_Sixth(262144)) {
                rl_contacts.setVisibility(View.VISIBLE);
            } else {
                rl_contacts.setVisibility(View.GONE);
            }

            if (GetFunctionList.isSupportFunction_Fifth(65536)) {
                rl_wrist_detection_switch.setVisibility(View.VISIBLE);
            } else {
                rl_wrist_detection_switch.setVisibility(View.GONE);
            }


            if (GetFunctionList.isSupportFunction_Fifth(524288)) {
                rl_drinking_remind.setVisibility(View.VISIBLE);
            } else {
                rl_drinking_remind.setVisibility(View.GONE);
            }
            if (GetFunctionList.isSupportFunction_Sixth(4)) {
                rl_wash_hands_remind.setVisibility(View.VISIBLE);
            } else {
                rl_wash_hands_remind.setVisibility(View.GONE);
            }
            if (GetFunctionList.isSupportFunction_Sixth(16)) {
                rl_time_zone.setVisibility(View.VISIBLE);
            } else {
                rl_time_zone.setVisibility(View.GONE);
            }
            if (GetFunctionList.isSupportFunction_Sixth(262144)) {
                rl_device_bt_call.setVisibility(View.VISIBLE);
            } else {
                rl_device_bt_call.setVisibility(View.GONE);
            }


            if (GetFunctionList.isSupportFunction_Sixth(512)) {
                rl_sms_reply.setVisibility(View.VISIBLE);
            } else {
                rl_sms_reply.setVisibility(View.GONE);
            }

            if (GetFunctionList.isSupportFunction_Seven(2)) {
                rl_sos_call.setVisibility(View.VISIBLE);
            } else {
                rl_sos_call.setVisibility(View.GONE);
            }
        } else {
            // Disconnected: every device-specific row is hidden. list keeps its earlier contents
            // and the adapter is not told to refresh in this branch.
            rl_raise_hand_bright_screen.setVisibility(View.GONE);
            rl_heart_rate_monitoring.setVisibility(View.GONE);
            rl_do_not_disturb.setVisibility(View.GONE);
            rl_event_remind.setVisibility(View.GONE);
            rl_dial_setting.setVisibility(View.GONE);
            rl_temperature_setting.setVisibility(View.GONE);
            rl_oxygen_setting.setVisibility(View.GONE);
            rl_contacts.setVisibility(View.GONE);
            rl_wrist_detection_switch.setVisibility(View.GONE);
            rl_alarm_remind.setVisibility(View.GONE);
            rl_mood_setting.setVisibility(View.GONE);
            rl_drinking_remind.setVisibility(View.GONE);
            rl_wash_hands_remind.setVisibility(View.GONE);
            rl_time_zone.setVisibility(View.GONE);
            rl_device_bt_call.setVisibility(View.GONE);
            rl_sms_reply.setVisibility(View.GONE);
            rl_sos_call.setVisibility(View.GONE);
        }

        // Called on every path past the null check, so the bound and unbound layouts and the
        // device name follow the feature redraw.
        updateConnectStatus();

    }


    /**
     * Shows an auto-dismissing dialog chosen by index. The builder is created and shown first, and
     * the message and image are set on it afterwards. Index 28 also gets a 500 animation duration
     * before creation and hides its message. An index with no case shows the dialog with only the
     * builder's defaults.
     */
    private void showAlphaDismissDialog(int index) {
        CustomAutoQuitDialog.Builder builder = new CustomAutoQuitDialog.Builder(mContext);
        if (index == 28) {
            builder.setAnimDuration(500);
        }
        builder.create().show();
        switch (index) {
            case 1:
                // Index 1 is the shared message for actions that need the device.
                // CONNECTION_STATUS equal to 1 shows the connecting text; any other value shows
                // the not-connected text.
                builder.setMessage(GlobalVariable.CONNECTION_STATUS == 1 ? StringUtil.getInstance().getStringResources(R.string.YC_Dolen_connecting) : StringUtil.getInstance().getStringResources(R.string.have_not_connect_ble));
                break;
            case 2:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.network_disable));
                break;
            case 4:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.syncing_in_background));
                break;
            case 18:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.no_apps_installed));
                builder.setImageRes(R.drawable.icon_cha);
                break;
            case 28:
                builder.setMessageVisible(false);
                builder.setImageRes(R.drawable.icon_gou);
                break;
            case 5:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.has_find_band));
                builder.setImageRes(R.drawable.icon_gou);
                break;
            case 32:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.rate_detecting));
                builder.setImageRes(R.drawable.icon_cha);
                break;
            case 33:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.bp_detecting));
                builder.setImageRes(R.drawable.icon_cha);
                break;
            case 31:
                builder.setMessage(StringUtil.getInstance().getStringResources(R.string.unbundled_success));
                builder.setImageRes(R.drawable.icon_gou);
                break;
        }
    }

    /**
     * Whether this app has been granted notification access.
     */
    private boolean isNotificationListenerServiceEnabled(Context context) {
        // A null set from NotificationManagerCompat is treated as not granted rather than passed
        // on.
        Set<String> set = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (set == null) {
            return false;
        }

        if (set.contains(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Disables and re-enables the notification listener component so the system binds it again.
     */
    private void toggleNotificationListenerService() {
        // Does nothing when access is not granted, so the component state changes only for users
        // who enabled it. Disabling and then enabling with DONT_KILL_APP keeps the app process
        // running across both changes.
        PackageManager pm = mContext.getPackageManager();
        if (isNotificationListenerServiceEnabled(mContext)) {
            pm.setComponentEnabledSetting(new ComponentName(mContext, StatusbarMsgNotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(mContext, StatusbarMsgNotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            LogHome.d(TAG, "toggleNotificationListenerService \u5b8c\u6210\u540e isNotificationListenerServiceEnabled =" + isNotificationListenerServiceEnabled(mContext));
        }
    }

    /**
     * Draws the battery icon only when connected; otherwise the icon is hidden but keeps its
     * layout space and the percentage is cleared. While connected the percentage text comes from
     * newBattery, even for device type 1.
     */
    public void updateBattery(int newBattery) {
        if (iv_battery_level != null) {
            if (SPUtil.getInstance().getBleConnectStatus()) {
                iv_battery_level.setVisibility(View.VISIBLE);
                battery_text.setText(newBattery + "%");
                // Device type 1 draws the icon from a separate level between 1 and 6 read from
                // getBleCustomBloodBbattery. A value outside 1 to 6 leaves whatever icon was set
                // before.
                if (SPUtil.getInstance().getDeviceType() == 1) {
                    int battery = SPUtil.getInstance().getBleCustomBloodBbattery();
                    switch (battery) {
                        case 1:
                            iv_battery_level.setImageResource(R.drawable.custom_blood_battery_1);
                            break;
                        case 2:
                            iv_battery_level.setImageResource(R.drawable.custom_blood_battery_2);
                            break;
                        case 3:
                            iv_battery_level.setImageResource(R.drawable.custom_blood_battery_3);
                            break;
                        case 4:
                            iv_battery_level.setImageResource(R.drawable.custom_blood_battery_4);
                            break;
                        case 5:
                            iv_battery_level.setImageResource(R.drawable.custom_blood_battery_5);
                            break;
                        case 6:
                            iv_battery_level.setImageResource(R.drawable.custom_blood_battery_6);
                            break;
                    }
                } else {
                    // The thresholds are exclusive lower bounds. 76 to 100 gives b_04, 51 to 75
                    // gives b_03, 26 to 50 gives b_02, 13 to 25 gives b_01, and 12 or below,
                    // including 0 from resetAPP, gives b_00. For example, 50 gets b_02 because it
                    // is not above 50.
                    if (newBattery > 75) {
                        iv_battery_level.setImageResource(R.drawable.b_04);
                    } else if (newBattery > 50) {
                        iv_battery_level.setImageResource(R.drawable.b_03);
                    } else if (newBattery > 25) {
                        iv_battery_level.setImageResource(R.drawable.b_02);
                    } else if (newBattery > 12) {
                        iv_battery_level.setImageResource(R.drawable.b_01);
                    } else {
                        iv_battery_level.setImageResource(R.drawable.b_00);
                    }
                }
            } else {
                iv_battery_level.setVisibility(View.INVISIBLE);
                battery_text.setText("");
            }

        }
    }


    /**
     * Starts by forcing the bound layout visible and the unbound one hidden, and only the unbound
     * branch below reverses that. It returns early when views are missing or the fragment is
     * detached, because getResources throws while the fragment is not attached.
     */
    public void updateConnectStatus() {

        if (layout_bind != null) {
            layout_bind.setVisibility(View.VISIBLE);
        }
        if (layout_unbind != null) {
            layout_unbind.setVisibility(View.GONE);
        }
        if (tv_device_value == null || tv_mac == null) return;
        if (!isAdded()) return;

        if (SPUtil.getInstance().getBindDeviceStatus() == 1) {
            tv_mac.setTextColor(getResources().getColor(R.color.white));
            tv_battery.setTextColor(getResources().getColor(R.color.white));
            tv_device_value.setVisibility(View.VISIBLE);
            tv_mac_value.setVisibility(View.VISIBLE);
            iv_battery_level.setVisibility(View.VISIBLE);
            boolean connected = SPUtil.getInstance().getBleConnectStatus();
            String mac = SPUtil.getInstance().getLastConnectDeviceAddress();
            tv_mac_value.setText(mac);

            ble_version_des.setText(StringUtil.getInstance().getStringResources(R.string.version_information) + ":");
            // A stored firmware version of "0" is shown as (null); any other value appears in
            // brackets.
            if (SPUtil.getInstance().getImgLocalVersion().equals("0")) {
                ble_version.setText("(null)");
            } else {
                ble_version.setText("(" + SPUtil.getInstance().getImgLocalVersion() + ")");
            }


            // The device name shows only when SPUtil's flag and GattDeviveConnection both report a
            // connection. Otherwise the text tells a Bluetooth adapter that is switched off apart
            // from a plain disconnect, and the disconnected icon and connect-help row are shown.
            boolean connect = GattDeviveConnection.isConnect(mContext);
            if (connected && connect) {
                String band_name = StringUtil.getInstance().getStringResources(R.string.app_name);
                String name = SPUtil.getInstance().getConnectDeviceName(band_name);
                tv_device_value.setText(name);
                icon_disconnection_band.setVisibility(View.GONE);
                rl_connect_help.setVisibility(View.GONE);


            } else {
                BLEServiceOperate bleServiceOperate = BLEServiceOperate.getInstance(mContext);
                if (bleServiceOperate != null && bleServiceOperate.getBluetoothAdapter() != null && !bleServiceOperate.getBluetoothAdapter().isEnabled()) {
                    tv_device_value.setText(StringUtil.getInstance().getStringResources(R.string.bluetooth_not_open));
                } else {
                    tv_device_value.setText(StringUtil.getInstance().getStringResources(R.string.disconnect));

                }
                icon_disconnection_band.setVisibility(View.VISIBLE);
                rl_connect_help.setVisibility(View.VISIBLE);
            }
            // Device type 1 swaps the general function area for the blood-pressure timed-test
            // area. It posts UPDATE_BP_TIMED_TEST_MSG with false, so the list reloads without
            // sending a command each time the connection state is redrawn.
            if (SPUtil.getInstance().getDeviceType() == 1) {
                layout_device_function.setVisibility(View.GONE);
                layout_custom_blood_pressure.setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.what = UPDATE_BP_TIMED_TEST_MSG;
                msg.obj = false;
                mHandler.sendMessage(msg);
            } else {
                layout_device_function.setVisibility(View.VISIBLE);
                layout_custom_blood_pressure.setVisibility(View.GONE);
            }

        } else {
            tv_mac.setTextColor(getResources().getColor(R.color.device_detail_text_uncon));
            tv_battery.setTextColor(getResources().getColor(R.color.device_detail_text_uncon));
            tv_device_value.setVisibility(View.GONE);
            tv_mac_value.setVisibility(View.GONE);
            iv_battery_level.setVisibility(View.INVISIBLE);
            layout_bind.setVisibility(View.GONE);
            layout_unbind.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @return true if Bluetooth is on; otherwise asks to turn it on and returns false
     */
    private boolean isOpenBluetooth() {
        // A device with no Bluetooth adapter returns false without any prompt, so the bind and QR
        // flows simply stop there.
        BluetoothAdapter adapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        if (adapter != null) {
            if (!adapter.isEnabled()) {
                Log.i("BluetoothLeService", "\u5728FragmentSmartPlay\u5f00\u542f\u84dd\u7259");
                openBluetooth();
                return false;
            } else
                return true;
        }
        return false;
    }

    /**
     * Opens the system enable prompt under ENABLE_BT. On Android 12 and later the Bluetooth
     * connect permission is needed first; if it is denied, or the fragment has no activity, the
     * prompt never opens.
     */
    private void openBluetooth() {
        final Intent TurnOnBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (isAndroid_12()) {
            if (getActivity() == null) {
                return;
            }
            boolean permission = UtePermissionsUtils.getInstance().checkBluethoothConnectPermissions(getActivity());
            if (!permission) {
                String[] bluethoothPermissions = UtePermissionsUtils.getInstance().bluethoothConnectPermissions();
                new RxPermissions(getActivity()).request(bluethoothPermissions).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            startActivityForResult(TurnOnBtIntent, ENABLE_BT);
                        }
                    }
                });
            } else {
                startActivityForResult(TurnOnBtIntent, ENABLE_BT);
            }
        } else {
            startActivityForResult(TurnOnBtIntent, ENABLE_BT);
        }
    }

    /**
     * Several branches can match one result, since the request codes are checked separately: 101
     * for the timed test, ENABLE_BT, GPS_RE and REQUEST_CODE_BIND_SCAN.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHome.i(TAG, "FragmentSmartPlay--onActivityResult,requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Results 103 and 104 from the timed-test screen reload the list and push it to the
        // device; other results from that request change nothing.
        if (requestCode == 101 && (resultCode == 103 || resultCode == 104)) {
            Message msg = new Message();
            msg.what = UPDATE_BP_TIMED_TEST_MSG;
            msg.obj = true;
            mHandler.sendMessage(msg);
        }


        // Once Bluetooth or location is on, isClickBindDevice decides whether the bind search or
        // the QR scan is retried. A cancelled prompt ends the flow; location settings give no
        // result, so GPS itself is asked.
        if (requestCode == ENABLE_BT && resultCode == Activity.RESULT_OK) {
            if (isClickBindDevice) {
                onClickBindDevice();
            } else {
                startQRCode();
            }
        } else if (requestCode == GPS_RE && ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (isClickBindDevice) {
                onClickBindDevice();
            } else {
                startQRCode();
            }
        }
        // The scanned content is stored in scanMac and handed on 200 ms later through
        // SHOW_SCAN_CALLBACK_MSG. A RESULT_OK with null data is ignored.
        if (requestCode == REQUEST_CODE_BIND_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(BIND_CONTENT_KEY);
                LogConnect.i("\u89e3\u7801\u7ed3\u679c =" + content);
                scanMac = content;
                mHandler.sendEmptyMessageDelayed(SHOW_SCAN_CALLBACK_MSG, 200);
            }
        }
    }


    /**
     * The badge shows when Updates reports status 1 for the stored firmware version or the global
     * new-version flag is set, and only while connected; in every other case it is hidden.
     * mUpdates is set here on first use.
     */
    private void updateHasVersionInfo() {
        if (mUpdates == null) {
            mUpdates = Updates.getInstance(mContext);
        }
        boolean connect = SPUtil.getInstance().getBleConnectStatus();
        String ble_version = SPUtil.getInstance().getImgLocalVersion();
        int status = mUpdates.getBLEVersionStatus(ble_version);

        LogUpdate.i("SMARTPALY updateHasVersionInfo--status=" + status + ",IS_BLE_HAS_NEW_VERSION=" + GlobalVariable.IS_BLE_HAS_NEW_VERSION);
        if (status == 1 || GlobalVariable.IS_BLE_HAS_NEW_VERSION) {
            if (connect) {
                iv_has_new_version_ble.setVisibility(View.VISIBLE);
            } else {
                iv_has_new_version_ble.setVisibility(View.GONE);
            }

        } else {
            iv_has_new_version_ble.setVisibility(View.GONE);
        }
    }

    /**
     * Each status label reflects the stored switch read through SPUtil or the database. The
     * heart-rate label is hidden entirely unless second-list bit 16384 is set. Do-not-disturb
     * reads as on if any of its three switches is on.
     */
    private void updateSwitchStatus() {
        if (mSPUtil.getCallRemindSwitch()) {
            call_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            call_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }

        if (mSPUtil.getSmsRemindSwitch()) {
            sms_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            sms_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (isAPPSwitchOpen()) {
            app_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            app_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (UTESQLOperate.getInstance(mContext).isAlarmClockOpen()) {
            alarm_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            alarm_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (UTESQLOperate.getInstance(mContext).isEventOpen()) {
            event_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            event_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (mSPUtil.getSittingRemindSwitch()) {
            sit_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            sit_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (mSPUtil.getRaiseHandBrightScreenSwitch()) {
            raise_hand_bright_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            raise_hand_bright_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }

        if (mSPUtil.getDoNotDisturbTimeSwitch() || mSPUtil.getDoNotDisturbMotorSwitch() || mSPUtil.getDoNotDisturbMessageSwitch()) {
            do_not_disturb_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            do_not_disturb_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        boolean isSupport24HourRate = GetFunctionList.isSupportFunction_Second(16384);
        LogHome.i(TAG, "isSupport24HourRate=" + isSupport24HourRate);
        if (isSupport24HourRate) {
            heart_rate_monitoring_status.setVisibility(View.VISIBLE);
            if (mSPUtil.getRate24HourSwitch()) {
                heart_rate_monitoring_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
            } else {
                heart_rate_monitoring_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
            }
        } else {
            heart_rate_monitoring_status.setVisibility(View.GONE);
        }


        if (mSPUtil.getTemperatureAutoSwitch()) {
            temperature_setting_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            temperature_setting_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (mSPUtil.getOxygenAutoSwitch()) {
            oxygen_setting_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            oxygen_setting_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }

        if (mSPUtil.getMoodAutoSwitch()) {
            mood_setting_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            mood_setting_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }

        if (mSPUtil.getDrinkWaterRemindSwitch()) {
            drinking_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            drinking_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (mSPUtil.getWashHandsRemindSwitch()) {
            wash_hands_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            wash_hands_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }
        if (mSPUtil.getEndCallReplySmsSwitch()) {
            sms_reply_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        } else {
            sms_reply_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }


    }

    /**
     * Returns true if the reminder switch of any third-party app is on.
     */
    private boolean isAPPSwitchOpen() {
        // Reads the per-app switches in a fixed order and returns at the first one that is on, so
        // later getters are never called. Reaching the final return means every listed switch is
        // off.
        boolean anyActive = false;
        if (mSPUtil.getLinkedinRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getInstagramRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getViberRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getKakaoTalkRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getVkontakteRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getSnapchatRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getGooglePlusRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getGmailRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getQQRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getWechatRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getFacebookRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getFacebookMessengerRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getTwitterRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getWhatsappRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getLineRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getSkypeRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getHangoutsRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getFlickrRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getTumblrRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getPinterestRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getYoutubeRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getTelegramRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getTruecallerRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getPaytmRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getZaloRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getZaloRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        if (anyActive || mSPUtil.getMicrosoftTeamsRemindSwitch()) {
            anyActive = true;
        }
        if (anyActive) {
            return true;
        }

        return false;

    }


    /**
     * Dialog types passed to showNormalDialog. They choose what the confirm and cancel buttons do,
     * and for the four GPS_* types they also switch the buttons to permission wording.
     */
    private static final int UNBIND_MSG = 30;
    private static final int FACTORY_DATA_RESET_MSG = 11;
    private static final int GPS_QR_CODE_MSG = 52;
    private static final int GPS_RESET_MSG = 56;
    private static final int GPS_BIND_MSG = 64;
    private static final int GPS_RESET_ANDROID_12_MSG = 72;
    private static final int GPS_BIND_ANDROID_12_MSG = 73;


    /**
     * The cancel branch of showNormalDialog reacts to this type by clearing the stored update
     * setting through mUpdates.
     */
    private static final int FIRMWARE_UPDATE_MSG = 13;

    /**
     * Both buttons close the dialog after running the action for type. Confirm either unbinds,
     * resets, opens location settings, or requests permissions and continues a bind flow. Cancel
     * opens PermissionSettingsActivity for the four permission types, clears the update setting
     * for FIRMWARE_UPDATE_MSG, and otherwise just closes.
     */
    private void showNormalDialog(String content, final int type) {
        final NoTitleDoubleDialog.Builder builder = new NoTitleDoubleDialog.Builder(mContext);
        builder.setPositiveButton(StringUtil.getInstance().getStringResources(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case UNBIND_MSG:
                        // Pairing state is checked again here, since it can start while the
                        // confirmation dialog is open.
                        if (GlobalVariable.IS_BT3_PAIRING) {
                            Utils.showToast(mContext, StringUtil.getInstance().getStringResources(R.string.bt3_pairing_hold_on));
                        } else if (SPUtil.getInstance().getBleConnectStatus() && MainActivity.mBluetoothDeviceBt_3 != null) {
                            GlobalVariable.IS_MANUAL_UNBIND = true;
                            ShowAlphaDialog.startProgressDialog("", getActivity());
                            mHandler.postDelayed(unbindTimeoutRunnable, 5000);
                            ClsUtils.getInstance().disconnectBondDeviceHeadset();
                        } else {
                            doUnbind();
                        }
                        break;
                    case FACTORY_DATA_RESET_MSG:
                        resetAPP();
                        break;
                    // isGpsOpen raises this type for both the bind and QR flows. initGPS opens
                    // location settings, and onActivityResult resumes the flow that
                    // isClickBindDevice records.
                    case GPS_QR_CODE_MSG:
                        initGPS();
                        break;
                    // Requests scan, connect and location permissions. On a grant it opens the
                    // device search if Bluetooth is already on; if not, isOpenBluetooth prompts,
                    // and the ENABLE_BT result returns to onClickBindDevice.
                    case GPS_BIND_ANDROID_12_MSG:
                        if (getActivity() == null) {
                            break;
                        }
                        if (isAndroid_12()) {
                            String[] bluethoothPermissions = UtePermissionsUtils.getInstance().bluethoothScanConnectLocationPermissions();
                            new RxPermissions(getActivity()).request(bluethoothPermissions).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        if (isOpenBluetooth()) {
                                            startSearchActivity();
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    // startQRCode uses this type on Android 6 to 11. It requests camera and
                    // location permissions, and on a grant opens the scanner once Bluetooth is on
                    // and, on Android 6 or later, GPS is on. A closed gate shows its own prompt
                    // instead.
                    case GPS_BIND_MSG:
                        if (getActivity() == null) {
                            break;
                        }
                        String[] strings = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                        PermissoinUploadUtil.getInstance().requestPermission("1,2", getActivity(), strings, new PermissoinUploadUtil.PermissionCallback() {
                            @Override
                            public void OnPermissionCallback(boolean aBoolean) {
                                if (aBoolean) {
                                    if (isOpenBluetooth()) {
                                        if (isAndroid_6()) {
                                            if (isGpsOpen()) {
                                                startScanActivity();
                                            }
                                        } else {
                                            startScanActivity();
                                        }
                                    }
                                }
                            }
                        });

                        break;
                    // onClickBindDevice uses this type on Android 6 to 11. After foreground
                    // location is granted it stores bind type 0 and opens SearchDeviceActivity
                    // directly; GPS and Bluetooth were already checked before this dialog
                    // appeared.
                    case GPS_RESET_MSG:
                        if (getActivity() == null) {
                            break;
                        }
                        String[] locationPermissionsForeground = UtePermissionsUtils.getInstance().locationPermissionsForeground();
                        PermissoinUploadUtil.getInstance().requestPermission("2", getActivity(), locationPermissionsForeground, new PermissoinUploadUtil.PermissionCallback() {
                            @Override
                            public void OnPermissionCallback(boolean aBoolean) {
                                if (aBoolean) {
                                    SPUtil.getInstance().setBindDeviceType(0);
                                    startActivity(new Intent(mContext, SearchDeviceActivity.class));
                                }
                            }
                        });
                        break;
                    // startQRCode uses this type on Android 12 and later. It requests scan,
                    // connect, location and camera permissions, then opens the scanner if
                    // Bluetooth is on.
                    case GPS_RESET_ANDROID_12_MSG:
                        if (getActivity() == null) {
                            break;
                        }
                        if (isAndroid_12()) {
                            String[] bluethoothPermissions = UtePermissionsUtils.getInstance().bluethoothScanConnectLocationCameraPermissions();
                            new RxPermissions(getActivity()).request(bluethoothPermissions).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        if (isOpenBluetooth()) {
                                            startScanActivity();
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(StringUtil.getInstance().getStringResources(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (type) {
                    case GPS_RESET_ANDROID_12_MSG:
                    case GPS_BIND_ANDROID_12_MSG:
                    case GPS_RESET_MSG:
                    case GPS_BIND_MSG:
                        startActivity(new Intent(mContext, PermissionSettingsActivity.class));
                        break;
                    case FIRMWARE_UPDATE_MSG:
                        mUpdates.clearUpdateSetting();
                        break;
                }
                dialog.dismiss();
            }
        });
        // The message is set after show(). For the four permission types, updateMessage then swaps
        // in the permission-specific button labels while keeping the same content.
        builder.create().show();
        builder.setMessage(content);
        if (type == GPS_RESET_MSG || type == GPS_BIND_MSG || type == GPS_RESET_ANDROID_12_MSG || type == GPS_BIND_ANDROID_12_MSG) {
            builder.updateMessage(StringUtil.getInstance().getStringResources(R.string.permission_dialog_confirm), StringUtil.getInstance().getStringResources(R.string.permission_dialog_cancel), content);
        }
    }

    /**
     * Clears device-specific state in order. Alarm records go only when sixth-list bit 131072 is
     * set; then sync dates, the feature list and many stored settings are reset. It then marks the
     * app unbound and disconnected, drops the BLE link, broadcasts a connect failure, starts the
     * server-side unbind in the background and cancels queued commands. The UI refresh waits 500
     * ms through message 107.
     */
    public void doUnbind() {
        if (GetFunctionList.isSupportFunction_Sixth(131072)) {
            UTESQLOperate.getInstance(MyApplication.getContext()).deleteAllAlarmClock();
        }
        SyncDateUtils.getInstance().removeAllSyncDate();


        //clear data
        SPUtil.getInstance().clearFunctionList();
        SPUtil.getInstance().setBandLanguageDisplay1(0);
        SPUtil.getInstance().setBandLanguageDisplay2(0);
        SPUtil.getInstance().setBandLanguageDisplay3(0);
        SPUtil.getInstance().setBandLanguageDisplay4(0);
        SPUtil.getInstance().setBandLanguageDisplay5(0);
        SPUtil.getInstance().setPushMessageDisplay1(0);
        SPUtil.getInstance().setPushMessageDisplay2(0);
        SPUtil.getInstance().setSupSport("");
        SPUtil.getInstance().setSelectedSport("");
        SPUtil.getInstance().setSportManagementSelectedSports("");
        SPUtil.getInstance().setSportManagementSupLists("");
        SPUtil.getInstance().removeBodyConfirmNoLongerRemind();
        SPUtil.getInstance().setLastPassWord("1234");
        SPUtil.getInstance().setBindDeviceStatus(0);
        SPUtil.getInstance().setShowPhysiological(true);
        SPUtil.getInstance().setFirstOpenPhysiological(true);
        SPUtil.getInstance().setPhysiologicalSwitch(false);
        SPUtil.getInstance().removeHomeItemManageJson();
        SPUtil.getInstance().setDeviceType(0);
        SPUtil.getInstance().setBpHasSetPersonalInfo(false);
        // The account id becomes -1 along with the device type of 0, so the next bind starts
        // without a stored account or device type.
        SPUtil.getInstance().setAccountID(-1);
        SPUtil.getInstance().removeElSinkModel();
        // The connection flag is cleared before disconnectOnly, so anything reading SPUtil during
        // the disconnect already sees the device as gone.
        mSPUtil.setBleConnectStatus(false);
        BLEServiceOperate.getInstance(mContext).disconnectOnly();
        mContext.sendBroadcast(new Intent("action_gatt_connect_failure_gloryfit"));
        // The server call runs on an AsyncTask; the local unbind does not wait for its result.
        new aysncTaskUnbindDeviceOnUser().execute();
        CommandTimeOut.getInstance().cancelCommandTimeOut();
        SyncParameterUtils.getInstance(mContext).removeCommandAll();

        LogConnect.i("\u8bbe\u5907\u5df2\u89e3\u7ed1");
        mHandler.sendEmptyMessageDelayed(107, 500);
        // The manual-unbind flag set in showNormalDialog is cleared here. The timeout runnable is
        // removed last so it cannot start a second unbind after this one.
        GlobalVariable.IS_MANUAL_UNBIND = false;
        ShowAlphaDialog.dismissProgressDialog();
        if (unbindTimeoutRunnable != null) {
            mHandler.removeCallbacks(unbindTimeoutRunnable);
        }
    }

    /**
     * Sends the delete command to the device before wiping local tables. It then zeroes the stored
     * step, distance and calorie values and the home page counters, and marks the app
     * disconnected. Both this screen and the home page are redrawn, and the battery uses 0, which
     * hides the icon because the connection flag is now false.
     */
    private void resetAPP() {
        WriteCommandToBLE.getInstance(mContext).deleteDevicesAllData();
        UTESQLOperate.getInstance(mContext).isDeleteAllSQLTable();
        SPUtil.getInstance().setYcPedSteps(0);
        SPUtil.getInstance().setYcPedDistance(0.0f);
        SPUtil.getInstance().setYcPedCalories(0.0f);
        DataProcessing.getInstance(mContext).reSetSteps();
        FragmentHomePage.getInstance().updateSteps(0, 0.0f, 0.0f);
        SPUtil.getInstance().setBleConnectStatus(false);
        isSupportFunction();
        updateConnectStatus();
        updateBattery(0);
        FragmentHomePage.getInstance().updateConnectStatus();

    }

    /**
     * True on API level 31 and above, where Bluetooth scan and connect permissions are requested
     * separately.
     */
    private boolean isAndroid_12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * The gates run in order: GPS on Android 6 or later, then Bluetooth, then permissions by API
     * level. Each failed gate shows its own prompt and returns, and that prompt's result resumes
     * the flow through onActivityResult or the permission dialog. isClickBindDevice is set first
     * so those resumptions come back here and not to startQRCode.
     */
    private void onClickBindDevice() {
        isClickBindDevice = true;
        if (isAndroid_6() && !isGpsOpen()) {
            return;
        }
        if (!isOpenBluetooth()) return;
        if (isAndroid_12()) {
            if (UtePermissionsUtils.getInstance().checkBluethoothScanConnectLocationPermissions(getActivity())) {
                startSearchActivity();
            } else {
                showNormalDialog(StringUtil.getInstance().getStringResources(R.string.permission_location_for_bind_android12), GPS_BIND_ANDROID_12_MSG);
            }
        } else if (isAndroid_6()) {
            if (UtePermissionsUtils.getInstance().checkPermissionLocationForeground(getActivity())) {
                startSearchActivity();
            } else {
                showNormalDialog(StringUtil.getInstance().getStringResources(R.string.permission_location_for_bind), GPS_RESET_MSG);
            }
        } else {
            startSearchActivity();
        }
    }

    /**
     * Same gate order as onClickBindDevice, but it also needs the camera permission and ends at
     * the scanner. isClickBindDevice is set to false so a Bluetooth or GPS result returns here.
     */
    private void startQRCode() {
        isClickBindDevice = false;
        if (isAndroid_6() && !isGpsOpen()) {
            return;
        }
        if (!isOpenBluetooth()) return;
        if (isAndroid_12()) {
            if (UtePermissionsUtils.getInstance().checkBluethoothScanConnectLocationCameraPermissions(getActivity())) {
                startScanActivity();
            } else {
                showNormalDialog(StringUtil.getInstance().getStringResources(R.string.custom_permission_scan_bind_android12), GPS_RESET_ANDROID_12_MSG);
            }
        } else if (isAndroid_6()) {
            boolean lacationForeground = UtePermissionsUtils.getInstance().checkPermissionLocationForeground(getActivity());
            // The camera permission is checked only when location is granted, so permission is
            // true exactly when both are granted; either one missing shows the GPS_BIND_MSG
            // dialog.
            boolean camera = lacationForeground && UtePermissionsUtils.getInstance().checkPermissionCamera(getActivity());
            boolean permission = false;
            if (lacationForeground && camera) {
                permission = true;
            }
            if (permission) {
                startScanActivity();
            } else {
                showNormalDialog(StringUtil.getInstance().getStringResources(R.string.custom_permission_scan_bind), GPS_BIND_MSG);
            }
        } else {
            startScanActivity();
        }

    }

    /**
     * Opens the zxing CaptureActivity with the QRCodeScanScanType flag set to true; the result
     * comes back under REQUEST_CODE_BIND_SCAN.
     */
    public void startScanActivity() {

        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("QRCodeScanScanType", true);
        startActivityForResult(intent, REQUEST_CODE_BIND_SCAN);
    }

    /**
     * Bind type 0 is stored before SearchDeviceActivity opens; the GPS_RESET_MSG branch does the
     * same inline.
     */
    private void startSearchActivity() {
        SPUtil.getInstance().setBindDeviceType(0);
        startActivity(new Intent(mContext, SearchDeviceActivity.class));
    }

    /**
     * When GPS is off it also shows the GPS_QR_CODE_MSG dialog before returning false, so callers
     * only need to return.
     */
    private boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            showNormalDialog(getResources().getString(R.string.open_gps_tip), GPS_QR_CODE_MSG);
        }
        return gpsEnabled;
    }

    /**
     * Opens location settings only if GPS is still off when the dialog is confirmed; if it was
     * turned on meanwhile, nothing happens and the flow does not resume.
     */
    private void initGPS() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            // Let the user turn on location in system settings
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, GPS_RE);
        }
    }

    private boolean isAndroid_6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Maps quick-switch type codes to status labels: 131072 raise-hand, 262144 sit, 524288
     * do-not-disturb and 4194304 heart rate. Code 2097152 updates the SMS label only after
     * RECEIVE_SMS and READ_CONTACTS are granted; a denial shows it as closed whatever isOpen says.
     * Any other code changes no label.
     */
    private void updateQuickSwitchStatus(int functionType, boolean isOpen) {
        String content;
        if (isOpen) {
            content = StringUtil.getInstance().getStringResources(R.string.has_open);
        } else {
            content = StringUtil.getInstance().getStringResources(R.string.has_close);
        }
        if (functionType == 131072) {
            raise_hand_bright_status.setText(content);
        } else if (functionType == 262144) {
            sit_remind_status.setText(content);
        } else if (functionType == 524288) {
            do_not_disturb_status.setText(content);
        } else if (functionType == 4194304) {
            heart_rate_monitoring_status.setText(content);
        }

        if (functionType == 2097152) {
            if (getActivity() == null) {
                return;
            }
            new RxPermissions(getActivity()).request(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        if (isOpen) {
                            sms_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
                        } else {
                            sms_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
                        }
                    } else {
                        sms_remind_status.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
                    }
                }
            });
        }
    }

    /**
     * Replaced as a whole by updateTimedTest. The adapter receives each new list through
     * notifyData, while item clicks index this field, so both must refer to the same list.
     */
    private List<BpTimedTestInfo> mBpTimedTestInfoList = new ArrayList<>();

    /**
     * Runs from onCreateView after the view is inflated; the add row and the timed-test list live
     * in the blood-pressure area that updateConnectStatus shows for device type 1.
     */
    private void initTimedTest() {
        rl_add_bp_timed_test = view.findViewById(R.id.rl_add_bp_timed_test);
        rl_add_bp_timed_test.setOnClickListener(this);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mBpTimedTestRecyclerAdapter = new BpTimedTestRecyclerAdapter(mBpTimedTestInfoList);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mBpTimedTestRecyclerAdapter);
        mBpTimedTestRecyclerAdapter.setOnItemClickListener(new BpTimedTestRecyclerAdapter.OnItemClickListener() {
            // Type 1 toggles the entry's status between 1 and 0, saves it, refreshes just that row
            // with payload "UTE" and sends the schedule. Type 0 opens the edit screen with the
            // entry id under request 101. Any other type shows dialog 1.
            @Override
            public void onItemClick(View view, int position, int type) {
                BpTimedTestInfo info = mBpTimedTestInfoList.get(position);
                if (type == 1) {
                    info.setTimedTestStatus(info.getTimedTestStatus() == 1 ? 0 : 1);
                    UTESQLOperate.getInstance(mContext).saveBpTimedTest(info);
                    mBpTimedTestRecyclerAdapter.notifyItemChanged(position, "UTE");
                    sendBpTmedCommand();
                } else if (type == 0) {
                    Intent intent = new Intent(mContext, BpTimedAddActivity.class);
                    intent.putExtra("bp_timed_test_status_key", 1);
                    intent.putExtra("bp_timed_test_id_key", info.getTimedTestId());
                    startActivityForResult(intent, 101);
                } else {
                    showAlphaDismissDialog(1);
                }
            }
        });


    }


    /**
     * When the database has fewer than four entries, four defaults (ids 1 to 4, third arguments
     * 10, 12, 16 and 18) are appended to what was read, saved, then read back. An empty table ends
     * with exactly those four; a table holding two entries has the four appended after them before
     * saving.
     */
    private void updateTimedTest(boolean sendCommand) {
        mBpTimedTestInfoList = UTESQLOperate.getInstance(mContext).queryBpTimedTestAll();
        if (mBpTimedTestInfoList.size() < 4) {
            BpTimedTestInfo info1 = new BpTimedTestInfo(1, 0, 10, 0);
            mBpTimedTestInfoList.add(info1);
            BpTimedTestInfo info2 = new BpTimedTestInfo(2, 0, 12, 0);
            mBpTimedTestInfoList.add(info2);
            BpTimedTestInfo info3 = new BpTimedTestInfo(3, 0, 16, 0);
            mBpTimedTestInfoList.add(info3);
            BpTimedTestInfo info4 = new BpTimedTestInfo(4, 0, 18, 0);
            mBpTimedTestInfoList.add(info4);
            UTESQLOperate.getInstance(mContext).saveBpTimedTest(mBpTimedTestInfoList);
            mBpTimedTestInfoList = UTESQLOperate.getInstance(mContext).queryBpTimedTestAll();
        }
        mBpTimedTestRecyclerAdapter.notifyData(mBpTimedTestInfoList);
        setVisibilityTimedTestAdd();
        if (sendCommand) {
            LogSync.i("\u53d1\u9001\u5b9a\u65f6\u6d4b\u8bd5\u6307\u4ee4");
            sendBpTmedCommand();
        }

    }

    /**
     * The add row shows only when the stored 12-entry support flag is set and fewer than 12
     * entries exist; without the flag it stays hidden at any count.
     */
    private void setVisibilityTimedTestAdd() {
        if (SPUtil.getInstance().getSuportBpTimedTest12()) {
            if (mBpTimedTestInfoList.size() >= 12) {
                rl_add_bp_timed_test.setVisibility(View.GONE);
            } else {
                rl_add_bp_timed_test.setVisibility(View.VISIBLE);
            }
        } else {
            rl_add_bp_timed_test.setVisibility(View.GONE);
        }
    }

    /**
     * When SYNC_CLICK_ENABLE is set, the blood-pressure protocol sync starts now and index 111 is
     * added. Otherwise 105 and 111 are appended to the SyncParameterUtils command index list. The
     * check-mark dialog 28 is shown in both cases.
     */
    private void sendBpTmedCommand() {
        if (GlobalVariable.SYNC_CLICK_ENABLE) {
            WriteCommandToBLE.getInstance(mContext).syncBpProtocol(0);
            SyncParameterUtils.getInstance(mContext).addCommandIndex(111);
        } else {
            SyncParameterUtils.getInstance(mContext).getCommandIndex().add(105);
            SyncParameterUtils.getInstance(mContext).getCommandIndex().add(111);
        }

        showAlphaDismissDialog(28);
    }

    /**
     * Calls the server-side unbind off the main thread, and only when the network is available;
     * flag stays 0 when offline. onPostExecute only logs the result.
     */
    private class aysncTaskUnbindDeviceOnUser extends AsyncTask<Integer, Integer, Integer> {
        int flag = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // The elapsed time in milliseconds is measured around the network call and logged with
            // the result.
            long currentTime = System.currentTimeMillis();
            if (NetworkUtils.getInstance(mContext).isNetworkAvailable()) {
                flag = FriendsHttpPostUtils.getInstance(mContext).unbindDeviceOnUser();
                LogWeb.i("unbindDeviceOnUser flag =" + flag);
            } else {
                LogWeb.i("\u6ca1\u7f51\u7edc\uff0c\u4e0d\u9700\u8981\u7ed1\u5b9a\u8bbe\u5907\u5230\u7528\u6237");
            }
            LogWeb.i(" \u8017\u65f6" + (System.currentTimeMillis() - currentTime) + " \u8c6a\u79d2");
            return flag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            LogWeb.i("onPostExecute flag =" + result);

        }
    }

}
