/*
 * Draws the short localized week-day names centered in seven equal columns, in a strip 32dp high
 * unless the parent forces another height. The column width is computed the same way as in
 * MonthDateView, so the headers line up with its grid when both views share a width.
 */
package com.yc.pedometer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DateFormatSymbols;

/**
 * One row of the seven short week-day names, Sunday first, in the columns of {@link MonthDateView}.
 */
public class WeekDayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Names are taken from the default locale when the view is created; a later locale change is
     * not picked up.
     */
    private final String[] names = DateFormatSymbols.getInstance().getShortWeekdays();

    public WeekDayView(Context context) {
        this(context, null);
    }

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF616161);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 32dp in pixels, e.g. 96 at density 3.0; resolveSize keeps this unless the parent's spec
        // is exact or smaller.
        int height = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnWidth = getWidth() / 7f;
        // Subtracting half of ascent plus descent centers the glyphs vertically on the middle of
        // the view.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        // getShortWeekdays() holds Sunday at index 1 (Calendar.SUNDAY) through Saturday at 7.
        for (int i = 0; i < 7; i++) {
            // Column i is centered at (i + 0.5) column widths, e.g. at a width of 700 column 0
            // sits at x = 50.
            canvas.drawText(names[i + 1], (i + 0.5f) * columnWidth, y, paint);
        }
    }
}
