// Stand-in for WilliamChart 2.x (com.db.chart, not served): where an axis draws its labels.
package com.db.chart.renderer;

public class AxisRenderer {
    public enum LabelPosition { NONE, OUTSIDE }
}
