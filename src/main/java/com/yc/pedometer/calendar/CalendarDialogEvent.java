/*
 * Shows the same month calendar dialog as the broadcasting variant but reports the chosen day to a
 * caller-set CalenarChangeListener. A date tap or the today button builds a string of the year
 * followed by a two-digit month and a two-digit day, passes it with type 0 to OnCalenarChange,
 * then posts mRunnable on mHandler to close the dialog. onCreateDialog builds the view and calls
 * setOnlistener. BG_COLOR and dateList are read only there, while the listener is read at tap
 * time.
 */
package com.yc.pedometer.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.pedometer.utils.CalendarUtil;
import com.yc.ute.fitvigor.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarDialogEvent extends DialogFragment {
    private final String TAG = "CalendarDialogEvent";
    public static final int TYPE_STEP = 0;
    public static final int TYPE_SLEEP = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_BP = 3;
    private RelativeLayout rl_bg;
    private WeekDayView mWeekDayView;
    private ImageView iv_left, iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date, tv_week;
    private Button tv_today,cancel;
    private AlertDialog.Builder builder;
    private List<String> dateList = new ArrayList<>();
    private Context mContext;
    private int dialogType = TYPE_STEP;
    private int BG_COLOR = 0xFF1FD36D;
    private Handler mHandler;
    /**
     * Set by the caller; a dialog that the system made again has none, and its taps only close it.
     */
    private CalenarChangeListener mCalenarChangeListener;

    /**
     * Leaves mContext null, dateList empty and BG_COLOR at its field default.
     */
    public CalendarDialogEvent() {
        mHandler = new Handler();
    }
    /**
     * Sets no dateList, so the calendar gets the empty default list of days with data.
     */
    public CalendarDialogEvent(Context context,int BG_COLOR) {
        mContext = context;
        this.BG_COLOR = BG_COLOR;
        mHandler = new Handler();
    }

    /**
     * Sets mHandler, which the deferred close needs.
     */
    public CalendarDialogEvent(Context context,List<String> list,int BG_COLOR) {
        mContext = context;
        this.BG_COLOR = BG_COLOR;
        mHandler = new Handler();
        this.dateList  = list;

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fixed day numbers for setDaysHasThingList, independent of dateList.
        List<Integer> list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);
        // Nothing is read back from savedInstanceState here, so a rebuilt dialog uses field
        // defaults.
        builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);
        rl_bg = v.findViewById(R.id.rl_bg);
        mWeekDayView = v.findViewById(R.id.mWeekDayView);
        rl_bg.setBackgroundColor(BG_COLOR);
        mWeekDayView.setBackgroundColor(BG_COLOR);


        iv_left = v.findViewById(R.id.iv_left);
        iv_right = v.findViewById(R.id.iv_right);
        monthDateView = v.findViewById(R.id.monthDateView);
        tv_date = v.findViewById(R.id.date_text);
        tv_week = v.findViewById(R.id.week_text);
        tv_today = v.findViewById(R.id.tv_today);
        cancel = v.findViewById(R.id.cancel);
        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setmCircleColor(getResources().getColor(R.color.blue));
        monthDateView.setDaysHasThingList(list);
        monthDateView.setDaysHasDataList(dateList);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // A selected day of 0 ends the tap with no callback and no close.
                if (monthDateView.getmSelDay() == 0) {
                    return;
                }
                int iYear = monthDateView.getmSelYear();
                int iMonth = monthDateView.getmSelMonth() + 1;
                String iMonth_s;
                if (iMonth < 10) {
                    iMonth_s = "0" + iMonth;

                } else {
                    iMonth_s = iMonth + "";

                }
                int iDay = monthDateView.getmSelDay();
                String iDay_s;
                if (iDay < 10) {
                    iDay_s = "0" + iDay;
                } else {
                    iDay_s = iDay + "";

                }

                // The month index plus one and the day are padded to two digits: index 0 and day 9
                // give "01" and "09", so the eight-character check passes only for a four-digit
                // year.
                String mSelectDate = iYear + iMonth_s + iDay_s;
                if (mSelectDate.length() == 8) {
                    CalendarUtil.getDayDistance(CalendarUtil.getCalendar(0), mSelectDate);


                    if (mCalenarChangeListener != null) {
                        // The type argument is 0 here; the listener tells picks apart only by the
                        // date string.
                        mCalenarChangeListener.OnCalenarChange( 0,mSelectDate);
                    }
                    // Runs whenever the date has eight characters, even with no listener set.
                    mHandler.postDelayed(mRunnable, 100);
                }

            }
        });

        builder.setView(v);
        setOnlistener();
        return builder.create();

    }

    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onRightClick();

            }
        });
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves the view to today first, so the getters below read today's year, month and
                // day.
                monthDateView.setTodayToView();
                int iYear = monthDateView.getmSelYear();
                int iMonth = monthDateView.getmSelMonth() + 1;
                String iMonth_s;
                if (iMonth < 10) {
                    iMonth_s = "0" + iMonth;

                } else {
                    iMonth_s = iMonth + "";

                }
                int iDay = monthDateView.getmSelDay();
                String iDay_s;
                if (iDay < 10) {
                    iDay_s = "0" + iDay;
                } else {
                    iDay_s = iDay + "";

                }

                // Built as in the date tap, but it goes to the listener without the
                // eight-character check.
                String mSelectDate = iYear + iMonth_s + iDay_s;

                if (mCalenarChangeListener != null) {
                    mCalenarChangeListener.OnCalenarChange( 0,mSelectDate);
                }
                // Closes after 200 ms, whether or not a listener is set.
                mHandler.postDelayed(mRunnable, 200);


            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // removeCallbacks drops any further pending post of this runnable.
            dismiss();
            mHandler.removeCallbacks(mRunnable);
        }
    };

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Read only in onCreateDialog.
     */
    public void setBackgroundColor(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    /**
     * Read at tap time, so it can be set or replaced after the dialog is built.
     */
    public void setCalenarChangeListener(CalenarChangeListener mCalenarChangeListener) {
        this.mCalenarChangeListener = mCalenarChangeListener;
    }

    public interface CalenarChangeListener {

        /**
         * localDate is the year, a two-digit month and a two-digit day joined without separators;
         * both tap paths pass 0 as type.
         */
        void OnCalenarChange( int type, String localDate);

    }

}
