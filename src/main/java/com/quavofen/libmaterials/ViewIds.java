package com.quavofen.libmaterials;

/**
 * View ids, read from the generated R.
 */
public final class ViewIds {
    public static final int mailButton = R.id.mailButton;
    public static final int appLinkButton = R.id.appLinkButton;
    public static final int appImageButton = R.id.appImageButton;
    public static final int messageText = R.id.messageText;
}
