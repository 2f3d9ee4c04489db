/*
 * DialogPreference for the animation time setting, with only the constructor used when inflating
 * from preference XML.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class AnimationTimePreference extends DialogPreference {
    public AnimationTimePreference(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
}
