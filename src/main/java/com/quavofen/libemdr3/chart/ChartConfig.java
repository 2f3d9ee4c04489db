package com.quavofen.libemdr3.chart;

import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.DataProvider.SessionColumn;
import com.quavofen.libemdr3.ThemeHelper.Theme;

/**
 * Chart settings built by chained setters. Style values are kept once per theme and read back by
 * theme.
 */
public class ChartConfig
{
  // Style values held separately for each theme
  class ThemeStyle
  {
    private int labelColor;
    private int fillColor;
    private int pointSize;
    private int lineWidth;
    private int barWidth;
    private int textSize;
    private int strokeWidth;
    private int gridColor;
    private int dotColor;
    private int axisColor;
    private int marginLeft;
    private int marginRight;
  }
  private Theme theme;
  private SessionColumn before, after;
  private int count, type;
  private String title;
  private boolean smooth;
  private ThemeStyle[] styles;
  
  /**
   * Both theme entries are created here because every style setter writes the Dark and Light
   * entries. Only these two exist, so style getters need one of these two themes.
   */
  ChartConfig()
  {
    theme = Theme.Dark;
    // The theme starts from the mode in AppUtils. A chart builder can still override it with
    // setTheme.
    setTheme(AppUtils.getThemeMode());
    styles = new ThemeStyle[Theme.count()];
    styles[Theme.Dark.ordinal()] = new ThemeStyle();
    styles[Theme.Light.ordinal()] = new ThemeStyle();
  }
  
  private ChartConfig.ThemeStyle darkStyle()
  {
    return styles[Theme.Dark.ordinal()];
  }
  
  private ChartConfig.ThemeStyle lightStyle()
  {
    return styles[Theme.Light.ordinal()];
  }
  
  /**
   * Each style setter takes the Dark value first and the Light value second. Each getter reads the
   * ThemeStyle field that its same-named setter writes, even where that field's name differs (here
   * dotColor). Keep each setter and getter pair on one field when renaming fields.
   */
  public ChartConfig setStrokeWidth(int dark, int light)
  {
    darkStyle().dotColor = dark;
    lightStyle().dotColor = light;
    return this;
  }
  
  public ChartConfig setAxisColor(int dark, int light)
  {
    darkStyle().fillColor = dark;
    lightStyle().fillColor = light;
    return this;
  }
  
  public ChartConfig setGridColor(int dark, int light)
  {
    darkStyle().lineWidth = dark;
    lightStyle().lineWidth = light;
    return this;
  }
  
  public ChartConfig setLabelColor(int dark, int light)
  {
    darkStyle().pointSize = dark;
    lightStyle().pointSize = light;
    return this;
  }
  
  public ChartConfig setDotColor(int dark, int light)
  {
    darkStyle().labelColor = dark;
    lightStyle().labelColor = light;
    return this;
  }
  
  public ChartConfig setTheme(Theme v)
  {
    theme = v;
    return this;
  }
  
  public ChartConfig setBefore(SessionColumn v)
  {
    before = v;
    return this;
  }
  
  public ChartConfig setMarginLeft(int dark, int light)
  {
    darkStyle().marginLeft = dark;
    lightStyle().marginLeft = light;
    return this;
  }
  
  public ChartConfig setMarginRight(int dark, int light)
  {
    darkStyle().marginRight = dark;
    lightStyle().marginRight = light;
    return this;
  }
  
  public ChartConfig setCount(int v)
  {
    count = v;
    return this;
  }
  
  public ChartConfig setType(int v)
  {
    type = v;
    return this;
  }
  
  public ChartConfig setAfter(SessionColumn v)
  {
    after = v;
    return this;
  }
  
  public ChartConfig setTitle(String v)
  {
    title = v;
    return this;
  }
  
  public ChartConfig setSmooth(boolean v)
  {
    smooth = v;
    return this;
  }

  /**
   * Reads axisColor, the field that setFillColor writes.
   */
  public int getFillColor(Theme theme)
  {
    return styles[theme.ordinal()].axisColor;
  }

  public int getLineWidth(Theme theme)
  {
    return styles[theme.ordinal()].barWidth;
  }

  public int getPointSize(Theme theme)
  {
    return styles[theme.ordinal()].textSize;
  }

  public int getBarWidth(Theme theme)
  {
    return styles[theme.ordinal()].strokeWidth;
  }

  public int getTextSize(Theme theme)
  {
    return styles[theme.ordinal()].gridColor;
  }

  public int getStrokeWidth(Theme theme)
  {
    return styles[theme.ordinal()].dotColor;
  }
  public int getAxisColor(Theme theme)
  {
    return styles[theme.ordinal()].fillColor;
  }

  public int getGridColor(Theme theme)
  {
    return styles[theme.ordinal()].lineWidth;
  }

  public int getLabelColor(Theme theme)
  {
    return styles[theme.ordinal()].pointSize;
  }
  public int getDotColor(Theme theme)
  {
    return styles[theme.ordinal()].labelColor;
  }

  public Theme getTheme()
  {
    return theme;
  }

  public SessionColumn getBefore()
  {
    return before;
  }

  public int getMarginLeft(Theme theme)
  {
    return styles[theme.ordinal()].marginLeft;
  }

  public int getMarginRight(Theme theme)
  {
    return styles[theme.ordinal()].marginRight;
  }

  public int getCount()
  {
    return count;
  }

  public int getType()
  {
    return type;
  }

  public SessionColumn getAfter()
  {
    return after;
  }

  public String getTitle()
  {
    return title;
  }

  public boolean isSmooth()
  {
    return smooth;
  }
  
  public ChartConfig setFillColor(int dark, int light)
  {
    darkStyle().axisColor = dark;
    lightStyle().axisColor = light;
    return this;
  }
  
  public ChartConfig setLineWidth(int dark, int light)
  {
    darkStyle().barWidth = dark;
    lightStyle().barWidth = light;
    return this;
  }
  
  public ChartConfig setPointSize(int dark, int light)
  {
    darkStyle().textSize = dark;
    lightStyle().textSize = light;
    return this;
  }
  
  public ChartConfig setBarWidth(int dark, int light)
  {
    darkStyle().strokeWidth = dark;
    lightStyle().strokeWidth = light;
    return this;
  }
  
  public ChartConfig setTextSize(int dark, int light)
  {
    darkStyle().gridColor = dark;
    lightStyle().gridColor = light;
    return this;
  }
}
