package com.quavofen.libemdr3;

/**
 * Colour and dimension ids, read from the generated R.
 */
public final class ColorRes {
}
