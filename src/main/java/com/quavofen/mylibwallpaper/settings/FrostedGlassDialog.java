/*
 * Slider dialog for the blur setting, created through newInstance with the preference key under
 * "key". It builds a Blur util before the base class inflates the view.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

public class FrostedGlassDialog extends PreferenceDialogSliderBase {

    public static FrostedGlassDialog newInstance(Preference parent) {
        FrostedGlassDialog fgd = new FrostedGlassDialog();

        Bundle args = new Bundle();
        args.putString("key", parent.getKey());
        fgd.setArguments(args);

        return fgd;
    }

    @Override
    protected View onCreateDialogView(Context ctx) {
        setCtx(ctx);
        init(DlgWallpaperSliderUtl.Type.Blur);
        return super.onCreateDialogView(ctx);
    }
}
