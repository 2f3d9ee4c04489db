/*
 * Base dialog fragment for the slider settings. A subclass's onCreateDialogView must call setCtx
 * and init with its Type before calling this class's version, because the view setup reads the
 * type, offset and slider through dlgUtl. On a positive close the slider value is stored and the
 * preference summary is refreshed.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.LayoutIds;
import com.quavofen.mylibwallpaper.ViewIds;
import com.quavofen.mylibwallpaper.WallpaperController;

public abstract class PreferenceDialogSliderBase extends PreferenceDialogFragmentCompat {
    private Context ctx;
    protected DlgWallpaperSliderUtl dlgUtl;

    protected Context getCtx() {
        return ctx;
    }
    protected int getOffsetFinalY() {
        return dlgUtl.getOffsetFinalY();
    }
    protected CharSequence getSummary() {
        return dlgUtl.getSummary();
    }
    protected DlgWallpaperSliderUtl.Type getType() {
        return dlgUtl.getType();
    }
    /**
     * Uses the same percentage and value mapping as DlgWallpaperSliderUtl, so a stored value and
     * its slider position round-trip the same way here.
     */
    protected int getValPercent(int value) {

        return Math.round((value - getType().minVal) * 100f / (getType().maxVal - getType().minVal));
    }
    protected int getValue() {
        int prefVal = dlgUtl.getSlider().getValue();
        return getType().minVal + Math.round((getType().maxVal - getType().minVal)
                * prefVal / 100f);
    }

    /**
     * Replaces any earlier util, so its offset starts at zero. ctx must be set first, because the
     * util keeps it for preference reads.
     */
    protected void init(DlgWallpaperSliderUtl.Type type) {
        dlgUtl = new DlgWallpaperSliderUtl(getCtx(), type);
    }



    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        setCtx(ctx);
    }
    @Override
    protected View onCreateDialogView(Context ctx) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(LayoutIds.sliderDialogLayout, null);

        final TextView tvTitle = (TextView) v.findViewById(ViewIds.tvTitle);
        tvTitle.setText(getType().name());

        // The slider is handed to dlgUtl so that getValue can read it when the dialog closes.
        dlgUtl.setSlider((Slider) v.findViewById(ViewIds.slider));
        int prefVal = SharedPrefs.getInt2(getActivity(), getType().getPrefName(),
                getType().defaultVal);
        dlgUtl.getSlider().setValue(getValPercent(prefVal));

        DlgWallpaperListner listener = new DlgWallpaperListner(getActivity(),
                v, dlgUtl.getSlider(), getOffsetFinalY());
        v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return v;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // store runs before updateSummary because the summary is read back from the stored
        // preference. A negative close writes nothing.
        if (positiveResult) {
            store();
            updateSummary();
        }
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }
    public void setOffsetFinalY(int exY) {
        dlgUtl.setOffsetFinalY(exY);
    }

    protected void store() {
        AppUtils.logCurrentCaller();
        final int prefVal = getValue();
        SharedPrefs.putInt(getCtx(), getType().getPrefName(), prefVal);

        WallpaperController.getSettings().setChanged(true);
    }

    protected void updateSummary() {
        CharSequence summary = getSummary();
        getPreference().setSummary(summary);
    }
}
