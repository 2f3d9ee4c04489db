package com.quavofen.libmaterials;

/**
 * View ids, read from the generated R.
 */
public final class ViewIds {
}
