/*
 * Draws a ChartSequence as a line chart with two series, before and after, read from
 * Common.getDbHelper() using the current term's count. animateSeries adds both series, the
 * tooltip, grid, threshold line and legend icons, then shows them with an animation that ends in
 * the unlock action. That action is kept in pendingAction so runScope can end its own update with
 * it. runScope switches series visibility by scope, resetChart dismisses the chart, and
 * startSequence resets and redraws without changing term or scope.
 */
package com.quavofen.libemdr3.chart;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.db.chart.animation.Animation;
import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.util.Tools;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.DataProvider;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableUtils;

public class LineChartSequence extends ChartSequence {

    /**
     * The unlock action from the latest animateSeries, used as runScope's end action; null until
     * animateSeries first runs.
     */
    private Runnable pendingAction;

    public LineChartSequence(Context context, View view, int viewId, ChartConfig chartConfig) {
        super(context, view, viewId, chartConfig);
    }

    /**
     * Grid lines are 0.75 dp wide, and labels appear only along x, with no axis lines or y labels.
     */
    private void styleBars() {
        Paint gridPaint = new Paint();
        gridPaint.setColor(resolveColor(this.section.getGridColor(this.section.getTheme())));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(Tools.fromDpToPx(0.75f));

        com.db.chart.view.ChartView chartView = this.getChartView();
        chartView.setBorderSpacing((int) Tools.fromDpToPx(0f));
        chartView.setXLabels(AxisRenderer.LabelPosition.OUTSIDE);
        chartView.setLabelsColor(resolveColor(this.section.getLabelsColor(section.getTheme())));
        chartView.setYLabels(AxisRenderer.LabelPosition.NONE);
        chartView.setXAxis(false);
        chartView.setYAxis(false);
        chartView.setGrid(0, 7, gridPaint);
        // The axis reaches one below type and one above count, two steps wider on each side than
        // the dashed band. For example, type 0 and count 10 give an axis of -1 to 11 and a band of
        // 1 to 9.
        chartView.setAxisBorderValues(section.getType() - 1, section.getCount() + 1);

        View rootView = this.getRootView();
        rootView.setBackgroundColor(resolveColor(this.section.getBackgroundColor(this.section.getTheme())));
        this.drawDashedLine();
    }

    /**
     * Must be added before the after series, because runScope addresses series by LineSeries
     * ordinal: 0 for before, 1 for after. This is the dashed 3 dp smooth line.
     */
    private void addBeforeSeries() {
        float[] values = this.getValues(this.section.getBefore());
        LineSet beforeSeries = new LineSet(this.emptyLabels(), values);

        beforeSeries.setColor(resolveColor(this.section.getBeforeLineColor(section.getTheme())));
        beforeSeries.setThickness(Tools.fromDpToPx(3));
        beforeSeries.setSmooth(true);
        beforeSeries.setDashed(new float[]{10, 10});

        this.styleSeriesPoints(
                beforeSeries, DataProvider.SessionColumn.bodyBefore,
                resolveColor(this.section.getBeforeDotColor(section.getTheme())),
                resolveColor(this.section.getBeforeDotRingColor(section.getTheme()))
        );

        this.getChartView().addData(beforeSeries);
    }

    /**
     * Added second, at ordinal 1; a solid 3 dp smooth line.
     */
    private void addAfterSeries() {
        float[] values = this.getValues(this.section.getAfter());
        LineSet afterSeries = new LineSet(this.emptyLabels(), values);

        afterSeries.setColor(resolveColor(this.section.getAfterLineColor(section.getTheme())));
        afterSeries.setThickness(Tools.fromDpToPx(3));
        afterSeries.setSmooth(true);

        this.styleSeriesPoints(
                afterSeries, DataProvider.SessionColumn.bodyAfter,
                resolveColor(this.section.getAfterDotColor(section.getTheme())),
                resolveColor(this.section.getAfterDotRingColor(section.getTheme()))
        );

        this.getChartView().addData(afterSeries);
    }

