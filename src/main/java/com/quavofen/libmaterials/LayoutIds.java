package com.quavofen.libmaterials;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutIds {
    public static final int projCode = R.layout.proj_code;
}
