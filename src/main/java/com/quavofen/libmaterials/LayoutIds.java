package com.quavofen.libmaterials;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutIds {
    public static final int projCode = R.layout.proj_code;
    public static final int dialog_list = R.layout.dialog_list;
    public static final int dialog_list_item = R.layout.dialog_list_item;
}
