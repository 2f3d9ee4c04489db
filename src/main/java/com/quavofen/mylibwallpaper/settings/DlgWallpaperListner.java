/*
 * One-shot layout listener for the slider dialog view. On the first layout pass it removes itself,
 * then anchors the slider at the view's screen position, moved up by a configured offset.
 */
package com.quavofen.mylibwallpaper.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.AppUtils;

class DlgWallpaperListner implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private Context ctx;
    private View vTarget;
    private Slider slider;
    private int offsetFinalY;

    public DlgWallpaperListner(Context ctx, View v, Slider s, int exY) {
        this.ctx = ctx;
        vTarget = v;
        slider = s;
        offsetFinalY = exY;
    }

    @Override
    public void onGlobalLayout() {
        removeCallback(vTarget);

        int[] location = new int[2];
        vTarget.getLocationOnScreen(location);
        int offsetX = location[0];
        // offsetFinalY goes through AppUtils.dipToPixels before use. For example, a view at screen
        // y 600 with a converted offset of 40 anchors the slider at y 560.
        int exY = (int) AppUtils
                .dipToPixels(offsetFinalY, ctx.getResources());
        int offsetY = location[1] - exY;

        AppUtils.logDebugMessage("x=" + location[0] + " y="
                + location[1] + " exY=" + exY);

        slider.setAnchorPosition(offsetX, offsetY);
    }

    @SuppressLint("NewApi")
    protected void removeCallback(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
