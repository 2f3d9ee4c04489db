/*
 * Preference type that the settings fragment recognizes in order to open the wallpaper mode
 * dialog.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class WallpaperModePreference extends DialogPreference {

    public WallpaperModePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
