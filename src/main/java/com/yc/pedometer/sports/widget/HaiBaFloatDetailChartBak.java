/*
 * Fills the area between the inherited line and the axis, then strokes the line, through the
 * drawLine hook that the parent's onDraw calls. The constructor turns the shared linePaint green
 * and the fill a translucent green.
 */
package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * The altitude chart: the line of {@link PolyLineFloatDetailChartBak} with the area under it
 * filled.
 */
public class HaiBaFloatDetailChartBak extends PolyLineFloatDetailChartBak {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HaiBaFloatDetailChartBak(Context context) {
        this(context, null);
    }

    public HaiBaFloatDetailChartBak(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF43A047);
        fillPaint.setColor(0x6643A047);
    }

    @Override
    protected void drawLine(Canvas canvas, Path line, float firstX, float lastX, float bottom) {
        // A copy, so closing the area leaves the parent's line path open for its stroke.
        Path area = new Path(line);
        area.lineTo(lastX, bottom);
        area.lineTo(firstX, bottom);
        area.close();
        // Filling first keeps the stroke on top of the area.
        canvas.drawPath(area, fillPaint);
        super.drawLine(canvas, line, firstX, lastX, bottom);
    }
}
