// Stand-in for WilliamChart 2.x (com.db.chart, not served): unit conversion.
package com.db.chart.util;

import android.content.res.Resources;

public class Tools {
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
