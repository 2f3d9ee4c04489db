package com.quavofen.libemdr3;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes {
}
