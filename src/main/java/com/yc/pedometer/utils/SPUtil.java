/*
 * Keeps every setting of the app in one SharedPreferences file, which sp() fetches from the
 * application context on each call, so MyApplication.getContext() must be ready before the first
 * use. Reads go through value(), which takes the raw object from getAll() and lets the typed
 * helpers convert it; the typed SharedPreferences getters would throw ClassCastException on a
 * value of another type. Writes use apply(), which changes the in-memory map at once and saves to
 * disk later, so a read right after a write sees the new value.
 */
package com.yc.pedometer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yc.pedometer.MyApplication;
import com.yc.pedometer.weather.CityInfo;

import java.util.Calendar;

/**
 * The app's stored settings: one preferences file, each value under the member's name without
 * its get/is/set/remove prefix. Defaults are what a fresh install shows. Reads accept a number
 * stored as a string and the other way round, since values may also be written by hand.
 */
public class SPUtil {

    /**
     * Name of the preferences file; changing it leaves all stored settings behind in the old file.
     */
    private static final String FILE_NAME = "ute_sp";
    /**
     * Every key that clearFunctionList removes; it must name the same keys that the function-list
     * and quick-switch getters read, or a cleared device keeps stale words.
     */
    private static final String[] FUNCTION_LIST_KEYS = {"FunctionList", "FunctionList2", "FunctionList3",
            "FunctionList4", "FunctionList5", "FunctionList6", "FunctionList7", "QuickSwitchList"};

    /**
     * Created on first call and kept for the process; it holds no state of its own, since each
     * access goes back to sp().
     */
    private static SPUtil instance;

    public static SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    /**
     * Looked up on every call instead of cached; the platform returns the same loaded instance for
     * the same file name.
     */
    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The raw stored object, whatever its type, or null when the key is absent.
     */
    private Object value(String key) {
        return sp().getAll().get(key);
    }

