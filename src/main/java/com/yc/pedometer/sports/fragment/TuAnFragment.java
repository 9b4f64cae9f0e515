/*
 * Shows charts and summary numbers for one recorded exercise session, identified by a sport-type
 * page index and a date string passed through the argument bundle. onCreateView loads the session
 * with getExciseDataByDate and parses its gpsDataList JSON into segments of GPSData points. A
 * single pass over every point finds maximum speed and altitude extremes, sums speeds, and fills
 * parallel index and value lists for the speed, heart and altitude charts. The heart section is
 * hidden when heart support is off. The altitude section is always hidden, and the speed section
 * appears only for pages 0, 1 and 8 when the session's data source is 0.
 */
package com.yc.pedometer.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.entity.ExerciseData;
import com.yc.pedometer.sports.entity.GPSData;
import com.yc.pedometer.sports.widget.HaiBaFloatDetailChartBak;
import com.yc.pedometer.sports.widget.PolyLineFloatDetailChartBak;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.pedometer.utils.SPUtil;
import com.yc.ute.fitvigor.R;

import java.util.ArrayList;
import java.util.List;

public class TuAnFragment extends BaseFragment {
    public static final String ARGS_PAGE = "args_page";
    public static final String ARGS_TIME = "args_time";
    private int mPage = 0;
    /**
     * Date key passed to getExciseDataByDate, read from the bundle in onCreate.
     */
    public String date;
    TextView txtTime;
    TextView txtAvgSpeed;
    TextView txtJisuSpeed;
    TextView Speed_unit;
    PolyLineFloatDetailChartBak speedPolyChart;
    TextView txtPaSheng;
    TextView txtXiaJiang;
    HaiBaFloatDetailChartBak haibaPolyChart;
    TextView txtAvgHeart;
    TextView txtHighHeart;
    PolyLineFloatDetailChartBak heartPolyChart;
    NestedScrollView netScrollView;
    boolean isVisable;
    LinearLayout ll_speed, llaltitude;
    boolean isCreated;
    LinearLayout llHeart;

    private void findIdOnClick(View view) {
        txtTime = view.findViewById(R.id.txtTime);
        txtAvgSpeed = view.findViewById(R.id.txtAvgSpeed);
        txtJisuSpeed = view.findViewById(R.id.txtJisuSpeed);
        Speed_unit = view.findViewById(R.id.Speed_unit);
        speedPolyChart = view.findViewById(R.id.speedPolyChart);
        txtAvgHeart = view.findViewById(R.id.txtAvgHeart);
        txtHighHeart = view.findViewById(R.id.txtHighHeart);
        txtPaSheng = view.findViewById(R.id.txtPaSheng);
        txtXiaJiang = view.findViewById(R.id.txtXiaJiang);
        heartPolyChart = view.findViewById(R.id.heartPolyChart);
        haibaPolyChart = view.findViewById(R.id.haibaPolyChart);
        netScrollView = view.findViewById(R.id.netScrollView);
        llHeart = view.findViewById(R.id.llHeart);
        ll_speed = view.findViewById(R.id.ll_speed);
        llaltitude = view.findViewById(R.id.llaltitude);
    }

    public static TuAnFragment newInstance(int page, String time) {

        Bundle args = new Bundle();

        args.putInt(ARGS_PAGE, page);
        args.putString(ARGS_TIME, time);
        TuAnFragment fragment = new TuAnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPage = getArguments().getInt(ARGS_PAGE);
        date = getArguments().getString(ARGS_TIME);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuan, container, false);


        findIdOnClick(view);
        isCreated = true;
        if (!SPUtil.getInstance().isSupportHeartFunction()) {
            llHeart.setVisibility(View.GONE);

        }


        // The returned session is dereferenced directly below, so the query is expected to return
        // an object even when no record matches.
        ExerciseData todayData = UTESQLOperate.getInstance(getContext()).getExciseDataByDate(date, mPage);


        // Starting from an empty list means a session without GPS JSON skips the whole statistics
        // and chart block. The null check below covers JSON that Gson parses to null.
        List<List<GPSData>> gpsList = new ArrayList<>();
        if (!TextUtils.isEmpty(todayData.gpsDataList)) {
            gpsList = new Gson().fromJson(todayData.gpsDataList, new TypeToken<List<List<GPSData>>>() {
            }.getType());
        }
        txtTime.setText(CalendarUtil.displayDateTimeSecond(todayData.getStartDate()));


