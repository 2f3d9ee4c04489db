package com.quavofen.mylibwallpaper;

/**
 * LayoutIds
 */
public final class LayoutIds	{
	
	/**
	 * Literal layout IDs; helpLayout is passed to setContentView in HelpFlickerGroupId.
	 */
	public static final int helpLayout			= 2131492903;
	public static final int wallpaperLayout		= 2131492969;
	public static final int summaryLayout		= 2131493068;
	public static final int dialogLayout		= 2131493126;
}
