/*
 * Slider dialog for the animation time setting. newInstance stores the preference key under "key",
 * the argument PreferenceDialogFragmentCompat uses to find its preference.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

public class AnimationTimeDialog extends PreferenceDialogSliderBase {
    public static AnimationTimeDialog newInstance(Preference parent) {
        AnimationTimeDialog dialog = new AnimationTimeDialog();

        Bundle args = new Bundle();
        args.putString("key", parent.getKey());
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected View onCreateDialogView(Context ctx) {
        // The context and the Time util must exist before the base class builds the view, because
        // it reads the type through dlgUtl.
        setCtx(ctx);
        init(DlgWallpaperSliderUtl.Type.Time);
        return super.onCreateDialogView(ctx);
    }
}
