// Stand-in for WilliamChart 2.x (com.db.chart, not served): one labelled value of a data set.
package com.db.chart.model;

import android.graphics.Color;

public class ChartEntry {
    private final String label;
    private final float value;
    private int color = Color.BLACK;
    private boolean visible;

    ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() { return label; }
    public float getValue() { return value; }
    public int getColor() { return color; }
    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setColor(int color) {
        visible = true;
        this.color = color;
    }
}
