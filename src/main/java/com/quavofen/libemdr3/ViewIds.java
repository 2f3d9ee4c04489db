/*
 * Collects view ID constants that other classes pass to findViewById and similar lookups. The
 * first block holds integer literals, and the second block refers to generated R.id fields by
 * resource name. The literals stay exactly as written, while the R.id entries take whatever values
 * the build generates. When an ID matches no view in the searched hierarchy, findViewById returns
 * null.
 */
package com.quavofen.libemdr3;

public final class ViewIds {
    /**
     * Each literal is a compile-time constant, so Java inlines its value into any class that reads
     * it.
     */
    public static final int viewIdA=2131296396;

    public static final int viewIdA0=2131296659;

    public static final int viewIdA1=2131297033;

    public static final int viewIdB=2131296397;

    public static final int viewIdB0=2131296660;

    public static final int viewIdB1=2131297034;

    public static final int viewIdC=2131296398;

    public static final int viewIdC0=2131296663;

    public static final int viewIdC1=2131297035;

    public static final int viewIdD=2131296399;

    public static final int viewIdD0=2131296667;

    public static final int viewIdD1=2131297036;

    public static final int viewIdE=2131296400;

    public static final int viewIdE0=2131296668;

    public static final int viewIdE1=2131297037;

    public static final int viewIdF=2131296404;

    public static final int viewIdF0=2131296731;

    public static final int viewIdF1=2131297038;

    public static final int viewIdG=2131296408;

    public static final int viewIdG0=2131296732;

    public static final int viewIdG1=2131297040;

    public static final int viewIdH=2131296413;

    public static final int viewIdH0=2131296733;

    public static final int viewIdH1=2131297043;

    public static final int viewIdI=2131296414;

    public static final int viewIdI0=2131296734;

    public static final int viewIdI1=2131297048;

    public static final int viewIdJ=2131296421;

    /**
     * Passed to ShareMenuProvider when ExitDialog attaches to an activity.
     */
    public static final int viewIdJ0=2131296735;

    public static final int viewIdJ1=2131297052;

    public static final int viewIdK=2131296422;

    public static final int viewIdK0=2131296736;

    public static final int viewIdK1=2131297054;

    public static final int viewIdL=2131296423;

    /**
     * CoinRewardWidget assigns this lookup to a TickerView, so the view found must be of that
     * type.
     */
    public static final int viewIdL0=2131296787;

    public static final int viewIdL1=2131297059;

    public static final int viewIdM=2131296424;

    public static final int viewIdM0=2131296789;

    public static final int viewIdN=2131296425;

    public static final int viewIdN0=2131296798;

    public static final int viewIdO=2131296426;

    public static final int viewIdO0=2131296812;

    public static final int viewIdP=2131296434;

    public static final int viewIdP0=2131296817;

    public static final int viewIdQ=2131296443;

    public static final int viewIdQ0=2131296844;

    public static final int viewIdR=2131296444;

    public static final int viewIdR0=2131296853;

    public static final int viewIdS=2131296453;

    public static final int viewIdS0=2131296858;

    public static final int viewIdT=2131296461;

    public static final int viewIdT0=2131296873;

    public static final int viewIdU=2131296462;

    public static final int viewIdU0=2131296874;

    public static final int viewIdV=2131296501;

    public static final int viewIdV0=2131296875;

    public static final int viewIdW=2131296502;

    public static final int viewIdW0=2131296876;

    public static final int viewIdX=2131296510;

    public static final int viewIdX0=2131296877;

    public static final int viewIdY=2131296511;

    public static final int viewIdY0=2131296878;

    public static final int viewIdZ=2131296512;

    public static final int viewIdZ0=2131296879;

    public static final int viewIdLa=2131296307;

    public static final int viewIdLa0=2131296525;

    public static final int viewIdLa1=2131296880;

    public static final int viewIdLb=2131296308;

    public static final int viewIdLb0=2131296540;

    public static final int viewIdLb1=2131296881;

    public static final int viewIdLc=2131296310;

    public static final int viewIdLc0=2131296541;

    public static final int viewIdLc1=2131296897;

    public static final int viewIdLd=2131296311;

    public static final int viewIdLd0=2131296543;

    public static final int viewIdLd1=2131296900;

    public static final int viewIdLe=2131296312;

    public static final int viewIdLe0=2131296545;

