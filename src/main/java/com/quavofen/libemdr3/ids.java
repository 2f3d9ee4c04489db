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
}
