package com.yc.pedometer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month as a grid of 7 columns (Sunday first) and 6 rows. The shown month goes into the date
 * TextView ("yyyy-MM") and the selected day's week-day name into the week TextView. Months are
 * 0-based everywhere (January = 0), as in {@link Calendar}; a selected day of 0 means none.
 */
public class MonthDateView extends View {

    public interface DateClick {
        void onClickOnDate();
    }

    private static final int TEXT_COLOR = 0xFF212121;
    private static final int TODAY_COLOR = 0xFFE53935;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int mCircleColor = 0xFF2196F3;
    private int mSelYear, mSelMonth, mSelDay;
    private List<Integer> daysHasThingList = new ArrayList<>();
    private List<String> daysHasDataList = new ArrayList<>();
    private TextView tvDate, tvWeek;
    private DateClick dateClick;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setTodayToView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    /** Column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnWidth = getWidth() / 7f;
        float rowHeight = getHeight() / 6f;
        float radius = Math.min(columnWidth, rowHeight) * 0.4f;
        Calendar today = Calendar.getInstance();
        boolean todayMonth = today.get(Calendar.YEAR) == mSelYear && today.get(Calendar.MONTH) == mSelMonth;
        int first = firstColumn();
        for (int day = 1, days = daysInMonth(); day <= days; day++) {
            int cell = first + day - 1;
            float cx = (cell % 7 + 0.5f) * columnWidth;
            float cy = (cell / 7 + 0.5f) * rowHeight;
            int textColor = todayMonth && day == today.get(Calendar.DAY_OF_MONTH) ? TODAY_COLOR : TEXT_COLOR;
            if (day == mSelDay) {
                paint.setColor(mCircleColor);
                canvas.drawCircle(cx, cy, radius, paint);
                textColor = Color.WHITE;
            }
            if (daysHasDataList.contains(String.format(Locale.US, "%04d%02d%02d", mSelYear, mSelMonth + 1, day))) {
                paint.setColor(mCircleColor);
                canvas.drawCircle(cx, cy + radius + 3 * density, 2 * density, paint);
            }
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * 6 / getHeight());
            int day = row * 7 + column - firstColumn() + 1;
            if (event.getX() >= 0 && event.getY() >= 0 && column < 7 && row < 6
                    && day >= 1 && day <= daysInMonth()) {
                mSelDay = day;
                updateView();
                if (dateClick != null) {
                    dateClick.onClickOnDate();
                }
            }
        }
        return true;
    }

    /** Redraws and refreshes the two TextViews. */
    private void updateView() {
        if (tvDate != null) {
            tvDate.setText(String.format(Locale.US, "%04d-%02d", mSelYear, mSelMonth + 1));
        }
        if (tvWeek != null) {
            String week = "";
            if (mSelDay > 0) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(mSelYear, mSelMonth, mSelDay);
                week = DateFormatSymbols.getInstance().getWeekdays()[c.get(Calendar.DAY_OF_WEEK)];
            }
            tvWeek.setText(week);
        }
        invalidate();
    }

    /** Shows the month of the given date with that day selected; month is 0-based. */
    public void setInitDate(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        updateView();
    }

    /** Shows the current month with today selected. */
    public void setTodayToView() {
        Calendar today = Calendar.getInstance();
        setInitDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows the previous month with no day selected. */
    public void onLeftClick() {
        if (mSelMonth == 0) {
            setInitDate(mSelYear - 1, 11, 0);
        } else {
            setInitDate(mSelYear, mSelMonth - 1, 0);
        }
    }

    /** Shows the next month with no day selected. */
    public void onRightClick() {
        if (mSelMonth == 11) {
            setInitDate(mSelYear + 1, 0, 0);
        } else {
            setInitDate(mSelYear, mSelMonth + 1, 0);
        }
    }

    public void setTextView(TextView date, TextView week) {
        tvDate = date;
        tvWeek = week;
        updateView();
    }

    public void setmCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    /**
     * Day numbers said to have something. Kept only: a bare day number names no month, so the
     * view marks the dated list of {@link #setDaysHasDataList} instead.
     */
    public void setDaysHasThingList(List<Integer> list) {
        daysHasThingList = list;
    }

    /** Dates (yyyyMMdd) that get a dot under their number; null means none. */
    public void setDaysHasDataList(List<String> list) {
        daysHasDataList = list == null ? new ArrayList<String>() : list;
        invalidate();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    /** The shown month, 0-based. */
    public int getmSelMonth() {
        return mSelMonth;
    }

    /** The selected day of the month, 0 when none. */
    public int getmSelDay() {
        return mSelDay;
    }
}