    public static final int viewIdLe1=2131296901;

    public static final int viewIdLf=2131296333;

    public static final int viewIdLf0=2131296559;

    public static final int viewIdLf1=2131296902;

    public static final int viewIdLg=2131296376;

    public static final int viewIdLg0=2131296597;

    public static final int viewIdLg1=2131296913;

    public static final int viewIdLh=2131296377;

    public static final int viewIdLh0=2131296603;

    public static final int viewIdLh1=2131296914;

    public static final int viewIdLi=2131296378;

    /**
     * The static coin image that CoinAnimator shows while it is not flipped.
     */
    public static final int viewIdLi0=2131296605;

    /**
     * CoinRewardWidget looks this up as its button. Without a match, the widget runs with no
     * button, ticker or animation.
     */
    public static final int viewIdLi1=2131296931;

    public static final int viewIdLj=2131296379;

    /**
     * The GIF view that CoinAnimator fills with the coin animation.
     */
    public static final int viewIdLj0=2131296606;

    public static final int viewIdLj1=2131296957;

    public static final int viewIdLk=2131296380;

    /**
     * Hidden by CoinRewardWidget when the widget is built inside TimeServiceActivity.
     */
    public static final int viewIdLk0=2131296607;

    public static final int viewIdLk1=2131296959;

    public static final int viewIdLl=2131296381;

    public static final int viewIdLl0=2131296610;

    public static final int viewIdLl1=2131296962;

    public static final int viewIdLm=2131296382;

    public static final int viewIdLm0=2131296613;

    public static final int viewIdLm1=2131296963;

    public static final int viewIdLn=2131296383;

    public static final int viewIdLn0=2131296621;

    public static final int viewIdLn1=2131296964;

    public static final int viewIdLo=2131296384;

    public static final int viewIdLo0=2131296622;

    public static final int viewIdLo1=2131296972;

    public static final int viewIdLp=2131296385;

    public static final int viewIdLp0=2131296630;

    public static final int viewIdLp1=2131296977;

    public static final int viewIdLq=2131296386;

    public static final int viewIdLq0=2131296631;

    public static final int viewIdLq1=2131297006;

    public static final int viewIdLr=2131296387;

    public static final int viewIdLr0=2131296632;

    public static final int viewIdLr1=2131297007;

    public static final int viewIdLs=2131296388;

    public static final int viewIdLs0=2131296635;

    public static final int viewIdLs1=2131297024;

    public static final int viewIdLt=2131296389;

    public static final int viewIdLt0=2131296636;

    public static final int viewIdLt1=2131297025;

    public static final int viewIdLu=2131296390;

    public static final int viewIdLu0=2131296638;

    public static final int viewIdLu1=2131297026;

    public static final int viewIdLv=2131296391;

    public static final int viewIdLv0=2131296640;

    public static final int viewIdLv1=2131297027;

    public static final int viewIdLw=2131296392;

    public static final int viewIdLw0=2131296642;

    public static final int viewIdLw1=2131297028;

    public static final int viewIdLx=2131296393;

    public static final int viewIdLx0=2131296643;

    public static final int viewIdLx1=2131297030;

    public static final int viewIdLy=2131296394;

    public static final int viewIdLy0=2131296655;

    public static final int viewIdLy1=2131297031;

    public static final int viewIdLz=2131296395;

    public static final int viewIdLz0=2131296658;

    public static final int viewIdLz1=2131297032;