    private void setIcons() {
        Resources res = this.getContext().getResources();
        Drawable icon;
        icon = DrawableUtils.getDrawable(res, this.section.getMarginLeft(this.section.getTheme()));
        TextView botLeft = (TextView) this.getRootView().findViewById(ViewIds.legendLeft);
        botLeft.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        icon = DrawableUtils.getDrawable(res, this.section.getMarginRight(this.section.getTheme()));
        TextView botRight = (TextView) this.getRootView().findViewById(ViewIds.legendRight);
        botRight.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Flags are read for the same term count as the values. Each nonzero flag at index t recolors
     * the point at index t with the dot and ring colors, and points with a zero flag keep the
     * series defaults. For example, flags [0, 1, 0] recolor only the second point. This assumes
     * flags.length does not exceed the number of points in the series.
     */
    private void styleSeriesPoints(
            LineSet series,
            DataProvider.SessionColumn bodySide,
            int dotColor,
            int ringColor
    ) {
        int[] flags = this.getPointFlags(bodySide);
        for (int t = 0; t < flags.length; t++) {
            if (flags[t] != 0) {
                Point point = (Point) series
                        .getEntry(t);
                point.setColor(dotColor);
                point.setStrokeColor(ringColor);
            }
        }
    }

    /**
     * Marks the band from type + 1 to count - 1 with a line of 10 px dashes and 10 px gaps. It is
     * also redrawn on each runScope.
     */
    private void drawDashedLine() {
        Paint dashLine = new Paint();
        dashLine.setColor(this.resolveColor(this.section.getThresholdColor(section.getTheme())));
        dashLine.setStyle(Paint.Style.STROKE);
        dashLine.setAntiAlias(true);
        dashLine.setStrokeWidth(Tools.fromDpToPx(0.75f));
        dashLine.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        this.getChartView().setValueThreshold(section.getType() + 1, section.getCount() - 1, dashLine);
    }

    /**
     * The end action is stored before drawing so that a later runScope can reuse it. The series
     * are added before setupLabels and styling, and the show animation finishes by running
     * unlockAction.
     */
    private void animateSeries(final Runnable unlockAction) {

        this.pendingAction = unlockAction;

        this.addBeforeSeries();
        this.addAfterSeries();
        this.setupLabels();

        this.styleBars();
        this.setIcons();

        Animation animation =
                new Animation();
        animation.fromXY(0, .5f);
        animation.withEndAction(unlockAction);

        this.getChartView().show(animation);
    }

    /**
     * One empty string per point. The length is the helper's clampCount of the term count, so
     * Short requests 10.
     */
    private String[] emptyLabels() {
        int labelCount = Common.getDbHelper().clampCount(this.getTerm().getCount());

        String[] results = new String[labelCount];
        for (int t = 0; t < results.length; t++) {
            results[t] = "";
        }

        return results;
    }

    /**
     * Requires a term to be set, because getTerm() is null before the first runSequence.
     */
    protected float[] getValues(DataProvider.SessionColumn column) {
        return Common.getDbHelper().getFloatSeries(column, this.getTerm().getCount());
    }

    protected int[] getPointFlags(DataProvider.SessionColumn column) {
        return Common.getDbHelper().getIntSeries(column, this.getTerm().getCount());
    }

    /**
     * Sets the tooltip's value text to the app typeface and aligns it BOTTOM_TOP before attaching
     * it to the chart.
     */
    protected void setupLabels() {
        // Without tooltips in the section, no tooltip is attached and any earlier one is left as it
        // was.
        if (!this.section.hasTooltips()) {
            return;
        }

        this.setAxisLabels(
                new Tooltip(
                        this.getContext(), LayoutRes.chartTooltip, ViewIds.tooltipValue
                )
        );

        TextView realLabel = (TextView) this.getAxisLabels().findViewById(ViewIds.tooltipValue);
        realLabel.setTypeface(com.quavofen.libemdr3.AppUtils.getAppTypeface(this.getContext()));
        this.getAxisLabels().setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);

        // The 200 ms fade and scale animations are set up only on API 14 or later; below that, the
        // tooltip is still attached, just without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);

            PropertyValuesHolder pvhAlphaH = PropertyValuesHolder.ofFloat(View.ALPHA, 0);
            PropertyValuesHolder pvhScaleYH = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0);
            PropertyValuesHolder pvhScaleXH = PropertyValuesHolder.ofFloat(View.SCALE_X, 0);

            this.getAxisLabels().setEnterAnimation(pvhAlpha, pvhScaleY, pvhScaleX).setDuration(200);
            this.getAxisLabels().setExitAnimation(pvhAlphaH, pvhScaleYH, pvhScaleXH).setDuration(200);

            this.getAxisLabels().setPivotX(Tools.fromDpToPx(65f) / 2);
            this.getAxisLabels().setPivotY(Tools.fromDpToPx(25f));

        }
        this.getChartView().setTooltips(this.getAxisLabels());
    }

    @Override
    public void resetChart(Runnable unlockAction) {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        super.resetChart(unlockAction);

        this.getChartView().dismissAllTooltips();
        Animation animation =
                new Animation();
        animation.fromXY(1, .5f);
        animation.withEndAction(unlockAction);

        this.getChartView().dismiss(animation);
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    @Override
    public void startSequence() {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        this.getChartView().reset();
        super.startSequence();
        this.animateSeries(this.unlockRunnable);
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    @Override
    public void runSequence(Runnable unlockAction) {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        super.runSequence(unlockAction);
        this.animateSeries(unlockAction);
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    @Override
    public void runScope() {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        super.runScope();
        this.getChartView().dismissAllTooltips();
        this.drawDashedLine();

        switch (this.getScope()) {
            case All:
                this.getChartView().setVisible(LineSeries.LineBefore.ordinal(), true);
                this.getChartView().setVisible(LineSeries.LineAfter.ordinal(), true);
                break;
            case Before:
                this.getChartView().setVisible(LineSeries.LineBefore.ordinal(), true);
                this.getChartView().setVisible(LineSeries.LineAfter.ordinal(), false);
                break;
            case After:
                this.getChartView().setVisible(LineSeries.LineBefore.ordinal(), false);
                this.getChartView().setVisible(LineSeries.LineAfter.ordinal(), true);
                break;
        }

        Animation animation =
                new Animation();
        animation.fromXY(-1, .5f);
        animation.setInterpolator(new OvershootInterpolator());
        // Ends with the stored unlock action from the last draw, so the buttons that super
        // disabled come back after the update.
        animation.withEndAction(pendingAction);

        this.getChartView().update(animation);
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    /**
     * Turns a color resource id into a color int using the compat helper and this sequence's
     * context.
     */
    protected int resolveColor(int colorRes) {
        return AppUtils.getColorCompat(this.getContext(), colorRes);
    }

    /**
     * Ordinals must follow the order in which animateSeries adds the series: before first, after
     * second.
     */
    enum LineSeries {
        LineBefore, LineAfter;
    }

}
