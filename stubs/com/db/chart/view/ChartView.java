// Stand-in for WilliamChart 2.x (com.db.chart, not served): the chart frame (value range, grid,
// thresholds, axes, labels), the data sets, their show/dismiss animations and the tap tooltip.
// Subclasses draw the sets in onDrawChart.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.db.chart.animation.Animation;
import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class ChartView extends RelativeLayout {
    private final ArrayList<ChartSet> data = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderSpacing;
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private float minValue;
    private float maxValue = 10;
    private int gridRows;
    private int gridColumns;
    private Paint gridPaint;
    private float thresholdLow;
    private float thresholdHigh;
    private Paint thresholdPaint;
    private Tooltip tooltip;
    private Animation anim;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelPaint.setTextSize(Tools.fromDpToPx(12));
        labelPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(Tools.fromDpToPx(1));
    }

    /** Draws the visible sets inside the chart frame, with entryX/entryY as their places. */
    protected abstract void onDrawChart(Canvas canvas, ArrayList<ChartSet> data);

    public ArrayList<ChartSet> getData() { return data; }

    public void addData(ChartSet set) {
        data.add(set);
    }

    public void show(Animation anim) {
        this.anim = anim;
        anim.start(this, true, null);
        invalidate();
    }

    /** Moves the entries out to the animation's start point, then drops the data. */
    public void dismiss(Animation anim) {
        this.anim = anim;
        anim.start(this, false, new Runnable() {
            @Override
            public void run() {
                data.clear();
                invalidate();
            }
        });
    }

    /** Shows the data again, as setVisible left the sets, with the given animation. */
    public void update(Animation anim) {
        show(anim);
    }

    public void reset() {
        dismissAllTooltips();
        data.clear();
        anim = null;
        invalidate();
    }

    public void setVisible(int setIndex, boolean visible) {
        data.get(setIndex).setVisible(visible);
        invalidate();
    }

    public ChartView setAxisBorderValues(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        return this;
    }

    public ChartView setBorderSpacing(int spacing) {
        borderSpacing = spacing;
        return this;
    }

    public ChartView setGrid(int rows, int columns, Paint paint) {
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        axisPaint.setColor(color);
        return this;
    }

    public ChartView setTooltips(Tooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /** Two lines across the chart at the low and the high value. */
    public ChartView setValueThreshold(float lowValue, float highValue, Paint paint) {
        thresholdLow = lowValue;
        thresholdHigh = highValue;
        thresholdPaint = paint;
        return this;
    }

    public ChartView setXAxis(boolean show) { xAxis = show; return this; }
    public ChartView setYAxis(boolean show) { yAxis = show; return this; }
    public ChartView setXLabels(AxisRenderer.LabelPosition position) { xLabels = position; return this; }
    public ChartView setYLabels(AxisRenderer.LabelPosition position) { yLabels = position; return this; }

    public void dismissAllTooltips() {
        if (tooltip != null && tooltip.getParent() == this) {
            tooltip.animateExit();
        }
    }

    protected float getInnerChartLeft() {
        return getPaddingLeft() + (yLabels == AxisRenderer.LabelPosition.NONE
                ? 0 : labelPaint.measureText(label(maxValue)) + labelPaint.getTextSize() / 2);
    }

    protected float getInnerChartRight() { return getWidth() - getPaddingRight(); }

    protected float getInnerChartTop() { return getPaddingTop() + labelPaint.getTextSize() / 2; }

    protected float getInnerChartBottom() {
        return getHeight() - getPaddingBottom()
                - (xLabels == AxisRenderer.LabelPosition.NONE ? 0 : labelPaint.getTextSize() * 1.5f);
    }

    /** The entry's x as the animation has it now. */
    protected float entryX(ChartSet set, int index) {
        float left = getInnerChartLeft() + borderSpacing;
        float step = set.size() > 1 ? (getInnerChartRight() - borderSpacing - left) / (set.size() - 1) : 0;
        float x = left + index * step;
        if (anim == null || anim.getStartX() < 0) {
            return x;
        }
        float from = getInnerChartLeft() + anim.getStartX() * (getInnerChartRight() - getInnerChartLeft());
        return from + (x - from) * anim.getProgress();
    }

    /** The entry's y as the animation has it now. */
    protected float entryY(ChartSet set, int index) {
        float y = valueY(set.getEntry(index).getValue());
        if (anim == null || anim.getStartY() < 0) {
            return y;
        }
        float from = getInnerChartBottom() - anim.getStartY() * (getInnerChartBottom() - getInnerChartTop());
        return from + (y - from) * anim.getProgress();
    }

    private float valueY(float value) {
        float bottom = getInnerChartBottom();
        return bottom - (value - minValue) / (maxValue - minValue) * (bottom - getInnerChartTop());
    }

    private String label(float value) {
        return new DecimalFormat("#.#").format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getInnerChartLeft();
        float right = getInnerChartRight();
        float top = getInnerChartTop();
        float bottom = getInnerChartBottom();
        for (int row = 0; gridRows > 0 && row <= gridRows; row++) {
            float y = top + row * (bottom - top) / gridRows;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        for (int column = 0; gridColumns > 0 && column <= gridColumns; column++) {
            float x = left + column * (right - left) / gridColumns;
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }
        if (thresholdPaint != null) {
            canvas.drawLine(left, valueY(thresholdLow), right, valueY(thresholdLow), thresholdPaint);
            canvas.drawLine(left, valueY(thresholdHigh), right, valueY(thresholdHigh), thresholdPaint);
        }
        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        }
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            float step = Math.max(1, (float) Math.ceil((maxValue - minValue) / 10));
            for (float value = minValue; value <= maxValue; value += step) {
                canvas.drawText(label(value), getPaddingLeft(), valueY(value) + labelPaint.getTextSize() / 3, labelPaint);
            }
        }
        if (!data.isEmpty() && xLabels != AxisRenderer.LabelPosition.NONE) {
            ChartSet first = data.get(0);
            for (int i = 0; i < first.size(); i++) {
                String text = first.getEntry(i).getLabel();
                canvas.drawText(text, entryX(first, i) - labelPaint.measureText(text) / 2,
                        getHeight() - getPaddingBottom() - labelPaint.getTextSize() / 4, labelPaint);
            }
        }
        onDrawChart(canvas, data);
    }

    /** A tap on an entry shows its value in the tooltip; a tap elsewhere hides it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tooltip == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // This stub tests a fixed 20 dp circle around each visible entry. The library instead
            // uses tap regions that each chart type defines for its entries.
            float radius = Tools.fromDpToPx(20);
            dismissAllTooltips();
            for (ChartSet set : data) {
                for (int i = 0; set.isVisible() && i < set.size(); i++) {
                    float x = entryX(set, i);
                    float y = entryY(set, i);
                    if (Math.hypot(event.getX() - x, event.getY() - y) <= radius) {
                        tooltip.prepare(x, y, set.getEntry(i).getValue());
                        if (tooltip.getParent() == null) {
                            addView(tooltip);
                        }
                        tooltip.animateEnter();
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
