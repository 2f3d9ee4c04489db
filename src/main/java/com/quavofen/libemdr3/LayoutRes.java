package com.quavofen.libemdr3;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes {
    public static final int translationHelpLayout = R.layout.translation_help;
}
