package com.quavofen.libemdr3;

/**
 * Style ids, read from the generated R.
 */
public final class StyleRes {
}
