// Stand-in for WilliamChart 2.x (com.db.chart, not served): a line set's entry, drawn as a dot once
// it has a colour.
package com.db.chart.model;

import com.db.chart.util.Tools;

public class Point extends ChartEntry {
    private final float radius = Tools.fromDpToPx(4);
    private final float strokeThickness = Tools.fromDpToPx(2);
    private int strokeColor;
    private boolean hasStroke;

    public Point(String label, float value) {
        super(label, value);
    }

    public float getRadius() { return radius; }
    public float getStrokeThickness() { return strokeThickness; }
    public int getStrokeColor() { return strokeColor; }
    public boolean drawsStroke() { return hasStroke; }

    public Point setStrokeColor(int color) {
        setVisible(true);
        hasStroke = true;
        strokeColor = color;
        return this;
    }
}
