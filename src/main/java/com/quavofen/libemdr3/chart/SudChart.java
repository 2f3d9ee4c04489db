/*
 * Configures a line chart of the SUD before and after columns by building a ChartConfig and
 * passing it, with the context, view and data type, to LineChartSequence. The builder runs inside
 * the super(...) call and uses only the context. It sets the title from a string resource, type 0
 * and count 10, paired Dark and Light colours from ColorRes and margins from ChartLayout, and
 * turns tooltips on.
 */
package com.quavofen.libemdr3.chart;

import android.content.Context;
import android.view.View;

import com.quavofen.libemdr3.ChartLayout;
import com.quavofen.libemdr3.ColorRes;
import com.quavofen.libemdr3.DataProvider.SessionColumn;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.mylib.android.AppUtils;

public class SudChart extends LineChartSequence
{  
  public SudChart(Context context, View convertView, int dataType)
  {
    super(context, convertView, dataType, buildConfig(context));
  }
  
  /**
   * Must be static because it is called inside the super(...) argument list, where instance
   * members cannot yet be used.
   */
  private static ChartConfig buildConfig(Context context)
  {
    // The theme comes from AppUtils.getThemeMode() in the ChartConfig constructor, and this
    // builder leaves it unchanged.
    ChartConfig config = new ChartConfig();
    config.setTitle(AppUtils.getStringRes(context, ResourceIds.sudChartTitle));
    config.setBefore(SessionColumn.sudBefore);
    config.setAfter(SessionColumn.sudAfter);
    config.setType(0);
    config.setCount(10);
    config.setBeforeLineColor(ColorRes.sudBeforeLineDark, ColorRes.sudBeforeLineLight);
    config.setBeforeDotColor(ColorRes.sudBeforeDotDark, ColorRes.sudBeforeDotLight);
    config.setBeforeDotRingColor(ColorRes.sudBeforeDotRingDark, ColorRes.sudBeforeDotRingLight);
    config.setAfterLineColor(ColorRes.sudAfterLineDark, ColorRes.sudAfterLineLight);
    config.setAfterDotColor(ColorRes.sudAfterDotDark, ColorRes.sudAfterDotLight);
    config.setAfterDotRingColor(ColorRes.sudAfterDotRingDark, ColorRes.sudAfterDotRingLight);
    config.setBackgroundColor(ColorRes.sudBackgroundDark, ColorRes.sudBackgroundLight);
    config.setGridColor(ColorRes.sudGridDark, ColorRes.sudGridLight);
    config.setThresholdColor(ColorRes.sudThresholdDark, ColorRes.sudThresholdLight);
    config.setLabelsColor(ColorRes.sudLabelsDark, ColorRes.sudLabelsLight);
    // The Light theme uses sudLegendLight for both margins. Only Dark has separate left and right
    // values.
    config.setMarginRight(ChartLayout.sudLegendAfterDark, ChartLayout.sudLegendLight);
    config.setMarginLeft(ChartLayout.sudLegendBeforeDark, ChartLayout.sudLegendLight);
    config.setTooltips(true);
    return config;
  }
}
