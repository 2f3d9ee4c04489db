package com.quavofen.libemdrintro;

/**
 * Both values are passed to the styler builder in TutorialFragment.provideTutorialOptions() as plain int constants.
 */
public final class IntroImageIds {
    public static final int introIndicatorSize = 2131165441;
    public static final int introIndicatorSpacing = 2131165442;
}
