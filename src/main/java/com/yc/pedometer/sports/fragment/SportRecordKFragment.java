/*
 * Shows, for one sport type chosen by a page index, the latest session's value and this month's
 * total, read from the exercise database. newInstance puts the page into the argument bundle,
 * onCreate reads it back, and onCreateView inflates the layout and binds the text views. Each
 * onResume calls initData, which queries the month totals and the latest session for that page.
 * Depending on the page it shows distance in kilometres or miles, a rope-skipping count, or
 * calories, and setTxtMonthLabel builds and colours the monthly line. The views must be bound
 * before onResume runs, because initData writes to them without null checks.
 */
package com.yc.pedometer.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.pedometer.column.GetFunctionList;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.entity.ExerciseData;
import com.yc.pedometer.sports.entity.MonthData;
import com.yc.pedometer.utils.ForegroundColorUtil;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.StringUtil;
import com.yc.ute.fitvigor.R;

public class SportRecordKFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    public static final String ARGS_PAGE = "args_page";
    /**
     * Sport type index. It selects the switch case in initData, indexes the type string array, and
     * is passed to both database queries.
     */
    private int mPage = 0;
    TextView txtLatestXiaohaoLabel;
    TextView txtLatestValue;
    TextView txtMonthLabel;
    TextView tv_unit;
    LinearLayout historyLy;

    /**
     * Passing the page through arguments rather than a constructor lets the framework restore it
     * when it recreates the fragment.
     */
    public static SportRecordKFragment newInstance(int page) {

        Bundle args = new Bundle();

        args.putInt(ARGS_PAGE, page);
        SportRecordKFragment fragment = new SportRecordKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null if the fragment was built without newInstance, so this line would
        // throw in that case.
        mPage = getArguments().getInt(ARGS_PAGE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sport_recordkm, container, false);

        initView(view);
        return view;
    }


    private void initView(View view) {
        txtLatestValue = view.findViewById(R.id.txtLatestValue);
        tv_unit = view.findViewById(R.id.tv_unit);
        txtMonthLabel = view.findViewById(R.id.txtMonthLabel);
        txtLatestXiaohaoLabel = view.findViewById(R.id.txtLatestXiaohaoLabel);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the totals after the user returns from another
        // screen.
        initData();
    }

    private void initData() {
        // The first six characters of the current date string become the month key for
        // getTotalExerciseInfo. The date string must be at least six characters long, or substring
        // throws.
        String month = Utils.getCurrentDate().substring(0, 6);
        MonthData monthData = UTESQLOperate.getInstance(getContext()).getTotalExerciseInfo(month, mPage);
        ExerciseData todayData = UTESQLOperate.getInstance(getContext()).getLatestExerciseData(mPage);
        String[] typeArray = StringUtil.getInstance().getStringArray(R.array.sportManagementType);
        String totalString = StringUtil.getInstance().getStringResources(R.string.grand_total);


        // mPage reaches 20 in the switch below, so the sportManagementType array needs at least 21
        // entries for that page, or this indexing throws.
        String sportType = typeArray[mPage];

        // Pages 20, 8, 1 and 0 show distance, page 2 shows a count, and every other page shows
        // calories. The distance cases differ only in the month title they pass.
        switch (mPage) {
            case 20:
                String prefextstr = StringUtil.getInstance().getStringResources(R.string.thisMonthRun);
                // Stored distances are in metres, so dividing by 1000f gives kilometres. For
                // example, 5230 becomes 5.23 before formatSimpleData formats it.
                if (SPUtil.getInstance().isKmType()) {
                    //1KM=1000M
                    txtLatestValue.setText(Utils.formatSimpleData(todayData.distance / 1000f));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDis));

                    setTxtMonthLabel(prefextstr, Utils.formatSimpleData(monthData.distance / 1000f), StringUtil.getInstance().getStringResources(R.string.kilometer));
                } else {
                    // In the imperial branch the metres are still converted to kilometres first,
                    // because km2yl takes a kilometre value.
                    txtLatestValue.setText(Utils.formatSimpleData(Utils.km2yl(todayData.distance / 1000f)));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDisMile));

                    setTxtMonthLabel(prefextstr, Utils.formatSimpleData(Utils.km2yl(monthData.distance / 1000f)), StringUtil.getInstance().getStringResources(R.string.mile));
                }
                break;
            case 8:
                String prefextstr8 = StringUtil.getInstance().getStringResources(R.string.thisMonthWalk);
                if (SPUtil.getInstance().isKmType()) {
                    //1KM=1000M
                    txtLatestValue.setText(Utils.formatSimpleData(todayData.distance / 1000f));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDis));

                    setTxtMonthLabel(prefextstr8, Utils.formatSimpleData(monthData.distance / 1000f), StringUtil.getInstance().getStringResources(R.string.kilometer));
                } else {
                    txtLatestValue.setText(Utils.formatSimpleData(Utils.km2yl(todayData.distance / 1000f)));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDisMile));

                    setTxtMonthLabel(prefextstr8, Utils.formatSimpleData(Utils.km2yl(monthData.distance / 1000f)), StringUtil.getInstance().getStringResources(R.string.mile));
                }

                break;
            case 1:
                String prefextstr1 = StringUtil.getInstance().getStringResources(R.string.thisMonthRide);
                if (SPUtil.getInstance().isKmType()) {
                    //1KM=1000M
                    txtLatestValue.setText(Utils.formatSimpleData(todayData.distance / 1000f));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDis));

                    setTxtMonthLabel(prefextstr1, Utils.formatSimpleData(monthData.distance / 1000f), StringUtil.getInstance().getStringResources(R.string.kilometer));
                } else {
                    txtLatestValue.setText(Utils.formatSimpleData(Utils.km2yl(todayData.distance / 1000f)));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDisMile));

                    setTxtMonthLabel(prefextstr1, Utils.formatSimpleData(Utils.km2yl(monthData.distance / 1000f)), StringUtil.getInstance().getStringResources(R.string.mile));
                }
                break;
            case 2://rope skipping count
                // The raw count is shown as an integer with no unit conversion.
                txtLatestValue.setText("" + todayData.count);
                txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestRopeCount));
                // The empty unit string leaves tv_unit blank for this page.
                setTxtMonthLabel(StringUtil.getInstance().getStringResources(R.string.thisMonthRopeNum), "" + monthData.count, "");
                break;
            case 0:

                String prefextstr0;
                // The capability flags only change the wording of the monthly title. The distance
                // logic below is the same as in the other distance pages.
                if ((GetFunctionList.isSupportFunction_Third(1)) || (GetFunctionList.isSupportFunction_Fourth(32768))) {
                    //第三的第0位为1 或者 第四组的15位为1
                    prefextstr0 = StringUtil.getInstance().getStringResources(R.string.thisMonthOutRun);

                } else {
                    prefextstr0 = StringUtil.getInstance().getStringResources(R.string.thisMonthRun);

                }

                if (SPUtil.getInstance().isKmType()) {
                    txtLatestValue.setText(Utils.formatSimpleData(todayData.distance / 1000f));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDis));

                    setTxtMonthLabel(prefextstr0, Utils.formatSimpleData(monthData.distance / 1000f), StringUtil.getInstance().getStringResources(R.string.kilometer));
                } else {
                    txtLatestValue.setText(Utils.formatSimpleData(Utils.km2yl(todayData.distance / 1000f)));
                    txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestOneDisMile));

                    setTxtMonthLabel(prefextstr0, Utils.formatSimpleData(Utils.km2yl(monthData.distance / 1000f)), StringUtil.getInstance().getStringResources(R.string.mile));
                }
                break;
            default://大卡
                // Calories are shown as stored, with no conversion.
                txtLatestValue.setText("" + todayData.calories);
                txtLatestXiaohaoLabel.setText(StringUtil.getInstance().getStringResources(R.string.latestCosumeCalo));
                setTxtMonthLabel(StringUtil.getInstance().getStringResources(R.string.thisMonthCosume), "" + monthData.calories, StringUtil.getInstance().getStringResources(R.string.calorie));
                break;
        }
    }


    /**
     * Builds the monthly text as title, value between # marks, and unit. For example, title
     * "Month", value "12.5" and unit "km" give "Month #12.5# km". tv_unit also receives the unit.
     * The full text, with its # marks, is then passed to foregroundColorSpanMidle with
     * homeRunColor.
     */
    private void setTxtMonthLabel(String moduleTitle, String km, String unit) {
        // Title and unit become part of the format pattern, so any % in them is read as a format
        // specifier. Only km is substituted for %s.
        String txt = String.format(moduleTitle + " #%s# " + unit, km);
        txtMonthLabel.setText(moduleTitle + " " + unit);
        tv_unit.setText(unit);
        // This text replaces the one set two lines above, before any colouring is applied.
        txtMonthLabel.setText(txt);
        ForegroundColorUtil.getInstance().foregroundColorSpanMidle(txtMonthLabel,
                txtMonthLabel.getText().toString(), getResources().getColor(R.color.homeRunColor));
    }


}
