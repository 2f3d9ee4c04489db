/*
 * Holds one fixed style resource ID, named defaultTheme.
 */
package com.quavofen.mylibwallpaper;

/**
 * StyleIds
 */
public final class StyleIds	{
	
	public static final int defaultTheme			= 2131951620;
}
