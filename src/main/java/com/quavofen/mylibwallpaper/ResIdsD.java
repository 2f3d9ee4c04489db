/*
 * Holds one fixed resource ID constant, named resourceId.
 */
package com.quavofen.mylibwallpaper;

/**
 * ResIdsD
 */
public final class ResIdsD	{
	
	public static final int resourceId = 2130903047;
}
