package com.quavofen.libmaterials;

/**
 * Style ids of the dialogs, read from the generated R.
 */
public final class StyleIds {
}
