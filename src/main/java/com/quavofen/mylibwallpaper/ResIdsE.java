/*
 * Holds one fixed resource ID constant, named resourceId.
 */
package com.quavofen.mylibwallpaper;

/**
 * ResIdsE
 */
public final class ResIdsE	{
	
	public static final int resourceId = 2131099911;
}
