/*
 * Copies each view id from the generated R class into a public int constant of the same name; the
 * class holds no state and no methods.
 */
package com.quavofen.libmaterials;

/**
 * View ids, read from the generated R.
 */
public final class ViewIds {
    public static final int mailButton = R.id.mailButton;
    public static final int appLinkButton = R.id.appLinkButton;
    public static final int appImageButton = R.id.appImageButton;
    public static final int messageText = R.id.messageText;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_list = R.id.dialog_list;
    public static final int item_text = R.id.item_text;
}
