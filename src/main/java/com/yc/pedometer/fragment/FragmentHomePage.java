/*
 * Shows the band's connection state and today's step totals, read from SPUtil. onCreateView looks
 * up the views, onResume refreshes all three parts, and onDestroyView clears view. Each public
 * updater checks view first, so callers may invoke them at any time, even while no view exists.
 * getInstance hands out a single shared instance.
 */
package com.yc.pedometer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.StringUtil;
import com.yc.ute.fitvigor.R;

import java.util.Locale;

/**
 * Home page: the band's connection state and today's steps, distance and calories. The public
 * methods do nothing while the view does not exist.
 */
public class FragmentHomePage extends Fragment {
    /**
     * Created lazily on the first getInstance call and then kept in a static field, so every
     * caller updates the same fragment.
     */
    private static FragmentHomePage instance;
    /**
     * Non-null only between onCreateView and onDestroyView, and the updaters treat it as the sign
     * that the TextViews can be used.
     */
    private View view;
    private TextView tv_connect_status;
    private LinearLayout layout_step_items;
    private TextView tv_steps;
    private TextView tv_distance;
    private TextView tv_calories;

    public static FragmentHomePage getInstance() {
        if (instance == null) {
            instance = new FragmentHomePage();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_page, container, false);
        tv_connect_status = view.findViewById(R.id.tv_connect_status);
        layout_step_items = view.findViewById(R.id.layout_step_items);
        tv_steps = view.findViewById(R.id.tv_steps);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_calories = view.findViewById(R.id.tv_calories);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateConnectStatus();
        setItemVisible();
        // Redraws the totals last saved in SPUtil each time the page returns to the foreground.
        showStoredSteps();
    }

    private void showStoredSteps() {
        SPUtil sp = SPUtil.getInstance();
        updateSteps(sp.getYcPedSteps(), sp.getYcPedDistance(), sp.getYcPedCalories());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /**
     * Shows whether a device is bound and, if so, whether it is connected.
     */
    public void updateConnectStatus() {
        if (view == null) return;
        SPUtil sp = SPUtil.getInstance();
        StringUtil strings = StringUtil.getInstance();
        String text;
        // Any bind status other than 1 counts as unbound, and only a bound device is checked for a
        // live connection.
        if (sp.getBindDeviceStatus() != 1) {
            text = strings.getStringResources(R.string.no_device_bound);
        } else if (sp.getBleConnectStatus()) {
            // The app name is passed as the default for the stored device name.
            String name = sp.getConnectDeviceName(strings.getStringResources(R.string.app_name));
            text = String.format(strings.getStringResources(R.string.device_connected), name);
        } else {
            text = strings.getStringResources(R.string.disconnect);
        }
        tv_connect_status.setText(text);
    }

    /**
     * Shows the given totals: distance in km with two decimals, calories in kcal.
     */
    public void updateSteps(int steps, float distance, float calories) {
        if (view == null) return;
        StringUtil strings = StringUtil.getInstance();
        tv_steps.setText(String.valueOf(steps));
        // Example: a distance of 3.456f shows as "3.46 " followed by the kilometer text, and
        // calories of 120.04f show as "120.0 ". The default locale may use a comma as the decimal
        // separator.
        tv_distance.setText(String.format(Locale.getDefault(), "%.2f ", distance)
                + strings.getStringResources(R.string.kilometer));
        tv_calories.setText(String.format(Locale.getDefault(), "%.1f ", calories)
                + strings.getStringResources(R.string.calorie));
    }

    /**
     * The step items show only while a device is bound.
     */
    public void setItemVisible() {
        if (view == null) return;
        boolean bound = SPUtil.getInstance().getBindDeviceStatus() == 1;
        layout_step_items.setVisibility(bound ? View.VISIBLE : View.GONE);
    }
}
