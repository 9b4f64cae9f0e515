package com.yc.pedometer;

import android.app.Activity;
import android.widget.Toast;

import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.utils.SPUtil;
import com.yc.ute.fitvigor.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the text of a scanned bind QR code: a Bluetooth address in it is stored and connected.
 */
public class ScanConnectProcess {
    private static final Pattern ADDRESS = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    private static ScanConnectProcess instance;
    private Activity activity;

    /**
     * Keeps the latest activity, which the connect and the notice use.
     */
    public static ScanConnectProcess getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScanConnectProcess();
        }
        instance.activity = activity;
        return instance;
    }

    public void doResult(String qrText) {
        Matcher matcher = ADDRESS.matcher(qrText == null ? "" : qrText);
        if (matcher.find()) {
            String address = matcher.group().toUpperCase(Locale.US);
            SPUtil.getInstance().setLastConnectDeviceAddress(address);
            BLEServiceOperate.getInstance(activity).connect(address);
        } else {
            Toast.makeText(activity, R.string.qr_code_not_device, Toast.LENGTH_SHORT).show();
        }
    }
}
