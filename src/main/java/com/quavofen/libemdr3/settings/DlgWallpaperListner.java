/*
 * One-shot layout listener that places the slider's anchor once the dialog view has been laid out.
 * On its first callback it unregisters itself, reads the target view's position on screen, and
 * passes the x and a y raised by offsetFinalY, converted from dip to pixels.
 */
package com.quavofen.libemdr3.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.AppUtils;

class DlgWallpaperListner implements ViewTreeObserver.OnGlobalLayoutListener {

    private View vTarget;
    private Slider slider;
    private Context ctx;

    private int offsetFinalY;   // in dip

    public DlgWallpaperListner(Context ctx, View vTarget, Slider slider, int offsetFinalY) {
        this.ctx = ctx;
        this.vTarget = vTarget;
        this.slider = slider;

        this.offsetFinalY = offsetFinalY;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not move the anchor again.
        removeCallback(this.vTarget);

        int[] location = new int[2];
        this.vTarget.getLocationOnScreen(location);

        int x = location[0];
        // Converts the dip offset to pixels for this screen; for example, 80 dip at density 2
        // gives 160 px above the view's top.
        int exY = (int) AppUtils.dipToPixels(this.offsetFinalY, ctx.getResources());
        int y = location[1] - exY;
        AppUtils.logDebugMessage("x=" + location[0] + " y=" + location[1] + " exY=" + exY);

        this.slider.setAnchorPosition(x, y);
    }

    @SuppressLint("NewApi")
    protected void removeCallback(View ocBtn) {
        // The removeOnGlobalLayoutListener method only exists from API 16, so older devices use
        // the older method name.
        if (Build.VERSION.SDK_INT < 16) {
            ocBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            ocBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

    }
}
