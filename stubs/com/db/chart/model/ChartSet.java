// Stand-in for WilliamChart 2.x (com.db.chart, not served): the entries of one data set.
package com.db.chart.model;

import java.util.ArrayList;

public abstract class ChartSet {
    private final ArrayList<ChartEntry> entries = new ArrayList<>();
    private boolean visible = true;

    public void addEntry(ChartEntry entry) { entries.add(entry); }
    public ChartEntry getEntry(int index) { return entries.get(index); }
    public int size() { return entries.size(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
