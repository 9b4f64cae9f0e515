/*
 * Shows a month calendar in a dialog and, when a day or the today button is tapped, stores a page
 * offset in a GlobalVariable field chosen by dialogType, sends the matching broadcast through
 * mContext and closes itself shortly after. onCreateDialog builds the view from
 * R.layout.dialog_date, hands the day lists to MonthDateView and wires its date callback;
 * setOnlistener then wires the arrows, today and cancel buttons. Closing goes through mRunnable
 * posted on mHandler. BG_COLOR and dateList are read only in onCreateDialog, so they must be set
 * before the dialog is shown.
 */
package com.yc.pedometer.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.ute.fitvigor.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarDialogCommon extends DialogFragment {
    private final String TAG = "CalendarDialogCommon";
    public static final int TYPE_STEP = 0;
    public static final int TYPE_SLEEP = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_BP = 3;
    public static final int TYPE_TEMPERATURE = 4;
    public static final int TYPE_OXYGEN = 5;
    private RelativeLayout rl_bg;
    private WeekDayView mWeekDayView;
    private ImageView iv_left, iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date, tv_week;
    private Button tv_today,cancel;
    private AlertDialog.Builder builder;
    private List<String> dateList = new ArrayList<>();
    private Context mContext;
    /**
     * Picks which GlobalVariable field and broadcast action the taps use; a value outside the
     * TYPE_ constants makes a tap send nothing, yet the dialog still closes.
     */
    private int dialogType = TYPE_STEP;
    /**
     * ARGB colour for the header and week-day row; the three-argument constructor or
     * setBackgroundColor replace it.
     */
    private int BG_COLOR = 0xFF1FD36D;
    private Handler mHandler;

    /**
     * Used when the system makes the dialog again, as after a turn of the phone; the page type
     * comes back from the saved state and the broadcasts go through the activity.
     */
    public CalendarDialogCommon() {
        mHandler = new Handler();
    }

    /**
     * The date and today handlers post to mHandler and broadcast through mContext. list is handed
     * to the view as the days that have data.
     */
    public CalendarDialogCommon(Context context,List<String> list,int BG_COLOR) {
        mContext = context;
        this.BG_COLOR = BG_COLOR;
        mHandler = new Handler();
        this.dateList  = list;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only dialogType comes back from the saved Bundle; BG_COLOR and dateList take their field
        // defaults when the system rebuilds the dialog.
        if (savedInstanceState != null) {
            dialogType = savedInstanceState.getInt("dialogType", dialogType);
        }
        // The no-argument constructor leaves mContext null, so the activity is used to send the
        // broadcasts.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Fixed day numbers handed to setDaysHasThingList; they do not depend on dateList.
        List<Integer> list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);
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
                // A selected day of 0 stops the tap here, before any date string is built or the
                // dialog is closed.
                if (monthDateView.getmSelDay() == 0) {
                    return;
                }
                int iYear = monthDateView.getmSelYear();
                // getmSelMonth is zero-based here, so 1 is added: index 2 becomes month 3 and is
                // padded to "03".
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

                // Year, month and day are joined with no separator; for month 3 and day 7 the tail
                // is "0307", so a four-digit year gives eight characters and passes the length
                // check below.
                String mSelectDate = iYear + iMonth_s + iDay_s;
                if (mSelectDate.length() == 8) {
                    // Distance from the day CalendarUtil.getCalendar(0) returns to the selected
                    // date; only results of zero or more are stored and broadcast, and any other
                    // result leaves the dialog open.
                    int mDistanceCount = CalendarUtil.getDayDistance(CalendarUtil.getCalendar(0), mSelectDate);
                    if (mDistanceCount >= 0) {
                        if (dialogType == TYPE_STEP) {
                            GlobalVariable.stepDayPageCount = mDistanceCount;
                            mContext.sendBroadcast(new Intent("step_calendar_action_gloryfit"));
                        } else if (dialogType == TYPE_SLEEP) {
                            GlobalVariable.sleepDayPageCount = mDistanceCount;
                            mContext.sendBroadcast(new Intent("sleep_calendar_action_gloryfit"));
                        } else if (dialogType == TYPE_RATE) {
                            GlobalVariable.rateDayPageCount = mDistanceCount;
                            mContext.sendBroadcast(new Intent("rate_calendar_action_gloryfit"));
                        } else if (dialogType == TYPE_BP) {
                            GlobalVariable.bpDayPageCount = mDistanceCount;
                            mContext.sendBroadcast(new Intent("Bp_calendar_action_gloryfit"));
                        }else if (dialogType == TYPE_TEMPERATURE) {
                            GlobalVariable.rateDayPageCount = mDistanceCount;
                            mContext.sendBroadcast(new Intent("temperature_calendar_action_gloryfit"));
                        }else if (dialogType == TYPE_OXYGEN) {
                            GlobalVariable.rateDayPageCount = mDistanceCount;
                            mContext.sendBroadcast(new Intent("oxygen_calendar_action_gloryfit"));
                        }

                        // Closes the dialog 100 ms after the broadcast is sent.
                        mHandler.postDelayed(mRunnable, 100);
                    }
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
                // Moves the view to today; the offset 0 stored below stands for that day without
                // computing a distance.
                monthDateView.setTodayToView();

                if (dialogType == TYPE_STEP) {
                    GlobalVariable.stepDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("step_calendar_action_gloryfit"));
                } else if (dialogType == TYPE_SLEEP) {
                    GlobalVariable.sleepDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("sleep_calendar_action_gloryfit"));
                } else if (dialogType == TYPE_RATE) {
                    GlobalVariable.rateDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("rate_calendar_action_gloryfit"));
                }
                else if (dialogType == TYPE_BP) {
                    GlobalVariable.bpDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("Bp_calendar_action_gloryfit"));
                }
                else if (dialogType == TYPE_TEMPERATURE) {
                    GlobalVariable.rateDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("temperature_calendar_action_gloryfit"));
                }else if (dialogType == TYPE_OXYGEN) {
                    GlobalVariable.rateDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("oxygen_calendar_action_gloryfit"));
                }
                // Unlike a date tap, this close always happens, even for a dialogType outside the
                // TYPE_ constants.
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
            // removeCallbacks drops any other pending post of this runnable, so a second queued
            // close does not run after the first.
            dismiss();
            mHandler.removeCallbacks(mRunnable);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreateDialog reads back.
        outState.putInt("dialogType", dialogType);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The tap handlers read this at tap time, so a change takes effect while the dialog is open;
     * it is also saved across rebuilds.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Read only in onCreateDialog, so a change after the dialog is built does not repaint it.
     */
    public void setBackgroundColor(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }


}
