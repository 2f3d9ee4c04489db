/*
 * DialogPreference for the blur setting, with only the constructor used when inflating from
 * preference XML.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class FrostedGlassPreference extends DialogPreference {
    public FrostedGlassPreference(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
}
