/*
 * Runs as a JUnit test under Robolectric to launch one activity of the app and report what it
 * draws. start() first brings up StandInServer. It then writes any -Dsp.* system properties into
 * the "ute_sp" preferences through presetPreferences, and resolves the activity class either from
 * the launcher intent or from -Dactivity. It builds that activity, lets the main looper run for a
 * while, and uses save to render the whole window to a PNG. printTexts then walks the views and
 * prints every visible text, followed by the latest dialog's texts if one is showing. The server
 * is stopped in a finally block, so a failed launch still releases the port.
 */
package com.yc.pedometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.yc.pedometer.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * The start command: opens the app in its host, Robolectric, as a phone would. It starts the stand-in
 * server, launches the manifest's launcher activity or the one named by -Dactivity=, lays out its window,
 * saves target/screenshot-NAME.png and prints the texts on screen. -Dsp.KEY=VALUE presets a value in the
 * app's preferences first (e.g. -Dsp.BindDeviceStatus=1 -Dsp.BleConnectStatus=true); with a connected
 * state the stored device address is played as a connected band.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Calls StandInServer.start directly rather than TestApp.startServer, so a busy port fails
        // at once instead of being retried.
        StandInServer server = StandInServer.start(18765);
        try {
            Context context = RuntimeEnvironment.getApplication();
            presetPreferences(context);
            // An empty value selects the manifest's launcher intent; otherwise the value must be a
            // fully qualified activity class name in the app.
            String name = System.getProperty("activity", "");
            Intent intent = name.isEmpty()
                    ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    : new Intent().setClassName(context, name);
            // The class is loaded from the intent's component, so both branches give buildActivity
            // a concrete Activity type.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty rounds of idling the main looper, each followed by a real 100 ms sleep, give
            // background threads about two seconds to post their results before the screenshot is
            // taken.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // The decor view is the root of the whole window, so the picture includes the window
            // background and everything above the content.
            View root = activity.getWindow().getDecorView();
            // For example, MainActivity gives target/screenshot-MainActivity.png. The path is
            // relative to the working directory, and FileOutputStream fails if target does not
            // exist there.
            String file = "target/screenshot-" + type.getSimpleName() + ".png";
            save(root, file);
            System.out.println("Started " + type.getName() + ", screenshot: " + file);
            printTexts(root);
            // Only the most recently shown dialog is printed; earlier dialogs that are still open
            // are not.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog --");
                printTexts(dialog.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Each system property whose name starts with "sp." is stored under the name without its first
     * three characters. "true" or "false" is stored as a boolean, an optional minus sign followed
     * by digits as an int, and anything else as a string. For example, -Dsp.BindDeviceStatus=1
     * becomes putInt("BindDeviceStatus", 1). A digit string too large for int makes parseInt
     * throw.
     */
    private static void presetPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ute_sp", Context.MODE_PRIVATE).edit();
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            if (!key.startsWith("sp.")) continue;
            String value = e.getValue().toString();
            if (value.equals("true") || value.equals("false")) {
                editor.putBoolean(key.substring(3), Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+")) {
                editor.putInt(key.substring(3), Integer.parseInt(value));
            } else {
                editor.putString(key.substring(3), value);
            }
        }
        // commit writes synchronously, so the values are in place before the activity is built and
        // reads them.
        editor.commit();
        // Reads the address back after the commit, so it can come from a
        // -Dsp.LastConnectDeviceAddress preset.
        String address = context.getSharedPreferences("ute_sp", 0).getString("LastConnectDeviceAddress", null);
        // Only the literal property value "true" together with a stored address has an effect. The
        // device is then registered as a connected GATT device on the shadow BluetoothManager, so
        // code that asks the manager for connected devices finds it.
        if ("true".equals(System.getProperty("sp.BleConnectStatus")) && address != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        }
    }

    /**
     * Measures the root exactly at the display size given by the qualifiers. w400dp-h860dp at
     * xhdpi (2x) gives 800 by 1720 pixels.
     */
    private static void save(View root, String file) throws Exception {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Layout has to follow measure before draw; otherwise the views keep zero size and the
        // bitmap stays blank.
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first. isShown is false when the view or any ancestor is not visible,
     * so a hidden subtree is skipped at its root, and TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
