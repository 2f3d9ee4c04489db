package com.quavofen.libmaterials;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutIds {
}
