/*
 * Configures a line chart of the VOC before and after columns, built the same way as SudChart: a
 * static builder fills a ChartConfig that the constructor passes to LineChartSequence. It differs
 * in the plotted columns, in type 1 and count 7, and in the voc colour and margin resources. Its
 * title is looked up through LocaleUtils in the language given by Common.getLanguage() rather than
 * through AppUtils.getStringRes.
 */
package com.quavofen.libemdr3.chart;

import android.content.Context;
import android.view.View;

import com.quavofen.libemdr3.ChartLayout;
import com.quavofen.libemdr3.ColorRes;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.DataProvider.SessionColumn;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.mylib.android.LocaleUtils;

public class VocChart extends LineChartSequence
{  
  public VocChart(Context context, View convertView, int dataType)
  {
    super(context, convertView, dataType, buildConfig(context));
  }
  
  private static ChartConfig buildConfig(Context context)
  {
    ChartConfig config = new ChartConfig();
    config.setTitle(LocaleUtils.getStringInLanguage(context, ResourceIds.vocChartTitle, Common.getLanguage()));
    config.setBefore(SessionColumn.vocBefore);
    config.setAfter(SessionColumn.vocAfter);
    config.setType(1);
    config.setCount(7);
    config.setBeforeLineColor(ColorRes.vocBeforeLineDark, ColorRes.vocBeforeLineLight);
    config.setBeforeDotColor(ColorRes.vocBeforeDotDark, ColorRes.vocBeforeDotLight);
    config.setBeforeDotRingColor(ColorRes.vocBeforeDotRingDark, ColorRes.vocBeforeDotRingLight);
    config.setAfterLineColor(ColorRes.vocAfterLineDark, ColorRes.vocAfterLineLight);
    config.setAfterDotColor(ColorRes.vocAfterDotDark, ColorRes.vocAfterDotLight);
    config.setAfterDotRingColor(ColorRes.vocAfterDotRingDark, ColorRes.vocAfterDotRingLight);
    config.setBackgroundColor(ColorRes.vocBackgroundDark, ColorRes.vocBackgroundLight);
    config.setGridColor(ColorRes.vocGridDark, ColorRes.vocGridLight);
    config.setThresholdColor(ColorRes.vocThresholdDark, ColorRes.vocThresholdLight);
    config.setLabelsColor(ColorRes.vocLabelsDark, ColorRes.vocLabelsLight);
    // As in SudChart, Light uses one margin value, vocLegendLight, for both sides.
    config.setMarginRight(ChartLayout.vocLegendAfterDark, ChartLayout.vocLegendLight);
    config.setMarginLeft(ChartLayout.vocLegendBeforeDark, ChartLayout.vocLegendLight);
    config.setTooltips(true);
    return config;
  }
}
