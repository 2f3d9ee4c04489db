package com.quavofen.libmaterials;

/**
 * View ids, read from the generated R.
 */
public final class ViewIds {
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_list = R.id.dialog_list;
    public static final int item_text = R.id.item_text;
}
