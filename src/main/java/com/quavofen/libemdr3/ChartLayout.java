package com.quavofen.libemdr3;

/**
 * Drawable ids and theme colours of the charts, drawers and knobs, read from the generated R.
 */
public final class ChartLayout {
}
