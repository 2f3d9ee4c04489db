/*
 * Holds the light and dark theme resource IDs that HelpFlickerGroupId chooses between.
 */
package com.quavofen.mylibwallpaper;

/**
 * ThemeIds
 */
public final class ThemeIds	{
	
	public static final int lightTheme			= 2131820790;
	public static final int darkTheme			= 2131820791;
}