    /**
     * From here on, each value comes from R.id by resource name, with most fields named after
     * their resource.
     */
    public static final int languageButton = R.id.languageButton;
    public static final int slideTitle = R.id.slideTitle;
    public static final int slideDescription = R.id.slideDescription;
    public static final int adImage = R.id.adImage;
    public static final int adClose = R.id.adClose;
    public static final int helpDoNotShow = R.id.helpDoNotShow;
    public static final int helpClose = R.id.helpClose;
    public static final int acknowledgmentView = R.id.acknowledgmentView;
    public static final int panVolumeContainer = R.id.panVolumeContainer;
    public static final int controlContainer = R.id.controlContainer;
    public static final int panControl = R.id.panControl;
    public static final int volumeControl = R.id.volumeControl;
    public static final int controlLabel = R.id.controlLabel;
    public static final int controlValue = R.id.controlValue;
    public static final int controlSeekBar = R.id.controlSeekBar;
    public static final int playButton = R.id.playButton;
    public static final int inputValue = R.id.inputValue;
    public static final int buttonAddCoins = R.id.buttonAddCoins;
    public static final int buttonSetCoins = R.id.buttonSetCoins;
    public static final int buttonZero = R.id.buttonZero;
    public static final int buttonReset = R.id.buttonReset;
    public static final int buttonResetExpiry = R.id.buttonResetExpiry;
    public static final int buttonCalendarTest = R.id.buttonCalendarTest;
    public static final int buttonToggleAnimation = R.id.buttonToggleAnimation;
    public static final int listContainer = R.id.listContainer;
    public static final int itemTitle = R.id.itemTitle;
    public static final int itemBody = R.id.itemBody;
    public static final int undoButton = R.id.undoButton;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int drawerView = R.id.drawerView;
    public static final int toolbar = R.id.toolbar;
    public static final int actionFilter = R.id.actionFilter;
    public static final int actionInsertSample = R.id.actionInsertSample;
    public static final int actionInfo = R.id.actionInfo;
    public static final int actionDebug = R.id.actionDebug;
    public static final int adBanner = R.id.adBanner;
    public static final int adPlaceholder = R.id.adPlaceholder;
    public static final int contentRoot = R.id.contentRoot;
    public static final int surfaceContainer = R.id.surfaceContainer;
    public static final int adContainer = R.id.adContainer;
    public static final int adFrame = R.id.adFrame;
    public static final int adText = R.id.adText;
    public static final int adPackageName = R.id.adPackageName;
    public static final int buttonInfo = R.id.buttonInfo;
    public static final int buttonSisterApp = R.id.buttonSisterApp;
    public static final int buttonMenu = R.id.buttonMenu;
    public static final int buttonReward = R.id.buttonReward;
    public static final int buttonRestart = R.id.buttonRestart;
    public static final int buttonStore = R.id.buttonStore;
    public static final int bannerStore = R.id.bannerStore;
    public static final int panelTop = R.id.panelTop;
    public static final int panelBottom = R.id.panelBottom;
    public static final int panelCenter = R.id.panelCenter;
    public static final int marqueeText = R.id.marqueeText;
    public static final int fadeText = R.id.fadeText;
    public static final int typingText = R.id.typingText;
    public static final int evaporateText = R.id.evaporateText;
    public static final int fallText = R.id.fallText;
    public static final int scaleText = R.id.scaleText;
    public static final int statusText = R.id.statusText;
    public static final int vocChartRoot = R.id.vocChartRoot;
    public static final int vocChartView = R.id.vocChartView;
    public static final int sudChartRoot = R.id.sudChartRoot;
    public static final int sudChartView = R.id.sudChartView;
    public static final int chartButtonBar = R.id.chartButtonBar;
    public static final int chartPrevButton = R.id.chartPrevButton;
    public static final int chartNextButton = R.id.chartNextButton;
    public static final int chartTitle = R.id.chartTitle;
    public static final int chartRangeLabel = R.id.chartRangeLabel;
    public static final int legendLeft = R.id.legendLeft;
    public static final int legendRight = R.id.legendRight;
    public static final int tooltipValue = R.id.tooltipValue;
    /**
     * These three are aliases: they resolve to the same IDs as adBanner, adPlaceholder and adFrame
     * above, so either name finds the same view.
     */
    public static final int adBannerView = R.id.adBanner;
    public static final int adAltView = R.id.adPlaceholder;
    public static final int adSpacer = R.id.adFrame;
    public static final int gl_container = R.id.gl_container;
    public static final int colorPicker = R.id.colorPicker;
    /**
     * The field name differs from its R.id entry, randomColor.
     */
    public static final int viewIdRandomColor = R.id.randomColor;
    public static final int modeOptions = R.id.modeOptions;
    public static final int moveModeSpinner = R.id.moveModeSpinner;
    public static final int objectPicker = R.id.objectPicker;
    public static final int sliderSize = R.id.sliderSize;
    public static final int sliderSpeed = R.id.sliderSpeed;
    public static final int sliderAmp = R.id.sliderAmp;
    public static final int sliderAfterImage = R.id.sliderAfterImage;
    public static final int sliderSubInterval = R.id.sliderSubInterval;
    public static final int scrollView = R.id.scrollView;
}
