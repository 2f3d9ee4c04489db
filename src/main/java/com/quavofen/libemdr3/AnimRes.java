package com.quavofen.libemdr3;

/**
 * Animation ids, read from the generated R.
 */
public final class AnimRes {
}
