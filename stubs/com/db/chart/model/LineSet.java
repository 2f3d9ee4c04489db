// Stand-in for WilliamChart 2.x (com.db.chart, not served): a data set drawn as a line.
package com.db.chart.model;

import android.graphics.Color;

import com.db.chart.util.Tools;

public class LineSet extends ChartSet {
    private int color = Color.BLACK;
    private float thickness = Tools.fromDpToPx(4);
    private boolean smooth;
    private float[] dashedIntervals;

    public LineSet(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) {
            addEntry(new Point(labels[i], values[i]));
        }
    }

    public int getColor() { return color; }
    public float getThickness() { return thickness; }
    public boolean isSmooth() { return smooth; }
    public float[] getDashedIntervals() { return dashedIntervals; }

    public LineSet setColor(int color) { this.color = color; return this; }
    public LineSet setThickness(float thickness) { this.thickness = thickness; return this; }
    public LineSet setSmooth(boolean smooth) { this.smooth = smooth; return this; }
    public LineSet setDashed(float[] intervals) { dashedIntervals = intervals; return this; }
}
