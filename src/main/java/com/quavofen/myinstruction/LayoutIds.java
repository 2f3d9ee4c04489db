/*
 * Holds the layout resource id that IntroBaseActivity passes to setContentView.
 */
package com.quavofen.myinstruction;

public final class LayoutIds {

    public static final int introLayout = 2131492905;
}
