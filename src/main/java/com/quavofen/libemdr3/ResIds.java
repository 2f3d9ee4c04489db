package com.quavofen.libemdr3;

/**
 * Theme ids, read from the generated R.
 */
public final class ResIds {
}
