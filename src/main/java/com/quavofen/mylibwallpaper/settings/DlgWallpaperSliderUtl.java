/*
 * Converts between a stored integer setting and a 0..100 slider percentage for one Type, blur or
 * animation time. onCreateDialogView sets the slider from the stored value and anchors it after
 * layout. getSummary formats the stored value for display. store maps the slider back to a value
 * and flags the settings as changed. The slider field is set only by onCreateDialogView or
 * setSlider, so store needs one of them to run first.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.LayoutIds;
import com.quavofen.mylibwallpaper.StringIds;
import com.quavofen.mylibwallpaper.ViewIds;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperPrefKey;

public class DlgWallpaperSliderUtl {
    public enum Type {
        /**
         * Each type carries its preference key, default, minimum and maximum. Blur defaults to 15
         * within 0..25, and Time defaults to 50 within 5..100.
         */
        Blur(WallpaperPrefKey.WallpaperBlur, 15, 0, 25), Time(
                WallpaperPrefKey.WallpaperTime, 50, 5, 100);
        private WallpaperPrefKey pref;
        int defaultVal;
        int minVal;
        int maxVal;

        Type(WallpaperPrefKey pref, int def, int min, int max) {
            this.pref = pref;
            defaultVal = def;
            minVal = min;
            maxVal = max;
        }
        String getPrefName() {
            return pref.name();
        }
        public int getDefaultVal() {
            return defaultVal;
        }
    }

    private Type type;
    private Slider slider;
    /**
     * Passed to the layout listener as its upward anchor offset. It stays zero unless
     * setOffsetFinalY is called before onCreateDialogView.
     */
    private int offsetFinalY;
    private Context ctx;

    DlgWallpaperSliderUtl(Context ctx, Type type) {
        this.ctx = ctx;
        this.type = type;
    }

    private Context getCtx() {
        return ctx;
    }
    /**
     * The percentage of the range minVal..maxVal, rounded. For example, Time 50 gives 47, and
     * Blur 15 gives 15*100/25 = 60.
     */
    private int getValPercent(int value) {
        return Math.round((value - getType().minVal) * 100f / (getType().maxVal - getType().minVal));
    }

    // maps the slider percentage onto the range minVal..maxVal
    private int getValue() {
        int prefVal = slider.getValue();
        // Rounded, so a stored value comes back unchanged: Time at 47% gives 5 + 95*47/100 = 50,
        // and Blur at 60% gives 0 + 25*60/100 = 15.
        return getType().minVal + Math.round((getType().maxVal - getType().minVal)
                * prefVal / 100f);
    }

    protected int getOffsetFinalY() {
        return offsetFinalY;
    }

    public Slider getSlider() {
        return slider;
    }

    public String getSummary() {
        String summary;
        // Blur shows its percentage, so a stored 15 reads as 60. Time compares its percentage with
        // maxVal: a stored 100 gives 100 and the max text, while 50 gives 47 and the format text
        // with the raw 50.
        int prefVal = SharedPrefs.getInt2(getCtx(), getType().getPrefName(),
                getType().defaultVal);
        if (getType() == Type.Blur) {
            summary = AppUtils.getStringResFormatted(getCtx(),
                    StringIds.blurSummaryFormat, "" + getValPercent(prefVal));
        } else {
            if (getValPercent(prefVal) >= getType().maxVal) {
                summary = AppUtils.getStringRes(getCtx(),StringIds.timeSummaryMax);
            } else {
                summary = AppUtils.getStringResFormatted(getCtx(),
                        StringIds.timeSummaryFormat, "" + prefVal);
            }
        }
        AppUtils.logDebugMessage(summary);
        return summary;
    }

    public Type getType() {
        return type;
    }

    public View onCreateDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getCtx());
        View v = inflater.inflate(LayoutIds.sliderDialogLayout, null);

        final TextView tvTitle = (TextView) v.findViewById(ViewIds.tvTitle);
        // The title is the enum constant name, "Blur" or "Time".
        tvTitle.setText(getType().name());

        slider = (Slider) v.findViewById(ViewIds.slider);
        int prefVal = SharedPrefs.getInt2(getCtx(), getType().getPrefName(),
                getType().defaultVal);
        slider.setValue(getValPercent(prefVal));

        DlgWallpaperListner listener = new DlgWallpaperListner(getCtx(), v,
                slider, getOffsetFinalY());
        // The listener removes itself on its first call, so the anchor is set once per created
        // view.
        v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return v;
    }

    public void setOffsetFinalY(int exY) {
        AppUtils.logDebugMessage("offsetFinalY=" + exY);
        offsetFinalY = exY;
    }

    protected void setSlider(Slider slider) {
        this.slider = slider;
    }
    public void store() {
        AppUtils.logCurrentCaller();
        // Stores the value mapped back from the slider, not the percentage, so Time at 47% writes
        // 50.
        final int prefVal = getValue();
        SharedPrefs.putInt(getCtx(), getType().getPrefName(), prefVal);

        WallpaperController.getSettings().setChanged(true);
    }
}
