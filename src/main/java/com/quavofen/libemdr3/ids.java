package com.quavofen.libemdr3;

/**
 * View ids, read from the generated R.
 */
public final class ids {
    public static final int updateInfoText = R.id.updateInfoText;
}
