package com.quavofen.libemdr3;

/**
 * View ids, read from the generated R.
 */
public final class ids {
    public static final int translationHintLayout = R.id.translationHintLayout;
    public static final int translationUnlockedLayout = R.id.translationUnlockedLayout;
    public static final int translationProgress = R.id.translationProgress;
    public static final int translationLinkButton = R.id.translationLinkButton;
    public static final int translationSendButton = R.id.translationSendButton;
    public static final int translationWordEdit = R.id.translationWordEdit;
    public static final int translationTextEdit = R.id.translationTextEdit;
    public static final int validationScroll = R.id.validationScroll;
    public static final int validationContent = R.id.validationContent;
    public static final int vocSlider = R.id.vocSlider;
    public static final int sudSlider = R.id.sudSlider;
    public static final int validationCheck = R.id.validationCheck;
    public static final int validationSetButton = R.id.validationSetButton;
    public static final int validationSkipButton = R.id.validationSkipButton;
    public static final int validationHelpTitle = R.id.validationHelpTitle;
    public static final int validationHelpSubtitle = R.id.validationHelpSubtitle;
    public static final int validationHelpStatus = R.id.validationHelpStatus;
    public static final int toolbar = R.id.toolbar;
    public static final int menuHelp = R.id.menuHelp;
    public static final int adContainer = R.id.adContainer;
    public static final int adFrame = R.id.adFrame;
    public static final int adLayout = R.id.adLayout;
    public static final int adArea = R.id.adArea;
    public static final int timeServiceHelpPanel = R.id.timeServiceHelpPanel;
    public static final int timeServiceHelpText = R.id.timeServiceHelpText;
    public static final int timeServiceCheck = R.id.timeServiceCheck;
    public static final int timeServiceStatusText = R.id.timeServiceStatusText;
    public static final int timeServiceExpiryText = R.id.timeServiceExpiryText;
    public static final int timeServiceWatchText = R.id.timeServiceWatchText;
    public static final int timeServiceUseCoinButton = R.id.timeServiceUseCoinButton;
    public static final int timeServiceContent = R.id.timeServiceContent;
    public static final int updateInfoText = R.id.updateInfoText;
    public static final int durationText = R.id.durationText;
    public static final int durationKnob = R.id.durationKnob;
    public static final int soundSpinner = R.id.soundSpinner;
    public static final int startKnob = R.id.startKnob;
    public static final int menuTimeService = R.id.menuTimeService;
    public static final int menuSettings = R.id.menuSettings;
    public static final int menuHouseMessage = R.id.menuHouseMessage;
    public static final int menuUpgrade = R.id.menuUpgrade;
    public static final int menuBall = R.id.menuBall;
    public static final int menuHowTo = R.id.menuHowTo;
    public static final int menuValidationHelp = R.id.menuValidationHelp;
    public static final int menuCharts = R.id.menuCharts;
    public static final int menuInstruction = R.id.menuInstruction;
}
