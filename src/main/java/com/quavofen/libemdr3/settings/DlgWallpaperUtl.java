/*
 * Shared logic for the wallpaper dialog. It inflates the view, loads the enable flag and blur
 * level from shared preferences into a checkbox and a percentage slider, and keeps the slider
 * enabled only while the box is ticked; store writes both values back. Blur is saved as a raw
 * value from 0 to maxBlur but shown as a percent, so each read and write converts between the two.
 * getSummary reads the same keys to describe the current state. onCreateDialogView must run before
 * store, which reads the views it creates.
 */
package com.quavofen.libemdr3.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;

public class DlgWallpaperUtl {

    /**
     * Blur used when none is saved; 15 out of 25 shows as 60 percent.
     */
    public static final int blurDefault = 15;
    public static final int maxBlur = 25;

    private Context ctx;

    private CheckBox chkbox;
    private Slider slider;

    private int offsetFinalY;   // in dip

    DlgWallpaperUtl(Context ctx) {
        this.ctx = ctx;
    }

    private void actionChecked(boolean isChecked) {
        if (isChecked) {
            slider.setEnabled(true);
        }
        else {
            slider.setEnabled(false);
        }
        slider.invalidate();
    }

    private Context getCtx() {
        return this.ctx;
    }

    private int getOffsetFinalY() {
        return offsetFinalY;
    }

    /**
     * Integer division rounds down: 15 gives 100*15/25 = 60, and 7 gives 28.
     */
    private int getBlurPercent(int val) {
        return 100 * val / maxBlur;
    }

    /**
     * The reverse conversion also rounds down, so a round trip can lose a step: 28 percent gives
     * 25*28/100 = 7, and so does 30 percent, since 7.5 is truncated.
     */
    private int getBlurVal() {
        int pct = this.slider.getValue();
        return maxBlur * pct / 100;
    }

    public String getSummary() {
        final String keyEnable = "prefKeySwitchWallpaper";
        // The wallpaper counts as on when nothing has been saved.
        final boolean enable = SharedPrefs.getBoolean2(Common.getAppContext(), keyEnable, true);

        final String keyWallpaperBlur = "WallpaperBlur";
        final int blurVal = SharedPrefs.getInt2(Common.getAppContext(), keyWallpaperBlur, blurDefault);

        String hint = AppUtils.getStringRes(getCtx(), ResourceIds.wallpaperHint);

        final String summary;
        if (enable) {
            summary = AppUtils.getStringResFormatted(
                    getCtx(),
                    ResourceIds.wallpaperSummaryOnFormat,
                    "" + getBlurPercent(blurVal))
                    + ". " + hint;
        }
        else {
            summary =AppUtils.getStringRes(getCtx(), ResourceIds.wallpaperSummaryOff) + ". " + hint;
        }
        AppUtils.logDebugMessage(summary);

        return summary;
    }

    public View onCreateDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getCtx());
        // Inflated with no parent, because the caller places the view in a dialog.
        View v = inflater.inflate(LayoutRes.wallpaperDialog, null);

        // Slider
        slider = (Slider) v.findViewById(ViewIds.viewIdLc1);
        int blurVal = SharedPrefs.getInt2(Common.getAppContext(), "WallpaperBlur", blurDefault);
        slider.setValue(getBlurPercent(blurVal));

        // Checkbox
        chkbox = (CheckBox) v.findViewById(ViewIds.viewIdM);
        final String key = "prefKeySwitchWallpaper";
        final boolean enable = SharedPrefs.getBoolean2(Common.getAppContext(), key, true);
        chkbox.setChecked(enable);
        // Called directly because setting the checked state before the listener is attached does
        // not fire the listener.
        actionChecked(enable);
        chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionChecked(isChecked);
            }
        });

        ViewTreeObserver vto = v.getViewTreeObserver();
        // Anchor placement waits for layout, since the view has no screen position until it has
        // been laid out.
        vto.addOnGlobalLayoutListener(new DlgWallpaperListner(getCtx(), v, slider, getOffsetFinalY()));

        return v;
    }

    public void setOffsetFinalY(int offsetFinalY) {
        AppUtils.logDebugMessage("offsetFinalY=" + offsetFinalY);
        this.offsetFinalY = offsetFinalY;
    }

    public void store() {
        AppUtils.logCurrentCaller();

        final boolean enable = chkbox.isChecked();
        final int blurVal = getBlurVal();

        SharedPrefs.putBoolean(Common.getAppContext(), "prefKeySwitchWallpaper", enable);
        SharedPrefs.putInt(Common.getAppContext(), "WallpaperBlur", blurVal);
    }


}
