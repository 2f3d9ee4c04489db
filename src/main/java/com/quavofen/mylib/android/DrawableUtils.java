package com.quavofen.mylib.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Drawable shortcuts that work on every API level.
 */
public class DrawableUtils {

    /**
     * The drawable of the given resource id, without a theme.
     */
    public static Drawable getDrawable(Resources res, int id) {
        return ResourcesCompat.getDrawable(res, id, null);
    }

    /**
     * Wraps a bitmap in a drawable that scales by the resources' density.
     */
    public static Drawable toDrawable(Resources res, Bitmap bitmap) {
        return new BitmapDrawable(res, bitmap);
    }
}
