// Stand-in for WilliamChart 2.x (com.db.chart, not served): draws each visible LineSet as a
// straight or smooth line, dashed if asked, with the entries that have a colour as dots.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;
import com.db.chart.model.Point;

import java.util.ArrayList;

public class LineChartView extends ChartView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDrawChart(Canvas canvas, ArrayList<ChartSet> data) {
        linePaint.setStyle(Paint.Style.STROKE);
        for (ChartSet set : data) {
            LineSet line = (LineSet) set;
            if (!line.isVisible() || line.size() == 0) {
                continue;
            }
            Path path = new Path();
            path.moveTo(entryX(line, 0), entryY(line, 0));
            for (int i = 1; i < line.size(); i++) {
                float x = entryX(line, i);
                float y = entryY(line, i);
                // A smooth segment here is one cubic whose two control points both sit at the
                // midpoint x, level with the segment's ends, unlike WilliamChart, which works out
                // control points from the neighbouring entries with a fixed smoothing factor.
                if (line.isSmooth()) {
                    float midX = (entryX(line, i - 1) + x) / 2;
                    path.cubicTo(midX, entryY(line, i - 1), midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getThickness());
            linePaint.setPathEffect(line.getDashedIntervals() == null
                    ? null : new DashPathEffect(line.getDashedIntervals(), 0));
            canvas.drawPath(path, linePaint);

            for (int i = 0; i < line.size(); i++) {
                Point point = (Point) line.getEntry(i);
                if (!point.isVisible()) {
                    continue;
                }
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setColor(point.getColor());
                canvas.drawCircle(entryX(line, i), entryY(line, i), point.getRadius(), dotPaint);
                if (point.drawsStroke()) {
                    dotPaint.setStyle(Paint.Style.STROKE);
                    dotPaint.setStrokeWidth(point.getStrokeThickness());
                    dotPaint.setColor(point.getStrokeColor());
                    canvas.drawCircle(entryX(line, i), entryY(line, i), point.getRadius(), dotPaint);
                }
            }
        }
    }
}
