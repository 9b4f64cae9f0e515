/*
 * Shows a month calendar opened on a start date stored through SPUtil and lets the user pick a day
 * whose distance from the day CalendarUtil.getCalendar(0) returns lies from 0 to 365. A valid date
 * tap sets GlobalVariable.isMenstruationChange, stores that distance in menstruationDayPageCount,
 * sends a broadcast through mContext and closes via mRunnable after 100 ms. onCreateDialog builds
 * the view, opens it on the stored date and calls setOnlistener last to wire the arrows, today and
 * cancel buttons.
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
import android.widget.TextView;

import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.pedometer.utils.SPUtil;
import com.yc.ute.fitvigor.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarDialogMenstruation extends DialogFragment {
    private String TAG = "Menstruation";
    private ImageView iv_left, iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date, tv_week;
    private Button tv_today,cancel;
    private AlertDialog.Builder builder;
    /**
     * Created in each constructor; mRunnable is posted through it.
     */
    private Handler mHandler;

    /**
     * 关闭界面
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
            // Drops any other pending post of this runnable after dismissing.
            mHandler.removeCallbacks(mRunnable);
        }
    };
    private Context mContext;

    /**
     * Used when the system makes the dialog again, as after a turn of the phone; the broadcast
     * then goes through the activity.
     */
    public CalendarDialogMenstruation() {
        mHandler = new Handler();
    }

    /**
     * Sets both mContext and mHandler.
     */
    public CalendarDialogMenstruation(Context context) {
        mContext = context;
        mHandler = new Handler();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-argument constructor leaves mContext null, so the activity is used for the
        // broadcast.
        if (mContext == null) {
            mContext = getActivity();
        }
        List<Integer> list = new ArrayList<>();
        // 规定这几天为有数据
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);
        builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);
        iv_left = v.findViewById(R.id.iv_left);
        iv_right = v.findViewById(R.id.iv_right);
        monthDateView = v.findViewById(R.id.monthDateView);
        tv_date = v.findViewById(R.id.date_text);
        tv_week = v.findViewById(R.id.week_text);
        tv_today = v.findViewById(R.id.tv_today);
        cancel = v.findViewById(R.id.cancel);
        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setDaysHasThingList(list);


        // Start year, month and day come from SPUtil as strings and are parsed to int; setInitDate
        // then opens the view on that date.
        int mSelectYear = Integer.valueOf(SPUtil.getInstance().getMenstruationStartTimeYear());
        int mSelectMonth =  Integer.valueOf(SPUtil.getInstance().getMenstruationStartTimeMonth());
        int mSelectDay =  Integer.valueOf(SPUtil.getInstance().getMenstruationStartTimeDay());

        monthDateView.setInitDate(mSelectYear,mSelectMonth,mSelectDay );
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {

                if (monthDateView.getmSelDay() == 0) {
                    return;
                }
                int iYear = monthDateView.getmSelYear();
                // getmSelMonth is zero-based, so index 10 becomes month 11, already two digits and
                // left unpadded.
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

                // The padded parts make eight characters for a four-digit year; month 4 and day 2
                // give the tail "0402".
                String mSelectDate = iYear + iMonth_s + iDay_s;
                if (mSelectDate.length() == 8) {
                    int mDistanceCount = CalendarUtil.getDayDistance(CalendarUtil.getCalendar(0), mSelectDate);
                    // Only distances from 0 to 365 inclusive are acted on; any other value leaves
                    // the dialog open and the globals unchanged.
                    if(mDistanceCount>=0 && mDistanceCount<=365){
                        // Both globals are set before the broadcast, so a receiver that reads them
                        // sees the new flag and page count.
                        GlobalVariable.isMenstruationChange = true;
                        GlobalVariable.menstruationDayPageCount = mDistanceCount;
                        mContext.sendBroadcast(new Intent("menstruation_calendar_action_gloryfit"));
                        // The close is posted only inside this range check.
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

                monthDateView.setTodayToView();
                GlobalVariable.menstruationDayPageCount = 0;



            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Replaces the context the date broadcast is sent through; onCreateDialog falls back to the
     * activity only while it is null.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }



}
