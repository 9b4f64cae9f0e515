package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yc.pedometer.sports.device.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of one session: values against their x indexes, scaled from min(0, lowest value)
 * up to the larger of the highest value and MAXVALUE. The session duration is written under the
 * right end of the axis.
 */
public class PolyLineFloatDetailChartBak extends View {

    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> values = new ArrayList<>();
    private List<Integer> xs = new ArrayList<>();
    private String bottomText = "";
    private int maxValue;

    public PolyLineFloatDetailChartBak(Context context) {
        this(context, null);
    }

    public PolyLineFloatDetailChartBak(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF1E88E5);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        axisPaint.setColor(0xFF757575);
        axisPaint.setStrokeWidth(density);
        axisPaint.setTextAlign(Paint.Align.RIGHT);
        axisPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /** The values and their x indexes (same length). */
    public void setDailyList(List<Float> values, List<Integer> xs) {
        this.values = values;
        this.xs = xs;
        invalidate();
    }

    /** Shows the session duration (seconds) as "HH:mm:ss" under the chart. */
    public void setBottomText(int durationSeconds) {
        bottomText = Utils.secToDetailHMS(durationSeconds);
        invalidate();
    }

    /** The top of the scale when it is above the highest value. */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + linePaint.getStrokeWidth();
        float right = getWidth() - getPaddingRight() - linePaint.getStrokeWidth();
        float top = getPaddingTop() + linePaint.getStrokeWidth();
        float bottom = getHeight() - getPaddingBottom() - axisPaint.getTextSize() * 1.5f;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawText(bottomText, right, getHeight() - getPaddingBottom() - axisPaint.descent(), axisPaint);
        if (values.isEmpty()) {
            return;
        }
        float min = 0, max = maxValue;
        int minX = xs.get(0), maxX = xs.get(0);
        for (int i = 0; i < values.size(); i++) {
            min = Math.min(min, values.get(i));
            max = Math.max(max, values.get(i));
            minX = Math.min(minX, xs.get(i));
            maxX = Math.max(maxX, xs.get(i));
        }
        float yScale = max > min ? (bottom - top) / (max - min) : 0;
        float xScale = maxX > minX ? (right - left) / (maxX - minX) : 0;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = left + (xs.get(i) - minX) * xScale;
            float y = bottom - (values.get(i) - min) * yScale;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        drawLine(canvas, path, left + (xs.get(0) - minX) * xScale,
                left + (xs.get(values.size() - 1) - minX) * xScale, bottom);
    }

    /** Strokes the line, which runs from firstX to lastX above the axis at bottom. */
    protected void drawLine(Canvas canvas, Path line, float firstX, float lastX, float bottom) {
        canvas.drawPath(line, linePaint);
    }
}
