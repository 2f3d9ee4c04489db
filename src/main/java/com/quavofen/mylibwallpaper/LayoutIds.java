/*
 * Holds fixed layout resource IDs; helpLayout is the content view that HelpFlickerGroupId sets.
 */
package com.quavofen.mylibwallpaper;

/**
 * LayoutIds
 */
public final class LayoutIds	{
	
	public static final int helpLayout			= 2131492903;
	public static final int sliderDialogLayout	= 2131492969;
	public static final int modeDialogLayout	= 2131493068;
	public static final int kenBurnsLayout		= 2131493126;
}
