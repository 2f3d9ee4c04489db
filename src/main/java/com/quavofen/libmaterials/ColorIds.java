package com.quavofen.libmaterials;

/**
 * Colour ids of the dialogs, read from the generated R.
 */
public final class ColorIds {
}