        if (gpsList != null && gpsList.size() > 0) {
            List<Float> speedArray = new ArrayList<>();
            List<Integer> speedY = new ArrayList<>();
            List<Integer> heartY = new ArrayList<>();
            List<Float> hearArray = new ArrayList<>();
            List<Integer> haiBaY = new ArrayList<>();
            List<Float> haiBaArray = new ArrayList<>();

            // Statistics and chart lists are built only when the first segment has points, because
            // the extremes are seeded from its first point. If it is empty, the charts later
            // receive empty lists.
            if (gpsList.get(0) != null && gpsList.get(0).size() > 0) {
                int heartCount = 0;
                int minHeart;
                int maxHeart;
                // When the first point has no heart reading, the sentinels make the first positive
                // reading replace both the minimum and the maximum.
                if (gpsList.get(0).get(0).heart > 0) {
                    minHeart = gpsList.get(0).get(0).heart;
                    maxHeart = gpsList.get(0).get(0).heart;
                } else {
                    maxHeart = Integer.MIN_VALUE;
                    minHeart = Integer.MAX_VALUE;
                }

                int maxAltitude = gpsList.get(0).get(0).altitude;
                int minAltitude = gpsList.get(0).get(0).altitude;
                float speedMax = gpsList.get(0).get(0).speed;
                // sum of all point speeds, used for the average
                float speed = 0;

                // Running point index across all segments. It serves as the shared x value for the
                // three charts and as the divisor for the average speed.
                int m = 0;
                for (List<GPSData> list : gpsList) {
                    for (GPSData pointData : list) {
                        // Only positive readings count as heart data. Zero readings are still
                        // charted below as 0.
                        if (pointData.heart > 0) {
                            heartCount++;
                        }

                        if (pointData.heart > 0) {
                            if (pointData.heart < minHeart) {
                                minHeart = pointData.heart;
                            }
                            if (pointData.heart > maxHeart) {
                                maxHeart = pointData.heart;
                            }
                        }

                        // The maximum is checked before negative speeds are clamped. The clamp
                        // then writes 0 back into the parsed point, so the sum and the chart never
                        // see negative values.
                        if (pointData.speed > speedMax) {
                            speedMax = pointData.speed;
                        }
                        if (maxAltitude < pointData.altitude) {
                            maxAltitude = pointData.altitude;
                        }
                        if (minAltitude > pointData.altitude) {
                            minAltitude = pointData.altitude;
                        }


                        speedY.add(m);
                        if (SPUtil.getInstance().isKmType()) {

                            if (pointData.speed < 0) {
                                pointData.speed = 0f;
                            }
                            speedArray.add(pointData.speed);
                        } else {
                            if (pointData.speed < 0) {
                                pointData.speed = 0f;
                            }
                            // Chart values are converted per point, but the sum on the next lines
                            // keeps the unconverted speed. That sum is converted once when the
                            // average is shown.
                            speedArray.add(Utils.km2yl(pointData.speed));
                        }

                        heartY.add(m);
                        hearArray.add((float) pointData.heart);
                        haiBaY.add(m);
                        haiBaArray.add((float) pointData.altitude);

                        speed += pointData.speed;
                        m++;

                    }


                }


                if (minAltitude == Integer.MAX_VALUE) minAltitude = 0;
                if (maxAltitude == Integer.MIN_VALUE) maxAltitude = 0;


                // heartCount is used only to decide whether any point had a heart reading. The
                // texts shown come from the session's stored heart and maxHeart, not from the
                // values computed here.
                if (heartCount > 0) {
                    // The shown average and maximum come from the stored session fields, not from
                    // the minHeart and maxHeart computed in the loop.
                    txtAvgHeart.setText("" + todayData.heart);
                    txtHighHeart.setText("" + todayData.maxHeart);
                }

                txtXiaJiang.setText("" + minAltitude);
                txtPaSheng.setText("" + maxAltitude);

                if (SPUtil.getInstance().isKmType()) {
                    // Average speed is the sum divided by the point count, and m is at least 1
                    // here. For example, point speeds 3, 5 and -1 become 3, 5 and 0, giving a sum
                    // of 8, m of 3, an average of about 2.67, and a maximum of 5.
                    txtAvgSpeed.setText("" + Utils.formatDecimal(speed / m));
                    txtJisuSpeed.setText("" + Utils.formatDecimal(speedMax));


                    Speed_unit.setText(getString(R.string.Speed_unit_metric));


                } else {
                    // The mile conversion is applied to the summed speed before dividing by the
                    // point count.
                    txtAvgSpeed.setText("" + Utils.formatDecimal(Utils.km2yl(speed) / m));
                    txtJisuSpeed.setText("" + Utils.formatDecimal(Utils.km2yl(speedMax)));


                    Speed_unit.setText(getString(R.string.Speed_unit_imperial));
                }
            }


            // All three charts label their bottom axis from the session duration, even when the
            // first segment was empty and the lists stay empty.
            speedPolyChart.setBottomText(todayData.duration);
            heartPolyChart.setBottomText(todayData.duration);
            haibaPolyChart.setBottomText(todayData.duration);

            speedPolyChart.setDailyList(speedArray, speedY);


            heartPolyChart.setDailyList(hearArray, heartY);
            // The heart chart's upper bound comes from the session's stored maxHeart.
            heartPolyChart.setMAXVALUE(todayData.maxHeart);
            haibaPolyChart.setDailyList(haiBaArray, haiBaY);
        }


        // Both sections start hidden. Only pages 0, 1 and 8 with data source 0 reveal the speed
        // section, and the altitude section stays hidden in every case.
        llaltitude.setVisibility(View.GONE);
        ll_speed.setVisibility(View.GONE);
        switch (mPage) {
            case 0:
            case 1:
            case 8:
                if (todayData.getSportsDataFrom() == 0) {
                    llaltitude.setVisibility(View.GONE);
                    ll_speed.setVisibility(View.VISIBLE);
                }
                break;
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
    }

    /**
     * The flag records the last visibility hint the pager delivered.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisable = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
