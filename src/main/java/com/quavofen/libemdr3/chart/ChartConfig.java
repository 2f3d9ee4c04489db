/*
 * Collects the settings for one line chart: a title, the before and after SessionColumn pair to
 * plot, an integer type and count, a tooltip flag, and colours and margins kept once per theme.
 * Every setter returns this, so a builder can chain calls or issue them one by one on the same
 * instance. Per-theme values live in one ThemeStyle per theme, held in an array indexed by
 * Theme.ordinal(). Every style getter takes the theme to read as an argument instead of using the
 * stored theme, which callers fetch separately through getTheme.
 */
package com.quavofen.libemdr3.chart;

import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.DataProvider.SessionColumn;
import com.quavofen.libemdr3.ThemeHelper.Theme;

public class ChartConfig
{
  // Style values held separately for each theme
  class ThemeStyle
  {
    private int thresholdColor;
    private int afterLineColor;
    private int afterDotRingColor;
    private int afterDotColor;
    private int beforeLineColor;
    private int beforeDotColor;
    private int beforeDotRingColor;
    private int gridColor;
    private int labelsColor;
    private int backgroundColor;
    private int marginLeft;
    private int marginRight;
  }
  /**
   * The theme the chart is meant to use. It does not decide which ThemeStyle a getter reads,
   * because every style getter takes its own Theme argument.
   */
  private Theme theme;
  /**
   * Columns plotted as the before and after lines; both stay null until setBefore and setAfter
   * run.
   */
  private SessionColumn before, after;
  private int count, type;
  private String title;
  private boolean tooltips;
  private ThemeStyle[] styles;
  
  ChartConfig()
  {
    theme = Theme.Dark;
    // The theme starts from the mode in AppUtils. A chart builder can still override it with
    // setTheme.
    setTheme(AppUtils.getThemeMode());
    // Sized by Theme.count() and indexed by ordinal. The Dark and Light slots filled here are the
    // ones that every two-value setter writes.
    styles = new ThemeStyle[Theme.count()];
    styles[Theme.Dark.ordinal()] = new ThemeStyle();
    styles[Theme.Light.ordinal()] = new ThemeStyle();
  }
  
  /**
   * Shortcuts to the two slots filled in the constructor. Each dark/light setter writes through
   * both of them, so the two themes always change together.
   */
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
   * ThemeStyle field of the same name that its setter writes.
   */
  public ChartConfig setLabelsColor(int dark, int light)
  {
    darkStyle().labelsColor = dark;
    lightStyle().labelsColor = light;
    return this;
  }
  
  public ChartConfig setAfterLineColor(int dark, int light)
  {
    darkStyle().afterLineColor = dark;
    lightStyle().afterLineColor = light;
    return this;
  }
  
  public ChartConfig setAfterDotColor(int dark, int light)
  {
    darkStyle().afterDotColor = dark;
    lightStyle().afterDotColor = light;
    return this;
  }
  
  public ChartConfig setAfterDotRingColor(int dark, int light)
  {
    darkStyle().afterDotRingColor = dark;
    lightStyle().afterDotRingColor = light;
    return this;
  }
  
  public ChartConfig setThresholdColor(int dark, int light)
  {
    darkStyle().thresholdColor = dark;
    lightStyle().thresholdColor = light;
    return this;
  }
  
  /**
   * Only records the choice; the per-theme style values are left unchanged.
   */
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
  
  public ChartConfig setTooltips(boolean v)
  {
    tooltips = v;
    return this;
  }

  /**
   * Reads the slot for the theme passed in, not the stored theme, so one config can serve either
   * theme. For example, after setBackgroundColor(a, b), getBackgroundColor(Theme.Light) returns b
   * whatever getTheme() says.
   */
  public int getBackgroundColor(Theme theme)
  {
    return styles[theme.ordinal()].backgroundColor;
  }

  public int getBeforeLineColor(Theme theme)
  {
    return styles[theme.ordinal()].beforeLineColor;
  }

  public int getBeforeDotColor(Theme theme)
  {
    return styles[theme.ordinal()].beforeDotColor;
  }

  public int getBeforeDotRingColor(Theme theme)
  {
    return styles[theme.ordinal()].beforeDotRingColor;
  }

  public int getGridColor(Theme theme)
  {
    return styles[theme.ordinal()].gridColor;
  }

  public int getLabelsColor(Theme theme)
  {
    return styles[theme.ordinal()].labelsColor;
  }
  public int getAfterLineColor(Theme theme)
  {
    return styles[theme.ordinal()].afterLineColor;
  }

  public int getAfterDotColor(Theme theme)
  {
    return styles[theme.ordinal()].afterDotColor;
  }

  public int getAfterDotRingColor(Theme theme)
  {
    return styles[theme.ordinal()].afterDotRingColor;
  }
  public int getThresholdColor(Theme theme)
  {
    return styles[theme.ordinal()].thresholdColor;
  }

  public Theme getTheme()
  {
    return theme;
  }

  public SessionColumn getBefore()
  {
    return before;
  }

  /**
   * Margins share the per-theme table with the colours, so left and right margins can differ
   * between Dark and Light.
   */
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

  /**
   * False unless setTooltips(true) has run, since the field starts at the boolean default.
   */
  public boolean hasTooltips()
  {
    return tooltips;
  }
  
  public ChartConfig setBackgroundColor(int dark, int light)
  {
    darkStyle().backgroundColor = dark;
    lightStyle().backgroundColor = light;
    return this;
  }
  
  public ChartConfig setBeforeLineColor(int dark, int light)
  {
    darkStyle().beforeLineColor = dark;
    lightStyle().beforeLineColor = light;
    return this;
  }
  
  public ChartConfig setBeforeDotColor(int dark, int light)
  {
    darkStyle().beforeDotColor = dark;
    lightStyle().beforeDotColor = light;
    return this;
  }
  
  public ChartConfig setBeforeDotRingColor(int dark, int light)
  {
    darkStyle().beforeDotRingColor = dark;
    lightStyle().beforeDotRingColor = light;
    return this;
  }
  
  public ChartConfig setGridColor(int dark, int light)
  {
    darkStyle().gridColor = dark;
    lightStyle().gridColor = light;
    return this;
  }
}