    /**
     * A Number is narrowed with intValue(), so a stored float 5.7 gives 5. A String is trimmed and
     * parsed, so " 42 " gives 42, but "4.5" falls back to def. A Boolean or an absent key gives
     * def.
     */
    private int getInt(String key, int def) {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Like getInt, but widening: a stored int 5 reads as 5.0 and the string "5" as 5.0, while a
     * string that does not parse, such as "abc", gives def.
     */
    private float getFloat(String key, float def) {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        if (v instanceof String) {
            try {
                return Float.parseFloat(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * A string counts as true only when it equals "true" in any case, so "1" or "yes" read as
     * false rather than def; a stored number gives def.
     */
    private boolean getBoolean(String key, boolean def) {
        Object v = value(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof String) {
            return Boolean.parseBoolean((String) v);
        }
        return def;
    }

    /**
     * Any stored type is turned into text, so an int 3 gives "3" and a boolean gives "true"; def
     * comes back only when the key is absent.
     */
    private String getString(String key, String def) {
        Object v = value(key);
        return v == null ? def : String.valueOf(v);
    }

    /**
     * Each setter makes its own editor and calls apply(), so two setters in a row are two separate
     * saves rather than one.
     */
    private void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    private void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Removing the key makes later reads return their defaults again.
     */
    private void remove(String key) {
        sp().edit().remove(key).apply();
    }

    // ---- the bound device ----

    /** 1 = a device is bound, 0 = none. */
    public int getBindDeviceStatus() {
        return getInt("BindDeviceStatus", 0);
    }

    public void setBindDeviceStatus(int status) {
        putInt("BindDeviceStatus", status);
    }

    public void setBindDeviceType(int type) {
        putInt("BindDeviceType", type);
    }

    /**
     * The stored flag only; GattDeviveConnection.isConnect asks the Bluetooth stack instead, so
     * the two can disagree.
     */
    public boolean getBleConnectStatus() {
        return getBoolean("BleConnectStatus", false);
    }

    public void setBleConnectStatus(boolean connected) {
        putBoolean("BleConnectStatus", connected);
    }

    public String getLastConnectDeviceAddress() {
        return getString("LastConnectDeviceAddress", "00:00:00:00:00:00");
    }

    public void setLastConnectDeviceAddress(String address) {
        putString("LastConnectDeviceAddress", address);
    }

    /** The connected device's name, or defaultName when none is stored. */
    public String getConnectDeviceName(String defaultName) {
        // Unlike the other getters, the fallback comes from the caller rather than from this
        // class.
        return getString("ConnectDeviceName", defaultName);
    }

    /** 1 = the blood-pressure device. */
    public int getDeviceType() {
        return getInt("DeviceType", 0);
    }

    public void setDeviceType(int type) {
        putInt("DeviceType", type);
    }

    public int getBleBatteryValue() {
        return getInt("BleBatteryValue", 0);
    }

    /** Battery level 1 to 6 of the blood-pressure device. */
    public int getBleCustomBloodBbattery() {
        return getInt("BleCustomBloodBbattery", 0);
    }

    /** Firmware version of the device, "0" when unknown. */
    public String getImgLocalVersion() {
        // The "0" fallback reaches Updates.getBLEVersionStatus as the local version. There it
        // compares below any latest version with a nonzero digit group, so a stored latest of
        // "1.2" reports an update.
        return getString("ImgLocalVersion", "0");
    }

    public boolean getSupportDynamicStatic() {
        return getBoolean("SupportDynamicStatic", false);
    }

    public boolean getSuportBpTimedTest12() {
        return getBoolean("SuportBpTimedTest12", false);
    }

    public boolean isSupportHeartFunction() {
        return getBoolean("SupportHeartFunction", false);
    }

    /** The device's function-list words, one per group; 0 when none is stored. */
    public int getFunctionList() {
        // A function-list word that was cleared or never written reads as 0, so every bit test on
        // it reports the function as absent.
        return getInt("FunctionList", 0);
    }

    public int getFunctionList2() {
        return getInt("FunctionList2", 0);
    }

    public int getFunctionList3() {
        return getInt("FunctionList3", 0);
    }

    public int getFunctionList4() {
        return getInt("FunctionList4", 0);
    }

    public int getFunctionList5() {
        return getInt("FunctionList5", 0);
    }

    public int getFunctionList6() {
        return getInt("FunctionList6", 0);
    }

    public int getFunctionList7() {
        return getInt("FunctionList7", 0);
    }

    /** The device's quick-switch word; 0 when none is stored. */
    public int getQuickSwitchList() {
        // QuickSwitchUtils.isSupportQuickSwitchList ANDs this word with one bit. With the 0
        // default, bit 4 gives 0 & 4 = 0, so no quick switch is reported.
        return getInt("QuickSwitchList", 0);
    }

    /** Forgets the function-list and quick-switch words of the device. */
    public void clearFunctionList() {
        // All eight keys are removed in one editor and one apply(), so a reader never sees some
        // words cleared and others still set.
        SharedPreferences.Editor editor = sp().edit();
        for (String key : FUNCTION_LIST_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void setBandLanguageDisplay1(int value) {
        putInt("BandLanguageDisplay1", value);
    }

    public void setBandLanguageDisplay2(int value) {
        putInt("BandLanguageDisplay2", value);
    }

    public void setBandLanguageDisplay3(int value) {
        putInt("BandLanguageDisplay3", value);
    }

    public void setBandLanguageDisplay4(int value) {
        putInt("BandLanguageDisplay4", value);
    }

    public void setBandLanguageDisplay5(int value) {
        putInt("BandLanguageDisplay5", value);
    }

    public void setPushMessageDisplay1(int value) {
        putInt("PushMessageDisplay1", value);
    }

    public void setPushMessageDisplay2(int value) {
        putInt("PushMessageDisplay2", value);
    }

    public void setSupSport(String value) {
        putString("SupSport", value);
    }

    public void setSelectedSport(String value) {
        putString("SelectedSport", value);
    }

    public void setSportManagementSelectedSports(String value) {
        putString("SportManagementSelectedSports", value);
    }

    public void setSportManagementSupLists(String value) {
        putString("SportManagementSupLists", value);
    }

    public void setLastPassWord(String password) {
        putString("LastPassWord", password);
    }

    public void setShowPhysiological(boolean show) {
        putBoolean("ShowPhysiological", show);
    }

    public void setFirstOpenPhysiological(boolean first) {
        putBoolean("FirstOpenPhysiological", first);
    }

    public void setPhysiologicalSwitch(boolean on) {
        putBoolean("PhysiologicalSwitch", on);
    }

    public void setBpHasSetPersonalInfo(boolean set) {
        putBoolean("BpHasSetPersonalInfo", set);
    }

    public void setAccountID(int id) {
        putInt("AccountID", id);
    }

    /** Today's steps, distance (km) and calories (kcal), as last reported; 0 when none. */
    public int getYcPedSteps() {
        return getInt("YcPedSteps", 0);
    }

    public float getYcPedDistance() {
        // Read through getFloat, so a distance written by hand as an int, or as text such as
        // "3.2", still reads as a float.
        return getFloat("YcPedDistance", 0f);
    }

    public float getYcPedCalories() {
        return getFloat("YcPedCalories", 0f);
    }

    public void setYcPedSteps(int steps) {
        putInt("YcPedSteps", steps);
    }

    public void setYcPedDistance(float distance) {
        putFloat("YcPedDistance", distance);
    }

    public void setYcPedCalories(float calories) {
        putFloat("YcPedCalories", calories);
    }

    /**
     * Removed rather than set, so the next read of this key gets the reader's default.
     */
    public void removeBodyConfirmNoLongerRemind() {
        remove("BodyConfirmNoLongerRemind");
    }

    public void removeHomeItemManageJson() {
        remove("HomeItemManageJson");
    }

    public void removeElSinkModel() {
        remove("ElSinkModel");
    }

    // ---- switches of the device page, all off on a fresh install ----

    public boolean getRaiseHandBrightScreenSwitch() {
        return getBoolean("RaiseHandBrightScreenSwitch", false);
    }

    public boolean getCallRemindSwitch() {
        return getBoolean("CallRemindSwitch", false);
    }

    public boolean getRate24HourSwitch() {
        return getBoolean("Rate24HourSwitch", false);
    }

    public boolean getSmsRemindSwitch() {
        return getBoolean("SmsRemindSwitch", false);
    }

    public boolean getTemperatureAutoSwitch() {
        return getBoolean("TemperatureAutoSwitch", false);
    }

    public boolean getOxygenAutoSwitch() {
        return getBoolean("OxygenAutoSwitch", false);
    }

    public boolean getMoodAutoSwitch() {
        return getBoolean("MoodAutoSwitch", false);
    }

    public boolean getDoNotDisturbTimeSwitch() {
        return getBoolean("DoNotDisturbTimeSwitch", false);
    }

    public boolean getDoNotDisturbMotorSwitch() {
        return getBoolean("DoNotDisturbMotorSwitch", false);
    }

    public boolean getDoNotDisturbMessageSwitch() {
        return getBoolean("DoNotDisturbMessageSwitch", false);
    }

    public boolean getSittingRemindSwitch() {
        return getBoolean("SittingRemindSwitch", false);
    }

    public boolean getDrinkWaterRemindSwitch() {
        return getBoolean("DrinkWaterRemindSwitch", false);
    }

    public boolean getWashHandsRemindSwitch() {
        return getBoolean("WashHandsRemindSwitch", false);
    }

    public boolean getEndCallReplySmsSwitch() {
        return getBoolean("EndCallReplySmsSwitch", false);
    }

    public boolean getLinkedinRemindSwitch() {
        return getBoolean("LinkedinRemindSwitch", false);
    }

    public boolean getInstagramRemindSwitch() {
        return getBoolean("InstagramRemindSwitch", false);
    }

    public boolean getViberRemindSwitch() {
        return getBoolean("ViberRemindSwitch", false);
    }

    public boolean getKakaoTalkRemindSwitch() {
        return getBoolean("KakaoTalkRemindSwitch", false);
    }

    public boolean getVkontakteRemindSwitch() {
        return getBoolean("VkontakteRemindSwitch", false);
    }

    public boolean getSnapchatRemindSwitch() {
        return getBoolean("SnapchatRemindSwitch", false);
    }

    public boolean getGooglePlusRemindSwitch() {
        return getBoolean("GooglePlusRemindSwitch", false);
    }

    public boolean getGmailRemindSwitch() {
        return getBoolean("GmailRemindSwitch", false);
    }

    public boolean getQQRemindSwitch() {
        return getBoolean("QQRemindSwitch", false);
    }

    public boolean getWechatRemindSwitch() {
        return getBoolean("WechatRemindSwitch", false);
    }

    public boolean getFacebookRemindSwitch() {
        return getBoolean("FacebookRemindSwitch", false);
    }

    public boolean getFacebookMessengerRemindSwitch() {
        return getBoolean("FacebookMessengerRemindSwitch", false);
    }

    public boolean getTwitterRemindSwitch() {
        return getBoolean("TwitterRemindSwitch", false);
    }

    public boolean getWhatsappRemindSwitch() {
        return getBoolean("WhatsappRemindSwitch", false);
    }

    public boolean getLineRemindSwitch() {
        return getBoolean("LineRemindSwitch", false);
    }

    public boolean getSkypeRemindSwitch() {
        return getBoolean("SkypeRemindSwitch", false);
    }

    public boolean getHangoutsRemindSwitch() {
        return getBoolean("HangoutsRemindSwitch", false);
    }

    public boolean getFlickrRemindSwitch() {
        return getBoolean("FlickrRemindSwitch", false);
    }

    public boolean getTumblrRemindSwitch() {
        return getBoolean("TumblrRemindSwitch", false);
    }

    public boolean getPinterestRemindSwitch() {
        return getBoolean("PinterestRemindSwitch", false);
    }

    public boolean getYoutubeRemindSwitch() {
        return getBoolean("YoutubeRemindSwitch", false);
    }

    public boolean getTelegramRemindSwitch() {
        return getBoolean("TelegramRemindSwitch", false);
    }

    public boolean getTruecallerRemindSwitch() {
        return getBoolean("TruecallerRemindSwitch", false);
    }

    public boolean getPaytmRemindSwitch() {
        return getBoolean("PaytmRemindSwitch", false);
    }

    public boolean getZaloRemindSwitch() {
        return getBoolean("ZaloRemindSwitch", false);
    }

    public boolean getMicrosoftTeamsRemindSwitch() {
        return getBoolean("MicrosoftTeamsRemindSwitch", false);
    }

    // ---- units and targets ----

    public boolean isKmType() {
        // Unlike the switches above, the fallback is true, so a fresh install counts in
        // kilometres.
        return getBoolean("KmType", true);
    }

    /** 0 = Celsius, 1 = Fahrenheit. */
    public int getTemperatureUnitStatus() {
        return getInt("TemperatureUnitStatus", 0);
    }

    public void setTemperatureUnitStatus(int unit) {
        putInt("TemperatureUnitStatus", unit);
    }

    /** Distance target in kilometres. */
    public float getJuliTarget() {
        // A fresh install targets 5.0 km; read with getFloat, so a target of 5 written as an int
        // still reads as 5.0.
        return getFloat("JuliTarget", 5.0f);
    }

    /** Duration target in seconds. */
    public int getShichangTarget() {
        // 1800 seconds is a 30-minute default target.
        return getInt("ShichangTarget", 1800);
    }

    /** Calorie target in kcal. */
    public int getCaloTarget() {
        // 300 kcal by default; getInt drops any fraction, so a stored 300.9 reads as 300.
        return getInt("CaloTarget", 300);
    }

    // ---- menstruation start, today when none is stored ----

    public String getMenstruationStartTimeYear() {
        // The fallback is worked out on each call, so with nothing stored the year follows the
        // clock; all three parts come back as strings.
        return getString("MenstruationStartTimeYear", "" + Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The month as 0-based Calendar.MONTH, as the month view takes it. */
    public String getMenstruationStartTimeMonth() {
        // With nothing stored in March, this returns "2", because Calendar.MONTH counts January as
        // 0.
        return getString("MenstruationStartTimeMonth", "" + Calendar.getInstance().get(Calendar.MONTH));
    }

    public String getMenstruationStartTimeDay() {
        // DAY_OF_MONTH starts at 1, unlike the month, so the 5th returns "5".
        return getString("MenstruationStartTimeDay", "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    // ---- weather ----

    /** Chooses the location service: true for the in-China one. */
    public boolean getUserInChina() {
        return getBoolean("UserInChina", false);
    }

    /** The city of the last weather sync, an empty CityInfo when none. */
    public CityInfo getLastCityInfo() {
        // Passing null as the default tells an absent key apart from a stored value. Gson gives
        // null for an empty string or for the text "null", and both turn into a new CityInfo
        // below. Malformed JSON makes Gson throw to the caller.
        CityInfo info = null;
        String json = getString("LastCityInfo", null);
        if (json != null) {
            info = new Gson().fromJson(json, CityInfo.class);
        }
        return info == null ? new CityInfo() : info;
    }

    public void setLastCityInfo(CityInfo info) {
        // Gson writes a null info as the text "null", which getLastCityInfo reads back as an empty
        // CityInfo.
        putString("LastCityInfo", new Gson().toJson(info));
    }
}
