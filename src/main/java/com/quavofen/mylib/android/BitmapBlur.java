package com.quavofen.mylib.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    /**
     * The copy through an int array always yields ARGB_8888, which gives the four 8-bit channels
     * Element.U8_4 expects, whatever the source config.
     */
    private static Bitmap copyBitmap(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0,     0, src.getWidth(), src.getHeight());
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        dest.setPixels(pixels, 0, dest.getWidth(),  0,  0,  dest.getWidth(), dest.getHeight());
        return dest;
    }

    /**
     * Blur a bitmap
     *
     * Requires API >= 17 (JellyBean 4.2); on older versions the original bitmap is returned
     * @param context context used to create the RenderScript
     * @param bitmap original image
     * @param radius larger value -> more blur
     * @return resulting blurred bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) { return null; }

        // Below API 17 the same instance is returned, not a copy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) { return bitmap; }

        // If copying fails the original becomes the input; it is only read, never written.
        try { bitmap = copyBitmap(bitmap); }catch (Exception e) { e.printStackTrace(); }

        Bitmap out = Bitmap.createBitmap (bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation in = Allocation.createFromBitmap(rs,bitmap);
            Allocation out_alloc = Allocation.createFromBitmap(rs,out);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(in);
            // ScriptIntrinsicBlur accepts radius in (0, 25]; other values throw.
            blur.setRadius(radius);
            blur.forEach(out_alloc);
            out_alloc.copyTo(out);
        } finally { rs.destroy(); }
        return out;
    }
}
