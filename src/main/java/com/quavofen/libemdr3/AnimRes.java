package com.quavofen.libemdr3;

/**
 * Animation ids, read from the generated R.
 */
public final class AnimRes {
    public static final int ANIM_IN = R.anim.coin_in;
    public static final int ANIM_OUT = R.anim.coin_out;
    public static final int showAnim = R.anim.panel_show;
    public static final int hideAnim = R.anim.panel_hide;
}
