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
  
  /**
   * Static because it runs inside the super() argument, before any instance exists.
   */
  private static ChartConfig buildConfig(Context context)
  {
    ChartConfig config = new ChartConfig();
    // The title is looked up in the language from Common.getLanguage(), unlike SudChart, which
    // uses AppUtils.getStringRes.
    config.setTitle(LocaleUtils.getStringInLanguage(context, ResourceIds.vocChartTitle, Common.getLanguage()));
    config.setBefore(SessionColumn.vocBefore);
    config.setAfter(SessionColumn.vocAfter);
    config.setType(1);
    config.setCount(7);
    config.setBeforeLineColor(ColorRes.vocLineWidthDark, ColorRes.vocLineWidthLight);
    config.setBeforeDotColor(ColorRes.vocPointSizeDark, ColorRes.vocPointSizeLight);
    config.setBeforeDotRingColor(ColorRes.vocBarWidthDark, ColorRes.vocBarWidthLight);
    config.setAfterLineColor(ColorRes.vocAxisColorDark, ColorRes.vocAxisColorLight);
    config.setAfterDotColor(ColorRes.vocGridColorDark, ColorRes.vocGridColorLight);
    config.setAfterDotRingColor(ColorRes.vocLabelColorDark, ColorRes.vocLabelColorLight);
    config.setBackgroundColor(ColorRes.vocFillColorDark, ColorRes.vocFillColorLight);
    config.setGridColor(ColorRes.vocTextSizeDark, ColorRes.vocTextSizeLight);
    config.setThresholdColor(ColorRes.vocDotColorDark, ColorRes.vocDotColorLight);
    config.setLabelsColor(ColorRes.vocStrokeWidthDark, ColorRes.vocStrokeWidthLight);
    // As in SudChart, Light uses one margin value, vocMarginLight, for both sides.
    config.setMarginRight(ChartLayout.vocMarginRightDark, ChartLayout.vocMarginLight);
    config.setMarginLeft(ChartLayout.vocMarginLeftDark, ChartLayout.vocMarginLight);
    config.setTooltips(true);
    return config;
  }
}
